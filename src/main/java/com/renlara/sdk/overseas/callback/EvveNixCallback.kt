/*
 * Combines the init, login, switch-account, logout, bind and delete callback interfaces into one
 * abstract class in which every override has an empty body. A subclass overrides only the events
 * it cares about, and any event it leaves alone is ignored.
 */
package com.renlara.sdk.overseas.callback

import com.renlara.sdk.overseas.init.callback.InitCallBack
import com.renlara.sdk.overseas.user.bind.callback.BindResultCallBack
import com.renlara.sdk.overseas.user.callback.DeleteResultCallBack
import com.renlara.sdk.overseas.user.callback.LoginCallBack
import com.renlara.sdk.overseas.user.callback.LogoutCallBack
import com.renlara.sdk.overseas.user.callback.SwitchAccountCallBack
import com.renlara.sdk.overseas.user.entity.BindMsgBean
import com.renlara.sdk.overseas.user.entity.UserInfo

/**
 * EvveNix stores an instance of this class in initSDK. It later passes that instance to the user
 * manager for login, bind and delete, and calls doSwitch and onLogout on it directly.
 */
abstract class EvveNixCallback : InitCallBack, LoginCallBack, SwitchAccountCallBack, LogoutCallBack,
    BindResultCallBack, DeleteResultCallBack {

    override fun initSucceed() {

    }

    override fun initFailed(code: Int, msg: String?) {

    }

    override fun loginSuccess(userInfo: UserInfo) {

    }

    override fun loginFail(code: Int, message: String?) {

    }

    override fun loginCancel() {

    }

    override fun onUpgrade(userInfo: UserInfo) {

    }

    override fun doSwitch() {

    }

    override fun onLogout() {

    }

    override fun bindSucceed(bindMsgBean: BindMsgBean) {

    }

    override fun bindFailed(type: Int, code: Int, msg: String?) {

    }

    override fun deleteSucceed() {

    }

    /**
     * Like the other overrides, this does nothing unless a subclass replaces it.
     */
    override fun deleteFailed(code: Int, msg: String?) {
    }
}
