package com.renlara.sdk.overseas.ui;

import android.app.Activity;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

/**
 * Shows a web page (the user agreement or privacy policy) under a title, with a close button.
 */
public class WebDialog extends BaseDialog<Void> {
    private final String title;
    private final String url;

    public WebDialog(Activity activity, String title, String url) {
        super(activity);
        this.title = title;
        this.url = url;
    }

    @Override
    protected String getLayoutName() {
        return "r7_dialog_web";
    }

    @Override
    protected WindowManager.LayoutParams getAttributes() {
        WindowManager.LayoutParams layoutParams = super.getAttributes();
        if (layoutParams != null) {
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        }
        return layoutParams;
    }

    @Override
    protected void init() {
        TextView tvTitle = getView("tv_web_title");
        tvTitle.setText(title);
        WebView webView = getView("web_view");
        // Links stay inside the dialog instead of opening a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
        setOnClickListener("iv_web_close", v -> dismiss());
    }
}
