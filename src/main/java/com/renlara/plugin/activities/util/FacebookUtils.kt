/*
 * Opens a Facebook page and shares links through Facebook's share dialog. Opening a page tries the
 * Facebook app first and falls back to the web address. Sharing needs the Activity found in the
 * context's wrapper chain and initializes the SDK if needed. Share results reach the callback
 * through the shared callbackManager.
 */
package com.renlara.plugin.activities.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookSdk
import com.facebook.share.Sharer
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog
import com.renlara.sdk.common.util.LogUtils

/**
 * description: Facebook 工具类，用于打开官网以及分享
 */
object FacebookUtils {
    /**
     * Facebook 分享回调管理
     */
    val callbackManager: CallbackManager by lazy {
        // The manager is created on first access and then reused, so every share dialog registers
        // on the same manager.
        CallbackManager.Factory.create()
    }

    /**
     * 打开官方网页链接
     * 目前走通过下载FB应用通过戳FB应用的方式打开FB官方专页
     */
    fun openFacebookPageURL(context: Context, facebookId: String?) {
        if (facebookId.isNullOrEmpty()) {
            return
        }
        val intent = Intent(Intent.ACTION_VIEW)
        try {
            // getPackageInfo throws when the Facebook app package is not installed, which sends
            // control to the catch branch and the browser URL.
            context.packageManager.getPackageInfo("com.facebook.katana", 0)
            val str = String.format("fb://page/%s/", facebookId)
            val uri: Uri = Uri.parse(str)
            context.startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: Exception) {
            LogUtils.e(e.toString())
            val str = String.format("https://www.facebook.com/%s", facebookId)
            intent.data = Uri.parse(str)
            context.startActivity(intent)
        }
    }

    /**
     * facebook分享
     * 提示信息、需要跳转的链接、回调
     */
    fun shareFaceBook(
        context: Context,
        title: String?,
        linkUrl: String?,
        callback: FacebookCallback<Sharer.Result>
    ) {
        // A share needs an Activity; when the context has none in its wrapper chain, the call ends
        // without showing anything.
        val activity: Activity? = getActivity(context);
        if (activity == null) {
            return
        }
        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.sdkInitialize(context.applicationContext)
        }
        val linkShare = ShareLinkContent.Builder()
            .setQuote(title)
            .setContentUrl(Uri.parse(linkUrl))
            .build()

        val shareDialog = ShareDialog(activity)
        shareDialog.registerCallback(callbackManager, callback)
        shareDialog.show(linkShare, ShareDialog.Mode.AUTOMATIC)
    }

    private fun getActivity(context: Context): Activity? {
        var ctx: Context = context
        // Activity is itself a ContextWrapper, so unwrapping baseContext can reach it; the loop
        // stops at the first context that is not a wrapper.
        while (ctx is ContextWrapper) {
            if (ctx is Activity) {
                return ctx
            }
            ctx = ctx.baseContext
        }
        return null
    }
}
