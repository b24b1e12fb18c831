/*
 * Builds the user-terms and privacy-policy page addresses from the host and app id held by the
 * initialized SDK, and shows such a page in a WebDialog. Both builders need InitManagerImpl to
 * already hold an InitializeEntity. They return an empty string when no privacyHost is configured,
 * and openWebDialog then gets "" and adds no language parameter.
 */
package com.renlara.sdk.overseas.util;

import android.app.Activity;
import android.text.TextUtils;

import com.renlara.sdk.common.util.LogUtils;
import com.renlara.sdk.overseas.init.InitManagerImpl;
import com.renlara.sdk.overseas.init.entity.InitializeEntity;
import com.renlara.sdk.overseas.ui.WebDialog;

public class AgreementUtils {

    private static final String USER_CLAUSE = "terms-server.html";
    private static final String PRIVACY_PROTOCOL = "protocol.html";

    public static String getUserClauseUrl() {
        // Fails fast with a NullPointerException when called before initialization has stored an
        // entity.
        InitializeEntity initializeEntity = InitManagerImpl.INSTANCE.getInitializeEntity();
        if (initializeEntity == null) {
            throw new NullPointerException("InitializeEntity is null !");
        }
        String baseUrl = initializeEntity.privacyHost;
        String url = "";

        if (TextUtils.isEmpty(baseUrl)) {
            return url;
        }

        // privacyHost is joined to the app id path as given, so any '%' in it stays as is.
        if (baseUrl.endsWith("/")) {
            url = baseUrl + initializeEntity.appId + "/" + USER_CLAUSE;
        } else {
            url = baseUrl + "/" + initializeEntity.appId + "/" + USER_CLAUSE;
        }
        return url;
    }

    public static String getPrivacyProtocolUrl() {
        InitializeEntity initializeEntity = InitManagerImpl.INSTANCE.getInitializeEntity();
        if (initializeEntity == null) {
            throw new NullPointerException("InitializeEntity is null !");
        }
        String baseUrl = initializeEntity.privacyHost;
        String url = "";

        if (TextUtils.isEmpty(baseUrl)) {
            return url;
        }

        int appId = initializeEntity.appId;
        // A slash is inserted only when the host lacks one, so host "H" or "H/" with appId 7 both
        // give "H/7/protocol.html".
        if (baseUrl.endsWith("/")) {
            url = baseUrl + appId + "/" + PRIVACY_PROTOCOL;
        } else {
            url = baseUrl + "/" + appId + "/" + PRIVACY_PROTOCOL;
        }
        return url;
    }

    public static void openWebDialog(final Activity activity, String title, String url) {
        // Only addresses starting with "http" get the lang query appended, so a relative or asset
        // path reaches the dialog unchanged.
        if (url.startsWith("http") || url.startsWith("https")) {
            url = url + "?lang=" + LanguageUtils.getPrivacyLanguageTag();
        }
        LogUtils.d("openWebDialog url:  " + url);
        WebDialog webDialog = new WebDialog(activity, title, url);
        webDialog.show();

    }

}
