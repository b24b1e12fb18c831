/*
 * Shows a privacy-policy consent screen with two tappable links in its text, stores acceptance in
 * shared preferences and returns the user's choice to the caller. onCreate checks the stored flag,
 * inflates the layout and calls initViews, which wires the accept and decline buttons and builds
 * the styled text. Link taps go through openWebDialog to WebActivity. Both buttons finish through
 * finishWithResult. onBarChange adjusts text padding for notch screens once NotchHelper has
 * registered this activity as its listener.
 */
package com.renlara.sdk.account.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.renlara.gameEvent.EvveNixGameEventPlatform;
import com.renlara.notch.BarProperties;
import com.renlara.notch.OnBarListener;
import com.renlara.sdk.account.helper.NotchHelper;
import com.renlara.sdk.account.helper.PolicyUrlHelper;
import com.renlara.sdk.common.cache.SharePreferencesCache;
import com.renlara.sdk.common.utils.ResourceIdUtils;
import com.renlara.sdk.utils.ResourceUtil;

public class PrivacyPolicyActivity extends Activity implements OnBarListener {


    private TextView htmlTextView;
    private View bottomLayout;
    private Button positiveButton;
    private Button negativeButton;


    @Override
    public void onBarChange(BarProperties barProperties) {
        // Screens without a notch keep their existing padding untouched.
        if (!barProperties.isNotchScreen()) {
            return;
        }

        if (barProperties.isPortrait()) {
            htmlTextView.setPadding(0, 0, 0, 0);
        } else if (barProperties.isLandscapeLeft()) {
            // The text shifts away from the notch by half its height, e.g. an 80 px notch gives 40
            // px left padding here and 40 px right padding in the other landscape case.
            htmlTextView.setPadding(barProperties.getNotchHeight() / 2, 0, 0, 0);
        } else {
            htmlTextView.setPadding(0, 0, barProperties.getNotchHeight() / 2, 0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean isPolicy = SharePreferencesCache.getBoolean("is_privacy_policy_state");
        // finish() does not return from onCreate, so the layout and views below are still set up
        // before the activity closes.
        if (isPolicy) {
            finishWithResult(true);
        }

        setContentView(ResourceUtil.getLayoutId(this, "cg_activity_privacy"));
        initViews();
        // Registration comes after initViews because onBarChange writes to htmlTextView.
        NotchHelper.register(this, ResourceIdUtils.getId("view"), this);
    }

    private void initViews() {

        this.htmlTextView = findViewById(ResourceUtil.getId(this, "tv_html"));
        bottomLayout = findViewById(ResourceUtil.getId(this, "bottom_layout"));
        positiveButton = findViewById(ResourceUtil.getId(this, "btn_positive"));
        negativeButton = findViewById(ResourceUtil.getId(this, "btn_negative"));

        positiveButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Storing the flag makes later launches hit the early finish in onCreate; game
                // events are started only after consent.
                SharePreferencesCache.putBoolean("is_privacy_policy_state", true);
                EvveNixGameEventPlatform.getInstance(PrivacyPolicyActivity.this).initGameEvent();
                finishWithResult(true);
            }
        });
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining stores nothing, so the screen appears again on the next launch.
                finishWithResult(false);
            }
        });

        String htmlStr = ResourceUtil.getString(this, "txt_policy_tips");

        int privacyColor = ContextCompat.getColor(PrivacyPolicyActivity.this, ResourceIdUtils.getColorId("cg_color_agreement"));
        int privacyHighlightColor = ContextCompat.getColor(PrivacyPolicyActivity.this, ResourceIdUtils.getColorId("cg_color_agreement_privacy"));
        SpannableString spannableString = new SpannableString(htmlStr);
        // The base colour covers the whole text first, and the two link ranges are recoloured over
        // it below.
        spannableString.setSpan(new ForegroundColorSpan(privacyColor), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        String txt_link = ResourceUtil.getString(this, "txt_policy_link1");
        // indexOf finds only the first occurrence, and gives -1 if the link text is missing from
        // the tip string, which makes the span start negative.
        int startIndex = htmlStr.indexOf(txt_link);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                final String url = PolicyUrlHelper.getPolicyLink1Url();
                String message = ResourceUtil.getString(PrivacyPolicyActivity.this, "txt_policy_link1_title");
                openWebDialog(message, url);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(privacyHighlightColor);
                // This replaces the default link styling: highlight colour and no underline.
                ds.setUnderlineText(false);
            }
        }, startIndex, startIndex + txt_link.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(privacyHighlightColor), startIndex, startIndex + txt_link.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        String txt_link2 = com.renlara.sdk.common.utils.ResourceUtil.getString(this, "txt_policy_link2");
        int startIndex2 = htmlStr.indexOf(txt_link2);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                String mes = ResourceUtil.getString(PrivacyPolicyActivity.this, "txt_policy_link2_title");
                final String url = PolicyUrlHelper.getPolicyLink2Url();
                openWebDialog(mes, url);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(privacyHighlightColor);
                ds.setUnderlineText(false);
            }
        }, startIndex2, startIndex2 + txt_link2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(privacyHighlightColor), startIndex2, startIndex2 + txt_link2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The 1.5 multiplier gives line-and-a-half spacing.
        htmlTextView.setLineSpacing(1.0f, 1.5f);
        // ClickableSpan receives taps only when the TextView uses LinkMovementMethod.
        htmlTextView.setMovementMethod(LinkMovementMethod.getInstance());
        htmlTextView.setText(spannableString);
    }

    private void openWebDialog(String title, String url) {
        String extend = "en";
        try {
            // If the locale lookup throws, the language stays "en".
            extend = getResources().getConfiguration().locale.getLanguage();

        } catch (Exception e) {
        }

        // Web links get the device language appended as a query parameter
        String url2 = url;
        // The "http" check also matches "https". Non-web URLs pass through unchanged. "?lang=" is
        // added even if the URL already has a query, so a French device gets "...page?lang=fr".
        if (url.startsWith("http") || url.startsWith("https")) {
            url2 = url2 + "?lang=" + extend;
        }

        Log.d("Road7", "openWebDialog url:  " + url2);

        // The title is shown alongside the page in WebActivity.
        WebActivity.start(this, title, url2);
    }

    private void finishWithResult(boolean policyState) {
        Intent intent = new Intent();
        intent.putExtra("result", policyState);
        // The result code is RESULT_OK for both accept and decline, so callers must read the
        // boolean "result" extra to tell them apart.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Leaving the body empty blocks the back button, so the user has to choose one of the two
     * buttons.
     */
    @Override
    public void onBackPressed() {
    }
}
