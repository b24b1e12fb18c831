/*
 * Supplies a loading dialog whose only own behavior is resolving its layout by resource name
 * through ResourceUtils.
 */
package com.renlara.plugin.activities.ui.dialog

import android.content.Context

import com.renlara.sdk.common.util.ResourceUtils

internal class LoadingDialog(context: Context): BaseDialog(context) {

    override fun getLayoutId(): Int =
        ResourceUtils.getLayoutId(context, "road_dialog_loading")

}
