/*
 * Provides one lazily created entry point that passes its arguments to assertNotNull and then
 * forwards each SDK operation to the matching manager object. applicationOnCreate sets up the
 * common library and account storage. initSDK stores the game's EvveNixCallback, and login,
 * bindAccount and deleteAccount later read it with a non-null assertion, so calling any of them
 * before initSDK throws. Switch-account and logout results come back through lambdas that call the
 * stored callback. Activity results are sent on to the user, pay and social managers, and
 * onBackPressed shows an exit dialog that ends the process when the user confirms.
 */
package com.renlara.sdk.overseas.core

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.content.Context
import android.content.Intent
import com.renlara.sdk.common.Road7CommonLib
import com.renlara.sdk.common.util.ObjectUtils.assertNotNull
import com.renlara.sdk.common.util.ResourceUtils
import com.renlara.sdk.overseas.achievement.impl.AchievementManagerImpl
import com.renlara.sdk.overseas.callback.AchievementCallback
import com.renlara.sdk.overseas.callback.CustomerServiceCallback
import com.renlara.sdk.overseas.callback.OpenEvaluationCallback
import com.renlara.sdk.overseas.callback.EvveNixCallback
import com.renlara.sdk.overseas.callback.SocialCallback
import com.renlara.sdk.overseas.customer.CustomerManagerImpl
import com.renlara.sdk.overseas.entity.AchievementEntity
import com.renlara.sdk.overseas.entity.CustomerServiceEntity
import com.renlara.sdk.overseas.entity.RoleInfoEntity
import com.renlara.sdk.overseas.event.EventManagerImpl
import com.renlara.sdk.overseas.init.InitManagerImpl
import com.renlara.sdk.overseas.init.entity.InitializeEntity
import com.renlara.sdk.overseas.pay.PayManagerImpl
import com.renlara.sdk.overseas.pay.callback.OnPayCallBack
import com.renlara.sdk.overseas.pay.entity.PurchaseParams
import com.renlara.sdk.overseas.social.bean.SocialBean
import com.renlara.sdk.overseas.social.impl.SocialManagerImpl
import com.renlara.sdk.overseas.user.UserManagerImpl
import com.renlara.sdk.overseas.user.bind.callback.CheckBindCallBack
import com.renlara.sdk.overseas.user.callback.CheckDeleteCallBack
import com.renlara.sdk.overseas.user.data.AccountManager
import kotlin.jvm.JvmStatic
import kotlin.system.exitProcess

/**
 * The private constructor means the class can only be obtained through instance.
 */
class EvveNix private constructor() {

    companion object {
        @JvmStatic
        val instance: EvveNix by lazy { EvveNix() }
    }

    // 用于暂存SDK回调接口
    private var evveNixCallback: EvveNixCallback? = null

    /**
     * Application初始化
     */
    fun applicationOnCreate(application: Application) {
        assertNotNull(application)
        // The common library is initialised before AccountManager, and both receive the
        // Application rather than an Activity.
        Road7CommonLib.init(application)
        AccountManager.init(application)
    }

    /**
     * SDK初始化接口
     *
     * @param activity           上下文
     * @param initializeEntity   初始化参数
     * @param callback           回调
     */
    fun initSDK(activity: Activity, initializeEntity: InitializeEntity, callback: EvveNixCallback?) {
        assertNotNull(activity, initializeEntity, callback)
        // Each call replaces the stored callback. An earlier callback then stops receiving switch,
        // logout, login, bind and delete events that are routed through this field.
        this.evveNixCallback = callback
        InitManagerImpl.init(activity, initializeEntity, callback)
    }

    /**
     * SDK登录接口
     *
     * @param activity 上下文
     */
    fun login(activity: Activity, accountType: Int, isAutoLogin: Boolean, isSilentLogin: Boolean) {
        assertNotNull(activity)
        // The !! throws a NullPointerException if initSDK has not run yet or stored null. Login
        // results go to the stored callback, which implements LoginCallBack.
        UserManagerImpl.login(activity, accountType, isAutoLogin, isSilentLogin, evveNixCallback!!)
    }

    /** 切换账号 */
    fun switchAccount(activity: Activity, accountType: Int) {
        assertNotNull(activity)
        // This uses a safe call instead of !!, so when no callback is stored the switch
        // notification is dropped and nothing is thrown.
        UserManagerImpl.switchAccount(activity, accountType) { evveNixCallback?.doSwitch() }
    }

    /** 登出 */
    fun logout(activity: Activity, isSupportCallback: Boolean) {
        assertNotNull(activity)
        // isSupportCallback is forwarded as is. The lambda reaches the game only through the
        // stored callback's onLogout.
        UserManagerImpl.logout(activity, isSupportCallback) { evveNixCallback?.onLogout() }
    }

    /**
     * 支付
     *
     * @param activity           上下文
     * @param purchaseParams     支付参数
     * @param callBack           支付结果回调
     */
    fun pay(
        activity: Activity,
        purchaseParams: PurchaseParams,
        callBack: OnPayCallBack,
    ) {
        assertNotNull(activity, purchaseParams, callBack)
        // Payment results go to the callBack supplied here, not to the stored EvveNixCallback.
        PayManagerImpl.pay(activity, purchaseParams, callBack)
    }

    /**
     * 获取绑定状态
     * @param activity           上下文
     * @param callBack           查询绑定结果回调
     */
    fun checkBindState(
        activity: Activity,
        callBack: CheckBindCallBack
    ) {
        assertNotNull(activity, callBack)
        // The bind-state query reports through the supplied CheckBindCallBack, separately from the
        // bind results that bindAccount delivers.
        UserManagerImpl.checkBindState(activity, callBack)
    }

    /**
     *
     * 绑定账号
     *
     * @param activity           上下文
     * @param bindType           绑定账号类型
     */
    fun bindAccount(activity: Activity, bindType: Int) {
        assertNotNull(activity)
        // The stored callback passed here implements BindResultCallBack, and it throws just like
        // login if initSDK has not run.
        UserManagerImpl.bindAccount(activity, bindType, evveNixCallback!!)
    }

    /**
     * 查询是否可以删除账号
     * @param activity           上下文
     * @param callBack           返回检查查询删除结果
     */
    fun deleteAccountEnabled(
        activity: Activity,
        callBack: CheckDeleteCallBack
    ) {
        assertNotNull(activity, callBack)
        UserManagerImpl.deleteAccountEnabled(activity, callBack)
    }

    /**
     *
     * 删除账号
     *
     * @param activity           上下文
     */
    fun deleteAccount(activity: Activity) {
        assertNotNull(activity)
        // The stored callback passed here implements DeleteResultCallBack. Use
        // deleteAccountEnabled above to query eligibility through its own callback.
        UserManagerImpl.deleteAccount(activity, evveNixCallback!!)
    }

    /** 打开个人中心 */
    fun openPersonalCenter(activity: Activity) {
        assertNotNull(activity)
        UserManagerImpl.openPersonalCenter(activity)
    }

    /**
     * 客服系统
     *
     * @param context 上下文
     * @param customerServiceEntity 客服系统参数
     */
    fun openCustomerService(
        context: Context,
        customerServiceEntity: CustomerServiceEntity?,
        callback: CustomerServiceCallback?
    ) {
        assertNotNull(context, customerServiceEntity, callback)
        // The nullable entity and callback are forwarded unchanged, without !!, unlike the
        // achievement and evaluation calls.
        CustomerManagerImpl.openCustomerService(context, customerServiceEntity, callback)
    }

    /**
     * 用户评价系统
     *
     * @param activity 上下文
     * @param jsonStr 自定义字段
     * @param callback 游戏方回调接口
     */
    fun openEvaluationSystem(
        activity: Activity,
        jsonStr: String,
        callback: OpenEvaluationCallback?
    ) {
        assertNotNull(activity, jsonStr, callback)
        // The !! throws a NullPointerException when callback is null, whatever assertNotNull does.
        AchievementManagerImpl.openEvaluationSystem(activity, jsonStr, callback!!)
    }

    /**
     * 打开成就系统
     *
     * @param activity 上下文
     * @param achievementEntity 成就参数
     */
    fun openAchievementSystem(
        activity: Activity,
        achievementEntity: AchievementEntity?,
        callback: AchievementCallback?
    ) {
        assertNotNull(activity, achievementEntity, callback)
        // The same applies here: a null callback ends in a NullPointerException at the !!.
        AchievementManagerImpl.openAchievementSystem(activity, achievementEntity, callback!!)
    }

    /**
     * 社交模块分享
     *
     * @param activity 上下文
     * @param socialBean 分享参数
     * @param callback 分享回调
     */
    fun socialPlugin(
        activity: Activity,
        socialBean: SocialBean,
        callback: SocialCallback?
    ) {
        assertNotNull(activity, socialBean, callback)
        SocialManagerImpl.socialPlugin(activity, socialBean, callback)
    }

    /**
     * 提交角色数据
     *
     * @param type
     * @param roleInfoEntity
     */
    fun submitRoleData(
        type: Int,
        roleInfoEntity: RoleInfoEntity? = null
    ) {
        // No argument assertion is made. roleInfoEntity defaults to null, so a caller can submit
        // just the type.
        EventManagerImpl.submitRoleData(type, roleInfoEntity)
    }

    /** 弹出退出确认框，确认后结束进程 */
    fun onBackPressed(activity: Activity) {
        // Every dialog string is looked up by resource name through ResourceUtils using the
        // activity, so those names must exist in the app's resources.
        val alertBuilder = AlertDialog.Builder(activity)
        alertBuilder.setTitle(ResourceUtils.getString(activity, "txt_warn"))
        alertBuilder.setMessage(ResourceUtils.getString(activity, "txt_exit_tip"))
        alertBuilder.setPositiveButton(ResourceUtils.getString(activity, "txt_confirm")) { _, _ ->
            activity.finish()
            // finish alone would only close this activity. exitProcess(0) then terminates the
            // whole process, including any other activities and SDK state.
            exitProcess(0)
        }

        // Cancelling only dismisses the dialog, and the activity stays as it is.
        alertBuilder.setNegativeButton(ResourceUtils.getString(activity, "txt_cancel")) { dialog, _ ->
            dialog.dismiss()
        }
        alertBuilder.create()
        alertBuilder.show()
    }

    /**
     * 将onActivityResult转发给用户、支付和社交模块
     *
     * @param activity
     * @param requestCode
     * @param resultCode
     * @param data
     */
    fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
        // Every result is sent to all three managers in this order, whatever the requestCode. Only
        // the user manager receives the activity.
        UserManagerImpl.onActivityResult(activity, requestCode, resultCode, data)
        PayManagerImpl.onActivityResult(requestCode, resultCode, data)
        SocialManagerImpl.onActivityResult(requestCode, resultCode, data)
    }
}
