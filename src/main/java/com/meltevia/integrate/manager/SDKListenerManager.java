/*
 * Keeps one listener reference for each callback interface in a single shared object that callers
 * reach through getInstance. Each setter replaces the stored reference, and each getter returns it
 * as it is, null until first set; passing null clears a slot. The class only stores references and
 * never calls them, so any code reading a getter must handle a missing listener. The video-ads
 * slot is written by two differently named setters.
 */
package com.meltevia.integrate.manager;

import com.meltevia.integrate.callback.AskPermissionCallBack;
import com.meltevia.integrate.callback.BackPressedCallBack;
import com.meltevia.integrate.callback.BannerAdCallback;
import com.meltevia.integrate.callback.BindAccCallBack;
import com.meltevia.integrate.callback.CheckPermissionCallBack;
import com.meltevia.integrate.callback.GameBindCallBack;
import com.meltevia.integrate.callback.GameCheckBindCallBack;
import com.meltevia.integrate.callback.GameDeleteAccountCallBack;
import com.meltevia.integrate.callback.GameDeleteAccountCheckCallBack;
import com.meltevia.integrate.callback.GameExitCallBack;
import com.meltevia.integrate.callback.GameInitCallBack;
import com.meltevia.integrate.callback.GameInviteCallBack;
import com.meltevia.integrate.callback.GameLoginCallBack;
import com.meltevia.integrate.callback.GameLogoutCallBack;
import com.meltevia.integrate.callback.GamePariseCallBack;
import com.meltevia.integrate.callback.GamePayCallBack;
import com.meltevia.integrate.callback.GameProductsCallBack;
import com.meltevia.integrate.callback.GameQueryRegionCallback;
import com.meltevia.integrate.callback.GameShareCallBack;
import com.meltevia.integrate.callback.GameSubmitDataCallBack;
import com.meltevia.integrate.callback.GameSwitchCallBack;
import com.meltevia.integrate.callback.GameTalkCallBack;
import com.meltevia.integrate.callback.GameTransCallback;
import com.meltevia.integrate.callback.MakeOrderCallBack;
import com.meltevia.integrate.callback.OpenAchievementSystemCallback;
import com.meltevia.integrate.callback.OpenCustomerServiceCallback;
import com.meltevia.integrate.callback.OpenEvaluationSystemCallback;
import com.meltevia.integrate.callback.OpenPersonalCenterCallback;
import com.meltevia.integrate.callback.RegisterPushCallBack;
import com.meltevia.integrate.callback.SavePhotoCallBack;
import com.meltevia.integrate.callback.ScreenShotCallBack;
import com.meltevia.integrate.callback.UnBindAccCallback;
import com.meltevia.integrate.callback.VideoAdsCallBack;
import com.meltevia.integrate.callback.VoiceCallback;

public class SDKListenerManager {
    /**
     * Created by the first getInstance call and reused from then on.
     */
    private static SDKListenerManager instance;

    /**
     * Builds the instance only when none exists yet; every later call returns the same object.
     */
    public static SDKListenerManager getInstance() {
        if (null == instance) {
            instance = new SDKListenerManager();
        }
        return instance;
    }

    /**
     * Private, so getInstance is the only way to obtain the manager.
     */
    private SDKListenerManager() {

    }

    /******************************回调监听*****************************************/
    private GameInitCallBack initCallBack;
    /**
     * Each slot starts as null and keeps only the most recently set listener, with no list of
     * earlier ones.
     */
    private GameLoginCallBack loginCallBack;
    private GameSwitchCallBack gameSwitchCallBack;
    private GameLogoutCallBack gameLogoutCallBack;
    private GameBindCallBack gameBindCallBack;
    private CheckPermissionCallBack checkPermissionCallBack;
    private AskPermissionCallBack askPermissionCallBack;
    /**
     * Written by both setVideoAdsCallBack and setAdsVideoCallBack and read by getVideoAdsCallBack;
     * whichever setter ran last wins.
     */
    private VideoAdsCallBack videoAdsCallBack;
    private SavePhotoCallBack savePhotoCallBack;
    private ScreenShotCallBack screenShotCallBack;
    private MakeOrderCallBack makeOrderCallBack;
    private RegisterPushCallBack registerPushCallBack;
    private BackPressedCallBack backPressedCallback;
    private GamePayCallBack payCallBack;
    private GameProductsCallBack productsCallBack;
    private GameShareCallBack shareCallBack;
    private GameInviteCallBack inviteCallBack;
    private GamePariseCallBack pariseCallBack;
    private GameSubmitDataCallBack submitDataCallBack;
    private GameExitCallBack exitCallBack;
    private BindAccCallBack bindAccCallBack;
    private UnBindAccCallback unBindAccCallback;
    private OpenPersonalCenterCallback openPersonalCenterCallback;
    private OpenAchievementSystemCallback openAchievementSystemCallback;
    private OpenCustomerServiceCallback openCustomerServiceCallback;
    private OpenEvaluationSystemCallback openEvaluationSystemCallback;
    private VoiceCallback voiceCallback;
    private BannerAdCallback bannerAdCallback;
    private GameTalkCallBack gameTalkCallBack;
    private GameTransCallback gameTransCallback;
    private GameCheckBindCallBack gameCheckBindCallBack;
    private GameQueryRegionCallback queryRegionCallback;
    private GameDeleteAccountCallBack deleteAccountCallBack;
    private GameDeleteAccountCheckCallBack gameDeleteAccountCheckCallBack;

    /**
     * Returns null until setGameInitCallBack has been called; the same holds for every getter in
     * this class.
     */
    public GameInitCallBack getGameInitCallBack() {
        return initCallBack;
    }

    /**
     * Replaces any earlier init listener without notifying it; every setter below follows the same
     * replace-on-set rule.
     */
    public void setGameInitCallBack(GameInitCallBack initCallBack) {
        this.initCallBack = initCallBack;
    }

    public GameLoginCallBack getGameLoginCallBack() {
        return loginCallBack;
    }

    public void setGameLoginCallBack(GameLoginCallBack loginCallBack) {
        this.loginCallBack = loginCallBack;
    }

    public GameSwitchCallBack getGameSwitchCallBack() {
        return gameSwitchCallBack;
    }

    public void setGameSwitchCallBack(GameSwitchCallBack gameSwitchCallBack) {
        this.gameSwitchCallBack = gameSwitchCallBack;
    }

    public GameLogoutCallBack getGameLogoutCallBack() {
        return gameLogoutCallBack;
    }

    public void setGameLogoutCallBack(GameLogoutCallBack gameLogoutCallBack) {
        this.gameLogoutCallBack = gameLogoutCallBack;
    }

    public CheckPermissionCallBack getCheckPermissionCallBack() {
        return checkPermissionCallBack;
    }

    public void setCheckPermissionCallBack(CheckPermissionCallBack checkPermissionCallBack) {
        this.checkPermissionCallBack = checkPermissionCallBack;
    }

    public AskPermissionCallBack getAskPermissionCallBack() {
        return askPermissionCallBack;
    }

    public void setAskPermissionCallBack(AskPermissionCallBack askPermissionCallBack) {
        this.askPermissionCallBack = askPermissionCallBack;
    }

    /**
     * One of two setters for the same field; a later setAdsVideoCallBack call overwrites the
     * listener set here, and the reverse is also true.
     */
    public void setVideoAdsCallBack(VideoAdsCallBack videoAdsCallBack) {
        this.videoAdsCallBack = videoAdsCallBack;
    }


    public SavePhotoCallBack getSavePhotoCallBack() {
        return savePhotoCallBack;
    }

    public void setSavePhotoCallBack(SavePhotoCallBack savePhotoCallBack) {
        this.savePhotoCallBack = savePhotoCallBack;
    }

    public ScreenShotCallBack getScreenShotCallBack() {
        return screenShotCallBack;
    }

    public void setScreenShotCallBack(ScreenShotCallBack screenShotCallBack) {
        this.screenShotCallBack = screenShotCallBack;
    }

    public MakeOrderCallBack getMakeOrderCallBack() {
        return makeOrderCallBack;
    }

    public void setMakeOrderCallBack(MakeOrderCallBack makeOrderCallBack) {
        this.makeOrderCallBack = makeOrderCallBack;
    }

    public RegisterPushCallBack getRegisterPushCallBack() {
        return registerPushCallBack;
    }

    public void setRegisterPushCallBack(RegisterPushCallBack registerPushCallBack) {
        this.registerPushCallBack = registerPushCallBack;
    }

    public BackPressedCallBack getBackPressedCallback() {
        return backPressedCallback;
    }

    public void setBackPressedCallback(BackPressedCallBack backPressedCallback) {
        this.backPressedCallback = backPressedCallback;
    }

    /**
     * The setter and getter names differ in wording and case, but both use productsCallBack.
     */
    public void setGameProductsCallback(GameProductsCallBack callBack) {
        this.productsCallBack = callBack;
    }
    public GameProductsCallBack getProductsCallBack() {
        return productsCallBack;
    }

    public GamePayCallBack getGamePayCallback() {
        return payCallBack;
    }

    public void setGamePayCallback(GamePayCallBack payCallBack) {
        this.payCallBack = payCallBack;
    }

    public GameShareCallBack getGameShareCallBack() {
        return shareCallBack;
    }

    public void setGameShareCallBack(GameShareCallBack shareCallBack) {
        this.shareCallBack = shareCallBack;
    }

    public GameInviteCallBack getGameInviteCallBack() {
        return inviteCallBack;
    }

    public void setGameInviteCallBack(GameInviteCallBack inviteCallBack) {
        this.inviteCallBack = inviteCallBack;
    }

    public GamePariseCallBack getGamePariseCallBack() {
        return pariseCallBack;
    }

    public void setGamePariseCallBack(GamePariseCallBack pariseCallBack) {
        this.pariseCallBack = pariseCallBack;
    }

    public GameSubmitDataCallBack getSubmitDataCallBack() {
        return submitDataCallBack;
    }

    public void setSubmitDataCallBack(GameSubmitDataCallBack submitDataCallBack) {
        this.submitDataCallBack = submitDataCallBack;
    }

    public GameExitCallBack getExitCallBack() {
        return exitCallBack;
    }

    public void setExitCallBack(GameExitCallBack exitCallBack) {
        this.exitCallBack = exitCallBack;
    }

    public BindAccCallBack getBindAccCallBack() {
        return bindAccCallBack;
    }

    public void setBindAccCallBack(BindAccCallBack bindAccCallBack) {
        this.bindAccCallBack = bindAccCallBack;
    }

    public UnBindAccCallback getUnBindAccCallback() {
        return unBindAccCallback;
    }

    public void setUnBindAccCallback(UnBindAccCallback unBindAccCallback) {
        this.unBindAccCallback = unBindAccCallback;
    }

    public OpenPersonalCenterCallback getOpenPersonalCenterCallback() {
        return openPersonalCenterCallback;
    }

    public void setOpenPersonalCenterCallback(OpenPersonalCenterCallback openPersonalCenterCallback) {
        this.openPersonalCenterCallback = openPersonalCenterCallback;
    }

    public OpenAchievementSystemCallback getOpenAchievementSystemCallback() {
        return openAchievementSystemCallback;
    }

    public void setOpenAchievementSystemCallback(OpenAchievementSystemCallback openAchievementSystemCallback) {
        this.openAchievementSystemCallback = openAchievementSystemCallback;
    }

    public OpenCustomerServiceCallback getOpenCustomerServiceCallback() {
        return openCustomerServiceCallback;
    }

    public void setOpenCustomerServiceCallback(OpenCustomerServiceCallback openCustomerServiceCallback) {
        this.openCustomerServiceCallback = openCustomerServiceCallback;
    }

    public OpenEvaluationSystemCallback getOpenEvaluationSystemCallback() {
        return openEvaluationSystemCallback;
    }

    public void setOpenEvaluationSystemCallback(OpenEvaluationSystemCallback openEvaluationSystemCallback) {
        this.openEvaluationSystemCallback = openEvaluationSystemCallback;
    }

    public VoiceCallback getVoiceCallback() {
        return voiceCallback;
    }

    public void setVoiceCallback(VoiceCallback voiceCallback) {
        this.voiceCallback = voiceCallback;
    }

    /**
     * Writes the same field as setVideoAdsCallBack; there is no separate slot for this name.
     */
    public void setAdsVideoCallBack(VideoAdsCallBack videoCallBack) {
        this.videoAdsCallBack = videoCallBack;
    }

    public VideoAdsCallBack getVideoAdsCallBack() {
        return videoAdsCallBack;
    }

    public BannerAdCallback getBannerAdCallback() {
        return bannerAdCallback;
    }

    public void setBannerAdCallback(BannerAdCallback bannerAdCallback) {
        this.bannerAdCallback = bannerAdCallback;
    }

    public GameTalkCallBack getGameTalkCallBack() {
        return gameTalkCallBack;
    }

    public void setGameTalkCallBack(GameTalkCallBack gameTalkCallBack) {
        this.gameTalkCallBack = gameTalkCallBack;
    }

    public GameTransCallback getGameTransCallback() {
        return gameTransCallback;
    }

    public void setGameTransCallback(GameTransCallback gameTransCallback) {
        this.gameTransCallback = gameTransCallback;
    }

    /**
     * Pairs with getGameCheckBindCallBack; the setter name drops the Game prefix.
     */
    public void setCheckBindCallBack(GameCheckBindCallBack callBack) {
        this.gameCheckBindCallBack = callBack;
    }

    public GameCheckBindCallBack getGameCheckBindCallBack() {
        return gameCheckBindCallBack;
    }

    /**
     * Bind listeners live in two separate slots, this one and bindAccCallBack; setting one leaves
     * the other unchanged.
     */
    public void setGameBindCallBack(GameBindCallBack gameBindCallBack) {
        this.gameBindCallBack = gameBindCallBack;
    }

    public GameBindCallBack getGameBindCallBack() {
        return gameBindCallBack;
    }

    public void setQueryRegionCallback(GameQueryRegionCallback queryRegionCallback) {
        this.queryRegionCallback = queryRegionCallback;
    }

    public GameQueryRegionCallback getQueryRegionCallback() {
        return queryRegionCallback;
    }

    /**
     * Pairs with getGameDeleteAccountCallBack. The deletion-check listener is a separate slot, set
     * by setGameDeleteAccountCheckCallBack.
     */
    public void setGameDeleteAccountCallback(GameDeleteAccountCallBack deleteCallback) {
        this.deleteAccountCallBack = deleteCallback;
    }

    public GameDeleteAccountCallBack getGameDeleteAccountCallBack() {
        return deleteAccountCallBack;
    }

    public void setGameDeleteAccountCheckCallBack(GameDeleteAccountCheckCallBack gameDeleteAccountCheckCallBack) {
        this.gameDeleteAccountCheckCallBack = gameDeleteAccountCheckCallBack;
    }

    public GameDeleteAccountCheckCallBack getGameDeleteAccountCheckCallBack() {
        return gameDeleteAccountCheckCallBack;
    }
}
