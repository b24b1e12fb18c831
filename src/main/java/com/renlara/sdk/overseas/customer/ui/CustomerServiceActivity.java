/*
 * Shows the customer service web page in a WebView. start puts the role entity into the intent,
 * and onCreate loads the layout and the page. getUrl builds the address from the cs_url in
 * InitManagerImpl's config plus the role's query parameters. The back button just finishes the
 * activity.
 */
package com.renlara.sdk.overseas.customer.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renlara.sdk.common.util.ResourceUtils;
import com.renlara.sdk.overseas.entity.CustomerServiceEntity;
import com.renlara.sdk.overseas.init.InitManagerImpl;
import com.renlara.sdk.overseas.init.entity.ConfigEntity;
import com.renlara.sdk.overseas.ui.BaseActivity;

/**
 * In-app customer service page: the init config's cs_url, told the role that asks.
 */
public class CustomerServiceActivity extends BaseActivity {
    private static final String KEY_ENTITY = "customer_service_entity";

    public static void start(Context context, CustomerServiceEntity entity) {
        Intent intent = new Intent(context, CustomerServiceActivity.class);
        // The entity travels as a Parcelable extra and is read back with getParcelableExtra in
        // onCreate.
        intent.putExtra(KEY_ENTITY, entity);
        // A non-Activity context has no task to start the page in.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getLayoutId(this, "r7_activity_customer_service"));
        findViewById(ResourceUtils.getId(this, "iv_customer_back")).setOnClickListener(v -> finish());

        WebView webView = findViewById(ResourceUtils.getId(this, "web_customer_service"));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        // An intent with no such extra gives a null entity, which loads cs_url without role
        // parameters.
        webView.loadUrl(getUrl(getIntent().getParcelableExtra(KEY_ENTITY)));
    }

    private String getUrl(CustomerServiceEntity entity) {
        ConfigEntity configEntity = InitManagerImpl.INSTANCE.getConfigEntity();
        // No config, no publics block or no cs_url all give an empty base, so the page then loads
        // only the query string.
        String csUrl = configEntity == null || configEntity.getPublics() == null ? "" : configEntity.getPublics().getCs_url();
        Uri.Builder builder = Uri.parse(csUrl == null ? "" : csUrl).buildUpon();
        if (entity != null) {
            // The builder percent-encodes each value, and level is sent as its decimal text; e.g.
            // 12 becomes level=12.
            builder.appendQueryParameter("roleId", entity.roleId)
                    .appendQueryParameter("roleName", entity.roleName)
                    .appendQueryParameter("level", String.valueOf(entity.level))
                    .appendQueryParameter("gameZoneId", entity.gameZoneId);
        }
        return builder.build().toString();
    }
}
