/*
 * Collects game and account events and fans each one out to every configured analytics channel.
 * initAnalysis registers one proxy per channel whose credentials are present, keyed by channel
 * name, and initializes them; after that each onEvent method builds an entity from the stored
 * appInfo plus the remembered user and role ids and hands it to every proxy. Events raised while
 * no proxy is registered are queued, and the queue is replayed only from onEventPrivacyState once
 * a channel exists. The lifecycle methods forward create, resume and pause to each proxy.
 */
package com.renlara.plugin.analysis;

import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.renlara.plugin.analysis.bean.AdConfigBean;
import com.renlara.plugin.analysis.bean.AdEventEntity;
import com.renlara.plugin.analysis.bean.AppInfo;
import com.renlara.plugin.analysis.chanel.AdjustEventHelper;
import com.renlara.plugin.analysis.chanel.AppsFlyerEventHelper;
import com.renlara.plugin.analysis.chanel.FacebookEventHelper;
import com.renlara.plugin.analysis.chanel.FirebaseEventHelper;
import com.renlara.plugin.analysis.porxy.GameEventProxy;
import com.renlara.sdk.common.util.LogUtils;
import com.renlara.sdk.common.util.SpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 分析单例
 */

public class AnalysisEventManager {

    /**
     * Preference key whose value defaults to true, so activation fires only until onEventInit
     * first writes false.
     */
    private static final String KEY_IS_FIRST_TIME_OPEN = "is_first_time_open";

    /**
     * Stamped into every entity built afterwards; it stays null until initAnalysis sets it from
     * the config.
     */
    private AppInfo appInfo;
    /**
     * Last id passed to onEventRegister, onEventLogin or onEventUpgrade, added as userId to later
     * create-role, enter-game, level-up, pay and custom events.
     */
    private String gameUserId;
    /**
     * Last role id from onEventEnterGame or onEventLevelUp; onEventCreateRole does not update it,
     * while pay and custom events read it.
     */
    private String roleId;

    /**
     * Events held while no channel is registered, in arrival order; 1024 is only the starting
     * capacity, and the list grows until syncCache clears it.
     */
    private final List<AdEventEntity> mCacheContainer = new ArrayList<>(1024);
    /**
     * Registered proxies keyed by channel name; registering the same name again replaces the
     * earlier proxy, and HashMap order means the order channels receive an event is unspecified.
     */
    private final HashMap<String, GameEventProxy> initEventMap = new HashMap<>();

    /**
     * INSTANCE is created when getInstance first touches this holder, and class initialization
     * guarantees a single instance.
     */
    private static class SingletonHolder {
        private static final AnalysisEventManager INSTANCE = new AnalysisEventManager();
    }

    private AnalysisEventManager() {
    }

    public static AnalysisEventManager getInstance() {
        return AnalysisEventManager.SingletonHolder.INSTANCE;
    }

    /**
     * A null config returns before anything changes. Each channel is registered only when its
     * credentials are non-empty, so a partial config gives a partial set of channels; then every
     * proxy in the map, including any left from an earlier call, is initialized with the config's
     * debug flag.
     */
    public void initAnalysis(Application application, AdConfigBean adConfig) {
        if (adConfig == null) {
            LogUtils.e("AnalysisBean is null !");
            return;
        }

        LogUtils.d("Analysis", "initAnalysis");

        appInfo = adConfig.getAppInfo();

        // Adjust
        String adjustToken = adConfig.getAdjustToken();
        String adjustSecret = adConfig.getAdjustSecret();
        // Adjust needs both values; with either empty it is skipped rather than registered
        // half-configured.
        if (!TextUtils.isEmpty(adjustToken) && !TextUtils.isEmpty(adjustSecret)) {
            initEventMap.put( "adjust" , new GameEventProxy(new AdjustEventHelper(adjustToken, adjustSecret)));
        } else {
            LogUtils.e("adjust init fail, adjustToken or adjustSecret is null");
        }

        // AppFlyer
        String appsFlyerKey = adConfig.getAppsFlyerKey();
        if (!TextUtils.isEmpty(appsFlyerKey)) {
            initEventMap.put("appsflyer", new GameEventProxy(new AppsFlyerEventHelper(appsFlyerKey)));
        } else {
            LogUtils.e("appsFlyer init fail, appsFlyerKey is null");
        }

        // Facebook
        String facebookId = adConfig.getFacebookId();
        if (!TextUtils.isEmpty(facebookId)) {
            initEventMap.put("facebook", new GameEventProxy(new FacebookEventHelper(facebookId)));
        } else {
            LogUtils.e("facebook init failed, facebookId is null !");
        }

        // Firebase
        String googleId = adConfig.getGoogleId();
        if (!TextUtils.isEmpty(googleId)) {
            initEventMap.put("firebase", new GameEventProxy(new FirebaseEventHelper(googleId)));
        } else {
            LogUtils.e("firebase init failed, googleId is null !");
        }

        // Init
        for (GameEventProxy eventImpl : initEventMap.values()) {
            eventImpl.initAnalysis(application, adConfig.isDebug());
        }
    }

    /**
     * 用户隐私协议同意状态事件上报
     *
     * @param agree 是否同意
     */
    public void onEventPrivacyState(boolean agree) {
        // Each proxy is started before tracking. With a channel registered, the consent event goes
        // out ahead of the cached events that syncCache replays; otherwise it is cached too.
        String eventName = agree ? "agreement_accept" : "agreement_reject";
        AdEventEntity ev = new AdEventEntity( eventName, appInfo , null);
        if (!loadConfigFinished()) {
            addCache(ev);
        }
        for (GameEventProxy eventImpl : initEventMap.values()) {
            eventImpl.start();
            eventImpl.track(ev);
        }
        // The only caller of syncCache: with no channel the loop above did nothing and the cache
        // stays queued until consent is reported again after a channel is registered.
        syncCache();
    }

    /**
     * Sends activation on the first run and initEvent on every call, each through track or into
     * the cache when no channel exists.
     */
    public void onEventInit() {

        // The flag is cleared before the event is sent or cached, so later calls skip activation
        // whatever happens to this one.
        if (SpUtils.getBoolean(KEY_IS_FIRST_TIME_OPEN, true)) {
            // 首次打开
            SpUtils.putBoolean(KEY_IS_FIRST_TIME_OPEN, false);
            String eventName = "activation";
            AdEventEntity ev = new AdEventEntity( eventName, appInfo , null);
            if (loadConfigFinished()) {
                for (GameEventProxy eventImpl : initEventMap.values()) {
                    eventImpl.track(ev);
                }
            } else {
                addCache(ev);
            }
        }

        String eventName = "initEvent";
        AdEventEntity ev = new AdEventEntity( eventName, appInfo , null);
        if (loadConfigFinished()) {
            for (GameEventProxy eventImpl : initEventMap.values()) {
                eventImpl.track(ev);
            }
        } else {
            addCache(ev);
        }
    }

    public void onEventLoading(String loading) {
        String eventName = "loading";
        Bundle bundle = new Bundle();
        bundle.putString("loading", loading);
        AdEventEntity ev = new AdEventEntity( eventName, appInfo , bundle);
        if (loadConfigFinished()) {
            for (GameEventProxy eventImpl : initEventMap.values()) {
                eventImpl.track(ev);
            }
        } else {
            addCache(ev);
        }
    }

    /**
     * 注册事件上报
     *
     * @param gameUserId 游戏用户ID
     */
    public void onEventRegister(String gameUserId) {
        this.gameUserId = gameUserId;
        String eventName = "register";
        Bundle bundle = new Bundle();
        bundle.putString("userId", gameUserId);
        AdEventEntity ev = new AdEventEntity( eventName, appInfo , bundle);
        if (loadConfigFinished()) {
            for (GameEventProxy eventImpl : initEventMap.values()) {
                eventImpl.register(ev);
            }
        } else {
            addCache(ev);
        }
    }

    /**
     * 登陆事件上报
     *
     * @param gameUserId 游戏用户ID
     */
    public void onEventLogin(String gameUserId) {
        this.gameUserId = gameUserId;
        String eventName = "login";
        Bundle bundle = new Bundle();
        bundle.putString("userId", gameUserId);
        AdEventEntity ev = new AdEventEntity( eventName, appInfo , bundle);
        if (loadConfigFinished()) {
            for (GameEventProxy eventImpl : initEventMap.values()) {
                eventImpl.login(ev);
            }
        } else {
            addCache(ev);
        }
    }

    /**
     * Also replaces the remembered user id; the upgrade event itself goes through plain track.
     */
    public void onEventUpgrade(String gameUserId) {

        this.gameUserId = gameUserId;

        String eventName = "upgrade";
        Bundle bundle = new Bundle();
        bundle.putString("userId", gameUserId);
        AdEventEntity ev = new AdEventEntity( eventName, appInfo , bundle);
        if (loadConfigFinished()) {
            for (GameEventProxy eventImpl : initEventMap.values()) {
                eventImpl.track(ev);
            }
        } else {
            addCache(ev);
        }
    }

    /**
     * 创建角色事件上报
     *
     * @param roleId 角色ID
     * @param roleName 角色名
     */
    public void onEventCreateRole(String roleId, String roleName) {

        String eventName = "createRole";
        Bundle bundle = new Bundle();
        bundle.putString("userId", gameUserId);
        bundle.putString("roleId", roleId);
        bundle.putString("roleName", roleName);
        AdEventEntity ev = new AdEventEntity( eventName, appInfo , bundle);
        if (loadConfigFinished()) {
            for (GameEventProxy eventImpl : initEventMap.values()) {
                eventImpl.track(ev);
            }
        } else {
            addCache(ev);
        }
    }

    /**
     * 角色登录事件上报
     *
     * @param gameZoneId 游戏内区服ID
     * @param roleId 游戏内角色ID
     */
    public void onEventEnterGame(String gameZoneId, String roleId) {

        this.roleId = roleId;

        String eventName = "enterGame";
        Bundle bundle = new Bundle();
        bundle.putString("userId", gameUserId);
        bundle.putString("gameZoneId", gameZoneId);
        bundle.putString("roleId", roleId);
        AdEventEntity ev = new AdEventEntity( eventName, appInfo , bundle);
        if (loadConfigFinished()) {
            for (GameEventProxy eventImpl : initEventMap.values()) {
                eventImpl.track(ev);
            }
        } else {
            addCache(ev);
        }
    }

    /**
     * 完成新手教程事件上报
     */
    public void onEventCompletedTutorial(Bundle eventParams) {

        String eventName = "completedTutorial";
        AdEventEntity ev = new AdEventEntity( eventName, appInfo , eventParams);
        if (loadConfigFinished()) {
            for (GameEventProxy eventImpl : initEventMap.values()) {
                eventImpl.completedTutorial(ev);
            }
        } else {
            addCache(ev);
        }
    }

    /**
     * 角色升级事件上报
     * @param level 角色等级
     * @param roleId 角色游戏内ID
     */
    public void onEventLevelUp(int level, String roleId) {

        this.roleId = roleId;

        String eventName = "level_" + level;
        Bundle bundle = new Bundle();
        bundle.putString("userId", gameUserId);
        bundle.putInt("level", level);
        bundle.putString("roleId", roleId);
        AdEventEntity ev = new AdEventEntity( eventName, appInfo , bundle);
        if (loadConfigFinished()) {
            for (GameEventProxy eventImpl : initEventMap.values()) {
                eventImpl.levelUp(ev);
            }
        } else {
            addCache(ev);
        }
    }

    /**
     * 支付事件上报
     *
     * @param currency 货币代码
     * @param money 真实金额
     * @param gameOrderId 游戏订单ID
     */
    public void onPayEvent(String currency, String money, String gameOrderId) {
        String eventName = "pay";
        Bundle bundle = new Bundle();
        bundle.putString("userId", gameUserId);
        bundle.putString("roleId", roleId);
        bundle.putString("currency", currency);
        bundle.putString("money", money);
        bundle.putString("gameOrderId", gameOrderId);
        AdEventEntity ev = new AdEventEntity( eventName, appInfo , bundle);
        if (loadConfigFinished()) {
            for (GameEventProxy eventImpl : initEventMap.values()) {
                eventImpl.purchase(ev);
            }
        } else {
            addCache(ev);
        }
    }

    /**
     * 自定义事件上报
     * @param key eventName
     * @param eventParams 事件参数
     */
    public void onEventCustom(String key, Bundle eventParams) {
        if (eventParams == null) {
            eventParams = new Bundle();
        }
        eventParams.putString("userId", gameUserId);
        eventParams.putString("roleId", roleId);
        AdEventEntity ev = new AdEventEntity( key, appInfo , eventParams);
        // 自定义事件调用track方法上报。
        if (loadConfigFinished()) {
            for (GameEventProxy eventImpl : initEventMap.values()) {
                eventImpl.track(ev);
            }
        } else {
            addCache(ev);
        }
    }

    /**
     * Lifecycle calls reach only proxies registered so far and are not cached, so calls before
     * initAnalysis have no effect.
     */
    public void onCreate() {
        Set<Map.Entry<String, GameEventProxy>> en = initEventMap.entrySet();
        for (Map.Entry<String, GameEventProxy> entry : en) {
            GameEventProxy eventProxy = entry.getValue();
            eventProxy.onAnalysisCreate();
        }
    }

    public void onResume() {
        Set<Map.Entry<String, GameEventProxy>> en = initEventMap.entrySet();
        for (Map.Entry<String, GameEventProxy> entry : en) {
            GameEventProxy eventProxy = entry.getValue();
            eventProxy.onAnalysisResume();
        }
    }

    public void onPause() {
        Set<Map.Entry<String, GameEventProxy>> en = initEventMap.entrySet();
        for (Map.Entry<String, GameEventProxy> entry : en) {
            GameEventProxy eventProxy = entry.getValue();
            eventProxy.onAnalysisPause();
        }
    }

    /**
     * 配置是否完成（是否已有初始化的统计渠道），如果未完成则先缓存。
     *
     * @return true 配置完成，false 未配置完成。
     */
    private boolean loadConfigFinished() {
        return !initEventMap.isEmpty();
    }

    /**
     * 事件先缓存起来，等初始化完成后再上报
     *
     * @param adEventEntity 待缓存的事件
     */
    private void addCache(AdEventEntity adEventEntity) {
        // Entities are appended without deduplication, so a repeated event is queued each time.
        LogUtils.d("未初始化成功，先添加缓存事件:" + adEventEntity.eventName);
        mCacheContainer.add(adEventEntity);
    }

    /**
     * 初始化成功后进行事件同步缓存数据
     */
    private void syncCache() {
        // Returns early when nothing is queued or no channel exists, leaving the queue intact.
        if (mCacheContainer.isEmpty() || !loadConfigFinished()) {
            return;
        }
        // Every cached event, including register, login, purchase and other typed ones, is
        // replayed through track to every proxy in arrival order before the queue is cleared.
        for (AdEventEntity entry : mCacheContainer) {
            LogUtils.d("初始化成功，上报缓存事件：" + entry.eventName);
            for (GameEventProxy eventImpl : initEventMap.values()) {
                eventImpl.track(entry);
            }
        }
        mCacheContainer.clear();
    }
}
