package com.renlara.plugin.push

import android.app.Activity
import com.meltevia.integrate.adapter.PocketPushAdapter
import com.renlara.plugin.push.helper.PushHelper

/**
 * Push plugin (type 5): hands registration to PushHelper. Messages that arrive while the app is in
 * the foreground are not shown, as the push service does by default.
 */
class PocketEPush : PocketPushAdapter() {

    override fun registerPush(context: Activity, openId: String) {
        PushHelper.registerPush(context, false, openId)
    }
}
