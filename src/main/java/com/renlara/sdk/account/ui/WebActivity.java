/*
 * Shows a web page inside the app in a full-screen WebView. Callers use start, which packs a title
 * and a URL into the launching intent. onCreate inflates the layout, registers this activity for
 * bar changes, reads the URL back and loads it once setupWebView has configured the view.
 */
package com.renlara.sdk.account.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renlara.notch.BarProperties;
import com.renlara.notch.OnBarListener;
import com.renlara.sdk.account.util.NotchHelper;
import com.renlara.sdk.common.utils.ResourceIdUtils;
import com.renlara.sdk.utils.ResourceUtil;

public class WebActivity extends Activity implements OnBarListener {

    /**
     * Launches this activity from any context with the "title" and "url" extras, the same keys
     * onCreate reads back.
     */
    public static void start(Context context, String title, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(this, "activity_web"));
        NotchHelper.registerBarListener(this, ResourceIdUtils.getId("view"), this);
        Intent it = getIntent();
        // finish does not end onCreate, so the return keeps the code from reading extras and
        // loading a page after the activity is closing.
        if (it == null) {
            finish();
            return;
        }
        it.getStringExtra("title");
        String url = it.getStringExtra("url");
        WebView webView = (WebView) findViewById(ResourceUtil.getId(this, "web_view"));
        setupWebView(webView);
        webView.loadUrl(url);
    }

    private void setupWebView(WebView webView) {
        if (webView == null) {
            return;
        }
        WebSettings ws = webView.getSettings();
        if (ws == null) {
            return;
        }
        // JavaScript is on. Wide viewport with overview mode fits the page to the screen width,
        // and pinch zoom works while the on-screen zoom buttons stay hidden.
        ws.setJavaScriptEnabled(true);
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);
        ws.setSupportZoom(true);
        ws.setBuiltInZoomControls(true);
        ws.setDisplayZoomControls(false);

        // Returning false lets this WebView load followed links itself rather than handing them to
        // another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return false;
            }
        });
    }

    @Override
    public void onBarChange(BarProperties barProperties) {

    }
}
