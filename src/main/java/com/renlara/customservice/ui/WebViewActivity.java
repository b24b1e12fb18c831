/*
 * Shows the customer-service page in a WebView and passes the player's identity to it. onCreate
 * reads the stored role, the app id and the locale, loads user info, and then setupWebView loads
 * the configured URL and builds a JSON payload. callJavaScript hands that payload to the page's
 * callJS function each time a page finishes loading. When the page asks for files, the activity
 * requests storage permission and starts a picker with request code 100. onActivityResult routes
 * the picked URIs back to the pending WebView callback, which is set to null once answered.
 */
package com.renlara.customservice.ui;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.renlara.SDKFunctionHelper;
import com.renlara.customservice.R;
import com.renlara.customservice.util.FileChooserChromeClient;
import com.renlara.customservice.util.RoleInfoStore;
import com.renlara.gameEvent.bean.GameRoleBean;
import com.renlara.localbeans.UserInfo;
import com.renlara.sdk.utils.LogUtils;
import com.renlara.sdk.utils.interfaces.AskPermissionCallBack;
import com.renlara.util.PermissionUtils;

import java.util.Locale;

import org.json.JSONObject;

public class WebViewActivity extends Activity {
    ImageView backButton;
    ImageView closeButton;
    WebView webView;

    /**角色信息*/
    GameRoleBean gameRole;
    String appId;
    String userId;
    String paramsJson;
    String language;
    String jsCommand;

    private ValueCallback<Uri> fileUploadCallback;
    /**
     * The pending multi-file callback from the page. It is answered with null to cancel a request
     * and set to null once answered, so it is never answered twice.
     */
    private ValueCallback<Uri[]> fileUploadCallbackLollipop;

    /**
     * Set by loadUserInfo in onCreate before setupWebView runs, because buildParamsJson uses it to
     * choose between the full payload and the guest payload.
     */
    boolean hasUserInfo = false;

    /**
     * Must run before setupWebView, because buildParamsJson dereferences gameRole, so the role has
     * to be saved before this activity starts. For an English, United States default locale,
     * language becomes "en-US".
     */
    private void initRoleInfo() {
        gameRole = RoleInfoStore.getInstance(this).getGameRole();
        appId = String.valueOf(SDKFunctionHelper.getInstance().getConfigBean().getAppId());
        language = Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry();
    }
    private void setupWebView() {

        // The view id is looked up by name at runtime rather than through R.id.
        webView = (WebView)findViewById(this.getResources().getIdentifier("webview", "id", getPackageName()));

        final WebSettings settings = webView.getSettings();
        //设置支持javascript脚本
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);

        //设置可以访问文件
        settings.setAllowFileAccess(true);
        //设置自动加载图片
        settings.setLoadsImagesAutomatically(true);
        //设置编码格式
        settings.setDefaultTextEncodingName("utf-8");
        //设置DOM storage API(Application)的使用
        settings.setDomStorageEnabled(true);

        // Without a login config no URL is loaded, but the payload and both clients are still set
        // up.
        if (SDKFunctionHelper.getInstance().getLoginConfig() != null) {
            String url = SDKFunctionHelper.getInstance().getLoginConfig().getCs_url();
            if (!TextUtils.isEmpty(url)) {
                LogUtils.e(url);
            }
            // The empty check above only affects logging; loadUrl runs with whatever value was
            // read.
            webView.loadUrl(url);
        } else {
            LogUtils.e("cs_url is null");
        }

        // Built once here, so every later page load sends this same payload. It must be set before
        // any onPageFinished call, because callJavaScript calls replace on it.
        paramsJson = buildParamsJson();

        webView.setWebViewClient(new WebViewClient() {

                                     @Override
                                     public void onPageFinished(WebView view, String url) {
                                         super.onPageFinished(view, url);
                                         // Runs after every finished page, including pages reached
                                         // by in-page links, so callJS receives the payload again
                                         // each time.
                                         callJavaScript();
                                     }

                                     @Override
                                     public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                         // Links open inside this WebView instead of in an
                                         // external app, and returning true marks the load as
                                         // handled here.
                                         view.loadUrl(url);
                                         return true;
                                     }

                                 }

        );

        FileChooserChromeClient fileChooserChromeClient = new FileChooserChromeClient();
        fileChooserChromeClient.setFileChooserCallback(new FileChooserChromeClient.FileChooserCallback() {

            @Override
            public void onShowFileChooser(ValueCallback<Uri[]> filePathCallback,
                                          final WebChromeClient.FileChooserParams fileChooserParams) {
                // A request that is still pending is cancelled with null before the new one
                // replaces it.
                if (fileUploadCallbackLollipop != null) {
                    fileUploadCallbackLollipop.onReceiveValue(null);
                }
                fileUploadCallbackLollipop = filePathCallback;
                try {
                    // Storage permission is asked for first; the picker only starts from the grant
                    // branch of the result callback.
                    PermissionUtils.getInstance().requestPermission(WebViewActivity.this, new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE}, new AskPermissionCallBack() {
                        @Override
                        public void result(boolean grant) {
                            if (grant) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    Intent intent = fileChooserParams.createIntent();
                                    // Lets the user pick several files; the result comes back to
                                    // onActivityResult under request code 100.
                                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                                    try {
                                        startActivityForResult(intent, 100);
                                        return;
                                    } catch (ActivityNotFoundException e) {
                                        LogUtils.e("no file chooser");
                                    }
                                }
                            }
                            // Reached when permission is denied, when the API level is below 21,
                            // or when no picker app exists, so the page's request ends with null.
                            if (fileUploadCallbackLollipop != null) {
                                fileUploadCallbackLollipop.onReceiveValue(null);
                                fileUploadCallbackLollipop = null;
                            }
                        }
                    });
                } catch (ActivityNotFoundException e) {
                    // Same cleanup as the denied path, for when the permission request itself
                    // throws.
                    if (fileUploadCallbackLollipop != null) {
                        fileUploadCallbackLollipop.onReceiveValue(null);
                    }
                    fileUploadCallbackLollipop = null;
                }
            }
        });
        webView.setWebChromeClient(fileChooserChromeClient);

    }

    /**
     * Returns false for a guest, in which case buildParamsJson sends empty fields. It calls
     * getResponse() without a null check.
     */
    private boolean loadUserInfo() {
        UserInfo userInfo = SDKFunctionHelper.getInstance().getResponse().getUserInfo();

        if (userInfo == null) {
            return false;
        }

        userId = String.valueOf(userInfo.getUserId());
        return true;
    }

    private void setupButtons() {
        backButton = (ImageView)findViewById(getResources().getIdentifier("webview_back", "id", getPackageName()));
        closeButton = (ImageView)findViewById(getResources().getIdentifier("webview_close", "id", getPackageName()));
        // Steps back through WebView history and closes the activity only when no history is left;
        // the close button always finishes.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancels at most one pending callback with null, checking fileUploadCallback first.
        if (requestCode == 0) {
            if (fileUploadCallback != null) {
                fileUploadCallback.onReceiveValue(null);
                fileUploadCallback = null;
                return;
            }
            if (fileUploadCallbackLollipop != null) {
                fileUploadCallbackLollipop.onReceiveValue(null);
                fileUploadCallbackLollipop = null;
                return;
            }
        }
        // Single-file result: the URI from data is used only when the result is RESULT_OK and data
        // is present, otherwise null is sent.
        if (requestCode == 101) {
            if (fileUploadCallback == null) {
                return;
            }
            Uri result = null;
            if (data != null && resultCode == RESULT_OK) {
                result = data.getData();
            }
            fileUploadCallback.onReceiveValue(result);
            fileUploadCallback = null;
        } else if (requestCode == 100) {
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                if (fileUploadCallbackLollipop == null) {
                    return;
                }
                handleFileChooserResult(data);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain views named webview, webview_back and webview_close, because
        // they are found by name.
        setContentView(R.layout.webview);

        // Order matters: the role and app id come first, then user info so hasUserInfo is known,
        // then the WebView, whose payload needs both.
        initRoleInfo();
        hasUserInfo = loadUserInfo();
        setupWebView();

        setupButtons();
    }

    @Override
    protected void onDestroy() {
        LogUtils.e("webView onDestroy");
        // Loads blank content and clears history before detaching and destroying the view. webView
        // is set to null so that a later callJavaScript returns early.
        if (webView != null) {
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup)webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // The back key first steps back through page history and falls through to the default
        // behaviour only when there is none.
        if((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResult) {
        // Forwards the result to PermissionUtils, which holds the request made in
        // onShowFileChooser.
        PermissionUtils.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResult);
    }

    private String buildParamsJson(){
        JSONObject data = new JSONObject();
        String roleId = gameRole.getRoleId();
        String roleName = gameRole.getRoleName();
        String zoneIdStr = gameRole.getGameZoneId();
        String levelStr = String.valueOf(gameRole.getLevel());
        // A null vip level is sent as "0".
        String vipLevelStr = String.valueOf(gameRole.getVipLevel() == null ? 0 : gameRole.getVipLevel().intValue());

        if (hasUserInfo) {
            // Missing role fields are only logged; they are still sent below as empty strings.
            if (roleId == null || roleName == null || zoneIdStr == null) {
                LogUtils.e("参数不齐全");
            }

            try{
                data.put("appId",  appId == null ? "" : appId);
                data.put("userId", userId == null ? "" : userId);
                data.put("roleId", roleId == null ? "" : roleId);
                data.put("roleName", roleName == null ? "" : roleName);
                data.put("level", levelStr);
                data.put("vipLevel", vipLevelStr);
                data.put("gameZoneId", zoneIdStr == null ? "" : zoneIdStr);
                data.put("language", language == null ? "" : language);
            }catch (Exception ex) {
                ex.printStackTrace();
            }
        } else { // 游客，如没有用户信息就给""
            // Guests send only appId, and language is left blank too, unlike in the logged-in
            // branch, giving {"appId":"123","userId":"",...}.
            try{
                data.put("appId", appId == null ? "" : appId);
                data.put("userId", "");
                data.put("roleId", "");
                data.put("roleName", "");
                data.put("level", "");
                data.put("vipLevel", "");
                data.put("gameZoneId", "");
                data.put("language", "");
            }catch (Exception ex) {
                ex.printStackTrace();
            }
        }

            return data.toString();
        }

    /**
     * Backslashes are doubled before quotes are escaped, so the backslashes added for quotes are
     * not doubled again. For example, a payload of {"roleName":"O'Neil"} becomes
     * callJS('{"roleName":"O\'Neil"}').
     */
    private void callJavaScript(){
        // escape so the JSON text survives inside the single-quoted JS string
        jsCommand = "javascript:callJS('"+ paramsJson.replace("\\", "\\\\").replace("'", "\\'") +"')";
        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        if (webView == null) {
            return;
        }
        // API 19 is the first level with evaluateJavascript, and its result is ignored; older
        // versions run the javascript: URL through loadUrl.
        if (currentapiVersion >= 19) {
            LogUtils.e(jsCommand);
            webView.evaluateJavascript(jsCommand, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                }
            });
        } else {
            webView.loadUrl(jsCommand);
        }
    }


    /**
     * When the intent has both clip data and a data string, the single data-string URI replaces
     * the clip list because it is checked second. Three files picked with no data string give an
     * array of three, and a null intent sends null, meaning no file was chosen.
     */
    private void handleFileChooserResult(Intent intent) {
            Uri[] results = null;

            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();

                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }

                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
            }

            fileUploadCallbackLollipop.onReceiveValue(results);
            fileUploadCallbackLollipop = null;
        }

}
