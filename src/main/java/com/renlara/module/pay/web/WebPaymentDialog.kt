/*
 * Shows a dialog that hosts a WebView, loads the builder's URL and turns navigation into a
 * purchase result. Known page names in the URL, with the query string ignored, report success or
 * an unknown outcome and close the dialog. The close button reports cancel. The back button steps
 * back through the page history and, once none is left, reports unknown. Results reach the
 * builder's callback as code 0 (success, data true), 1 (cancel) or 1099 (unknown).
 */
package com.renlara.module.pay.web

import android.app.Dialog
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import com.renlara.sdk.common.callback.Result
import com.renlara.sdk.common.callback.ResultCallback
import com.renlara.sdk.common.util.LogUtils
import com.renlara.sdk.common.util.ResourceUtils

/**
 * @title 网页支付弹窗
 * @Description 网页支付弹窗
 */
class WebPaymentDialog(context: Context, private val builder: Builder) :
    Dialog(context, ResourceUtils.getStyleId("R7DialogTheme")) {

    private lateinit var mWebView: WebView
    private lateinit var mProgressBar: ProgressBar

    /**
     * Views are found by resource name at runtime, so the layout named here must contain
     * web_payment, pb_loading, fl_back and fl_close.
     */
    init {
        setContentView(ResourceUtils.getLayoutId("r7_dialog_web_payment"))
        mWebView = findViewById(ResourceUtils.getId("web_payment"))
        mProgressBar = findViewById(ResourceUtils.getId("pb_loading"))

        initWebView(mWebView)

        findViewById<View>(ResourceUtils.getId("fl_back")).run {
            visibility = View.VISIBLE
            setOnClickListener {
                // History is used up first, so back moves through the payment pages; only on the
                // first page does it end the flow, and it reports unknown (1099) there rather than
                // the cancel (1) that the close button sends.
                if (mWebView.canGoBack()) {
                    mWebView.goBack()
                } else {
                    mWebView.destroy()
                    dispatchUnknownResult()
                    dismiss()
                }
            }
        }
        findViewById<View>(ResourceUtils.getId("fl_close")).setOnClickListener {
            mWebView.destroy()
            dispatchCanceledResult()
            dismiss()
        }
    }

    private fun initWebView(webView: WebView) {
        webView.settings.apply {
            javaScriptEnabled = true // 允许执行js
            useWideViewPort = true // 设置webview推荐使用的窗口，使html界面自适应屏幕
            setSupportZoom(true) // 支持缩放
            loadWithOverviewMode = true // 使用overview mode加载页面
            builtInZoomControls = true // 使用内置缩放机制
            displayZoomControls = false // 不显示屏幕上的缩放控制
            javaScriptCanOpenWindowsAutomatically = true // 支持通过js打开新窗口
        }
        webView.webViewClient = object : WebViewClient() {
            @Deprecated("Deprecated in Java")
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                LogUtils.e("payCardWebFragment url = $url")
                if (TextUtils.isEmpty(url)) return true
                // Matching uses only the part before the first '?', so a path ending
                // pay/success.html?order=5 matches the success.html check.
                val splits = url.split("?")
                val newUrl = splits[0]
                if (newUrl.contains("road-sdk-success-callback.html")) {
                    dispatchSucceedResult()
                    dismiss()
                    return true
                }
                // contains is case-sensitive, so this check catches neither paySuccess.html nor
                // road-sdk-success-callback.html, which is why each of those has its own check.
                if (newUrl.contains("success.html")) {
                    dispatchSucceedResult()
                    dismiss()
                    return true
                }
                if (newUrl.contains("paySuccess.html")) {
                    dispatchSucceedResult()
                    dismiss()
                    return true
                }
                if (newUrl.contains("pocket_goPay.html")) {
                    dispatchUnknownResult()
                    dismiss()
                    return true
                }
                if (newUrl.contains("pocket_back.html")) {
                    dispatchUnknownResult()
                    dismiss()
                    return true
                }
                // 仅 https 链接在 WebView 内继续加载
                return if (newUrl.startsWith("http") && newUrl.startsWith("https")) {
                    false
                } else true
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                // This runs after every page finishes, redirects included, but the spinner is
                // shown only once, before the first load.
                mProgressBar!!.visibility = View.GONE
            }
        }
        webView.webChromeClient = WebChromeClient()

        // Cookie acceptance is set on the process-wide CookieManager, so it applies to every
        // WebView in the app.
        CookieManager.getInstance().setAcceptCookie(true)
        webView.loadUrl(builder.url)

        mProgressBar.visibility = View.VISIBLE
    }

    private fun dispatchCanceledResult() {
        builder.purchaseCallback?.onComplete(Result(1, "Payment Cancel"))
    }

    private fun dispatchUnknownResult() {
        builder.purchaseCallback?.onComplete(Result(1099, "Payment result is unknown"))
    }

    private fun dispatchSucceedResult() {
        // This is the only dispatch that sets data to true, and WebPayChannel checks for that
        // before it notifies the finish listener.
        builder.purchaseCallback?.onComplete(Result<Boolean>(0, "").apply { data = true })
    }

    /**
     * The dialog keeps this builder and reads url and purchaseCallback from it; if the callback is
     * null, every dispatch does nothing.
     */
    class Builder {
        var purchaseCallback: ResultCallback<Boolean>? = null
        var url: String = ""
        var language: String? = null

        fun purchaseCallback(resultCallback: ResultCallback<Boolean>) = apply {
            this.purchaseCallback = resultCallback
        }

        fun url(url: String) = apply {
            this.url = url
        }

        /** 语言 */
        fun language(language: String?) = apply {
            this.language = language
        }

        /**
         * The dialog constructor inflates the layout and starts loading url straight away, so url
         * must be set before build is called.
         */
        fun build(context: Context): WebPaymentDialog {
            return WebPaymentDialog(context, this)
        }
    }
}
