/*
 * Full-screen dialog that shows localized privacy-policy text with two tappable link phrases and
 * agree/decline buttons, reporting the choice through a ResultCallback<Boolean>. The constructor
 * fetches the link phrases. init builds the view through initView and, in portrait, pads the
 * header by the status-bar height. initView layers spans on one SpannableString: a base color, a
 * red phrase, a bold phrase, then the two colored, clickable links that open web dialogs. finish
 * logs the choice through LoginProcessHelper, then invokes the callback and dismisses, at once on
 * agree and after one second on decline.
 */
package com.renlara.sdk.overseas.privacy.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.renlara.sdk.common.callback.Result;
import com.renlara.sdk.common.callback.ResultCallback;
import com.renlara.sdk.common.util.ResourceUtils;
import com.renlara.sdk.overseas.ui.BaseDialog;
import com.renlara.sdk.overseas.user.analytics.LoginProcessHelper;
import com.renlara.sdk.overseas.user.analytics.node.ProcessNode;
import com.renlara.sdk.overseas.util.AgreementUtils;
import com.renlara.sdk.overseas.util.CommonUtils;
import com.renlara.sdk.overseas.util.LanguageUtils;
import com.renlara.sdk.overseas.util.OrientationUtil;

/**
 * 隐私弹窗
 */
public class PrivacyDialog extends BaseDialog<Void> {
    /**
     * Receives true after the agree button and false after the decline button.
     */
    private final ResultCallback<Boolean> booleanResultCallback;

    /**
     * When true, the custom tips text is tried first; it is used only if it contains both link
     * phrases.
     */
    private final boolean isCustomPrivacy;

    /**
     * Looked up once per dialog and matched case-insensitively in the text; their lengths set the
     * end of each link span.
     */
    private final String linkText1; // 链接文案
    private final String linkText2; // 链接文案

    public PrivacyDialog(Activity activity, boolean isCustomPrivacy, ResultCallback<Boolean> booleanResultCallback) {
        super(activity);
        this.isCustomPrivacy = isCustomPrivacy;
        this.booleanResultCallback = booleanResultCallback;

        linkText1 = LanguageUtils.getLanguageString("txt_policy_link1");
        linkText2 = LanguageUtils.getLanguageString("txt_policy_link2");
    }


    @Override
    protected WindowManager.LayoutParams getAttributes() {
        // Returns null when the dialog has no window yet; otherwise the window's own params,
        // widened to fill the screen.
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            return layoutParams;
        }
        return null;
    }

    @Override
    protected int getWindowAnimations() {
        return 0;
    }

    @Override
    protected String getLayoutName() {
        // Layout looked up by name; it must contain the views fetched below by name, such as
        // header_layout, tv_html, btn_positive and btn_negative.
        return "r7_dialog_privacy";
    }


    @Override
    protected void init() {
        initView();


        // Only in portrait does the header get top padding equal to the status bar height, so its
        // content starts below the status bar and notch area.
        if (!OrientationUtil.isLandscape()) {
            // 适配下刘海屏
            FrameLayout frameLayout = getView("header_layout");
            frameLayout.setPadding(0, getStatusBarHeight(activity), 0, 0);
        }
    }


    /**
     * 获取系统（状态）通知栏的高度
     */
    private int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // Reads the platform's own status_bar_height dimension, converted to pixels for this
        // device.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        int height = resources.getDimensionPixelSize(resourceId);
        return height;
    }

    /**
     * 初始化视图
     */
    private void initView() {
        TextView tvPolicyTitle = getView("tv_policy_title");
        tvPolicyTitle.setText(LanguageUtils.getLanguageString("txt_policy_title"));


        TextView mHtmlContentTv = getView("tv_html");
        String protocolContent = null;
        if (this.isCustomPrivacy) {
            protocolContent = LanguageUtils.getLanguageString("txt_policy_tips1");
            // If either link phrase is missing from the custom text, the default tips text is used
            // instead, so both links can still be made clickable.
            if (!CommonUtils.containsIgnoreCase(protocolContent, linkText1) || !CommonUtils.containsIgnoreCase(protocolContent, linkText2)) {
                protocolContent = LanguageUtils.getLanguageString("txt_policy_tips");
            }
        } else {
            protocolContent = LanguageUtils.getLanguageString("txt_policy_tips");
        }
        int titleColor = ContextCompat.getColor(activity, ResourceUtils.getColorId("r7_color_agreement"));
        int linkColor = ContextCompat.getColor(activity, ResourceUtils.getColorId("r7_color_agreement_privacy"));

        SpannableString spanStr = new SpannableString(protocolContent);
        int start = 0;
        int end = spanStr.length();

        ForegroundColorSpan colorSpan = new ForegroundColorSpan(titleColor);
        // The base color covers the whole text; the spans added below override it only on their
        // own ranges.
        spanStr.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        String boldText = LanguageUtils.getLanguageString("txt_policy_link");
        int boldIndex = CommonUtils.indexOfIgnoreCase(protocolContent, boldText);

        if (boldIndex >= 0) {
            ForegroundColorSpan boldSpan = new ForegroundColorSpan(Color.RED);
            // The match is case-insensitive, but its end comes from the length of the looked-up
            // phrase. For example, "terms" found in "Read the Terms now" gives index 9 and end 14.
            int boldEnd = boldIndex + boldText.length();
            spanStr.setSpan(boldSpan, boldIndex, boldEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }

        // The second phrase gets a real bold StyleSpan, while the first one above only got a red
        // foreground color.
        boldText = LanguageUtils.getLanguageString("txt_policy_link0");
        boldIndex = CommonUtils.indexOfIgnoreCase(protocolContent, boldText);
        if (boldIndex >= 0) {
            StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
            int boldEnd = boldIndex + boldText.length();
            spanStr.setSpan(boldSpan, boldIndex, boldEnd, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }


        int index = CommonUtils.indexOfIgnoreCase(protocolContent, linkText1);
        if (index >= 0) {
            ForegroundColorSpan linkColorSpan = new ForegroundColorSpan(linkColor);
            spanStr.setSpan(linkColorSpan, index, index + linkText1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // A color span and a ClickableSpan share the same range, so the phrase is both tinted
            // and tappable.
            ClickableSpan clickSpan = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    // Repeated taps are dropped so only one web dialog opens.
                    if (CommonUtils.isDoubleClick()) {
                        return;
                    }
                    String title = LanguageUtils.getLanguageString("txt_policy_link1_title");
                    String url = AgreementUtils.getUserClauseUrl();
                    AgreementUtils.openWebDialog(activity, title, url);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Replaces the default link look with linkColor and no underline.
                    super.updateDrawState(ds);
                    ds.setColor(linkColor);
                    ds.setUnderlineText(false);
                }
            };
            spanStr.setSpan(clickSpan, index, index + linkText1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // Same handling as the first link, but this one opens the privacy protocol URL under its
        // own title.
        int index2 = CommonUtils.indexOfIgnoreCase(protocolContent, linkText2);
        if (index2 >= 0) {
            ForegroundColorSpan linkColorSpan = new ForegroundColorSpan(linkColor);
            spanStr.setSpan(linkColorSpan, index2, index2 + linkText2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            ClickableSpan clickSpan = new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    if (CommonUtils.isDoubleClick()) {
                        return;
                    }
                    String title = LanguageUtils.getLanguageString("txt_policy_link2_title");
                    String url = AgreementUtils.getPrivacyProtocolUrl();
                    AgreementUtils.openWebDialog(activity, title, url);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(linkColor);
                    ds.setUnderlineText(false);
                }
            };
            spanStr.setSpan(clickSpan, index2, index2 + linkText2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // Adds 1 pixel and then multiplies the line height by 1.5.
        mHtmlContentTv.setLineSpacing(1.0f, 1.5f);
        // Without LinkMovementMethod the ClickableSpans would be drawn but taps would not reach
        // their onClick.
        mHtmlContentTv.setMovementMethod(LinkMovementMethod.getInstance());
        mHtmlContentTv.setText(spanStr);


        Button btn = getView("btn_positive");
        btn.setText(LanguageUtils.getLanguageString("txt_policy_tips_confirm"));
        // Both buttons go through finish, which applies the same double-click guard.
        btn.setOnClickListener(v -> finish(true));


        btn = getView("btn_negative");
        btn.setText(LanguageUtils.getLanguageString("txt_policy_tips_cancel"));
        btn.setOnClickListener(v -> finish(false));
    }

    private void finish(boolean isAgreed) {
        // 快速点击拦截
        if (CommonUtils.isDoubleClick()) {
            return;
        }


        if (isAgreed) {
            // Agree reports true and dismisses at once; nothing in this class persists the
            // agreement.
            LoginProcessHelper.protocolProcess(ProcessNode.ProtocolNode.PROCESS_ROAD7_PRIVACY_CLICK_AGREE);
            booleanResultCallback.onComplete(new Result<>(true));
            dismiss();
        } else {
            // 延迟返回
            LoginProcessHelper.protocolProcess(ProcessNode.ProtocolNode.PROCESS_ROAD7_PRIVACY_CLICK_UN_AGREE);
            // The Handler is bound to the calling thread's Looper (the UI thread for a click), so
            // after 1000 ms the callback gets false and the dialog is dismissed.
            new Handler().postDelayed(() -> {
                booleanResultCallback.onComplete(new Result<>(false));
                dismiss();
            }, 1000);
        }
    }


}
