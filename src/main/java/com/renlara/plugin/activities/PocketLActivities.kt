/*
 * Adapter that hands each activity-SDK call on to ActivitiesHelper and keeps no state of its own.
 * Init passes on only the config, while the show calls pass the activity, the possibly null login
 * result and the role. onActivityResult must be forwarded by the host so the helper gets the
 * results of screens it started.
 */
package com.renlara.plugin.activities

import android.app.Activity
import android.content.Intent
import com.meltevia.integrate.adapter.PocketActivitiesAdapter
import com.meltevia.integrate.bean.LoginResult
import com.meltevia.integrate.bean.RoleParams
import com.meltevia.integrate.bean.SDKConfigData
import com.renlara.plugin.activities.helper.ActivitiesHelper

class PocketLActivities : PocketActivitiesAdapter() {

    override fun initActivitiesSDK(activity: Activity, sdkConfigData: SDKConfigData) {
        // The activity argument is not passed on; only the config reaches the helper.
        ActivitiesHelper.init(sdkConfigData)
    }

    override fun showShareAndLikeActivities(
        activity: Activity,
        loginResult: LoginResult?,
        roleParams: RoleParams
    ) {
        ActivitiesHelper.showShareAndLikeActivities(activity, loginResult, roleParams)
    }

    override fun showInvitationCodeActivities(
        activity: Activity,
        loginResult: LoginResult?,
        roleParams: RoleParams
    ) {
        ActivitiesHelper.showInvitationCodeActivities(activity, loginResult, roleParams)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        ActivitiesHelper.onActivityResult(requestCode, resultCode, data)
    }
}
