/*
 * Base class for modal AlertDialogs that fill most of the screen width. onCreate inflates the
 * subclass layout, then calls initView before initData, and finally turns off both back-press and
 * outside-touch cancelling. show() places the window, shows it, and then applies immersive
 * system-UI flags. It also sets the width to 80% of the screen and dims the content behind the
 * dialog.
 */
package com.renlara.plugin.activities.ui.dialog

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.renlara.sdk.common.util.DeviceUtils
import com.renlara.sdk.common.util.DimensionUtils
import com.renlara.sdk.common.util.LogUtils
import com.renlara.sdk.common.util.ResourceUtils

abstract class BaseDialog(context: Context) : AlertDialog(context, ResourceUtils.getStyleId("DialogTheme")) {

    abstract fun getLayoutId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be inflated first, because the subclass findViewById calls in initView
        // need these views to exist.
        setContentView(getLayoutId())

        initView()
        initData()

        // With both cancel paths off, the dialog closes only when dismiss() is called, as the
        // subclasses' close buttons do.
        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }

    open fun initView() {
        LogUtils.i("初始化界面控件")
    }

    open fun initData() {
        LogUtils.i("初始化界面内容")
    }

    override fun show() {
        // Without a window, the method returns and the dialog is never shown.
        val window = window ?: return

        val params = window.attributes
        //参数设置
        params.y = 20
        // The attributes are assigned back to the window so that the changed y offset takes
        // effect.
        window.attributes = params

        window.setGravity(Gravity.CENTER)
        super.show()
        // These flags are set after super.show(), once the window is showing, to hide the status
        // and navigation bars.
        var uiOptions =
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION

        window.decorView.systemUiVisibility = uiOptions
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)

        LogUtils.d("屏幕分辨率：" + DeviceUtils.getResolution())
        // The width is 0.8 of DimensionUtils.getWidth, truncated by toInt. For example, 1080 gives
        // 864. The height wraps the content.
        window.setLayout((DimensionUtils.getWidth(context) * 0.8).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)

        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }

}
