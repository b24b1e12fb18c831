/*
 * Holds the plugin's shared state and opens the two activity screens. init stores the SDK
 * configuration and must run first. Each show method then checks the login result and role, stores
 * them here, and enqueues a request. That request's base class reads the configuration, login and
 * role back through the getters below. On success a dialog for the returned activities opens, or a
 * short toast appears when the list is empty; failures are only logged. Result intents from the
 * host activity are passed on to the Facebook callback manager.
 */
package com.renlara.plugin.activities.helper

import android.app.Activity
import android.content.Intent
import android.widget.Toast
import com.meltevia.integrate.bean.LoginResult
import com.meltevia.integrate.bean.RoleParams
import com.meltevia.integrate.bean.SDKConfigData
import com.renlara.plugin.activities.bean.InvitationCodeBean
import com.renlara.plugin.activities.bean.ShareAndLikeBean
import com.renlara.plugin.activities.request.InvitationCodeRequest
import com.renlara.plugin.activities.request.ShareAndLikeActivities
import com.renlara.plugin.activities.ui.dialog.InvitationCodeDialog
import com.renlara.plugin.activities.ui.dialog.LoadingDialog
import com.renlara.plugin.activities.ui.dialog.ShareAndLikeDialog
import com.renlara.plugin.activities.util.FacebookUtils
import com.renlara.sdk.common.network.RequestCallBack
import com.renlara.sdk.common.util.LogUtils
import com.renlara.sdk.common.util.ResourceUtils

/**
 * 活动插件帮助类
 *
 * @description 活动插件帮助类
 * <br/>
 *
 */
object ActivitiesHelper {

    /**
     * Set only by init and never cleared; both show methods stop early while it is false.
     */
    private var initState: Boolean = false
    private var configData: SDKConfigData? = null
    /**
     * loginResult and roleParams keep the values from the latest show call that passed its checks,
     * so any request built afterwards reads that player and role.
     */
    private var loginResult: LoginResult? = null
    private var roleParams: RoleParams? = null


    fun getConfigData() = configData

    fun getLoginResult() = loginResult

    fun getRoleParams() = roleParams

    /**
     * Calling it again replaces the stored configuration; each request reads it lazily, on its own
     * first use.
     */
    fun init(sdkConfigData: SDKConfigData) {
        initState = true
        this.configData = sdkConfigData
        LogUtils.d("init activities plugin success !")
    }


    /**
     * 显示图片分享和点赞活动页面
     */
    fun showShareAndLikeActivities(activity: Activity,
                                   loginResult: LoginResult?,
                                   roleParams: RoleParams) {
        // The login check runs before the init check, so a null login result is reported even when
        // the plugin is not initialised. Nothing is stored on any early return, so the previous
        // login and role stay in place.
        if (loginResult == null) {
            LogUtils.e("loginResult info is null ！")
            return
        }
        if (initState) {
            if (roleParams.roleId.isNullOrEmpty()) {
                LogUtils.e(" role info is null ！")
                return
            }
            // Stored before the request is built because the request fills its parameters from the
            // helper's getters rather than from arguments.
            this.loginResult = loginResult
            this.roleParams = roleParams
        } else {
            LogUtils.e("activities plugin has not init  !")
            return
        }

        val easyRequest = ShareAndLikeActivities(LoadingDialog(activity))
        easyRequest.enqueue(object : RequestCallBack<ShareAndLikeBean?> {
            override fun onSuccess(data: ShareAndLikeBean?) {
                // A null body and an empty or null activityList are treated alike: both show the
                // same localized toast instead of a dialog.
                if (data == null || data.activityList.isNullOrEmpty()) {
                    LogUtils.d("activities  is  null !")
                    Toast.makeText(activity, ResourceUtils.getString(activity, "road_str_no_activities"), Toast.LENGTH_SHORT).show()
                } else {
                    ShareAndLikeDialog(activity, data).show()
                }
            }

            override fun onFailure(code: Int, message: String?) {
                LogUtils.e("ShareAndLikeActivities onFailure ---code：$code,message:$message")
            }
        })
    }

    /**
     * 显示邀请码活动页面
     */
    fun showInvitationCodeActivities(activity: Activity,
                                     loginResult: LoginResult?,
                                     roleParams: RoleParams) {
        // Same checks and storing order as the share-and-like path; only the request type and the
        // dialog differ.
        if (loginResult == null) {
            LogUtils.e("loginResult info is null ！")
            return
        }
        if (initState) {
            if (roleParams.roleId.isNullOrEmpty()) {
                LogUtils.e(" role info is null ！")
                return
            }
            this.loginResult = loginResult
            this.roleParams = roleParams
        } else {
            LogUtils.e("activities plugin has not init  !")
            return
        }

        val easyRequest = InvitationCodeRequest(LoadingDialog(activity))
        easyRequest.enqueue(object : RequestCallBack<InvitationCodeBean?> {
            override fun onSuccess(data: InvitationCodeBean?) {
                if (data == null || data.activityList.isNullOrEmpty()) {
                    LogUtils.d("activities is null !")
                    Toast.makeText(activity, ResourceUtils.getString(activity, "road_str_no_activities"), Toast.LENGTH_SHORT).show()
                } else {
                    InvitationCodeDialog(activity, data).show()
                }

            }

            override fun onFailure(code: Int, message: String?) {
                LogUtils.e("ShareAndLikeActivities onFailure ---code：$code,message:$message")

            }
        })
    }


    /**
     * activity  #onActivityResult 方法
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        请求带回来的数据
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Must be called from the host activity's onActivityResult so results of screens started
        // through the Facebook utilities reach the callback manager; all three arguments are
        // passed on unchanged.
        FacebookUtils.callbackManager.onActivityResult(requestCode, resultCode, data)
    }


}
