/*
 * Builds the login entry dialog and drives it to a login call. On init it logs a page-show
 * analytics node and copies the login type list from AccountType. It then removes the types the
 * server config marks as hidden, logs the result and binds it to a list view. Tapping a row logs a
 * click node for that type and starts a LoginManager login for the mapped account type, but only
 * when the agreement check passes and no login is already running. The isClick flag blocks further
 * taps until the login callback clears it.
 */
package com.renlara.sdk.overseas.user.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.renlara.sdk.data.config.Constants;
import com.renlara.sdk.overseas.init.InitManagerImpl;
import com.renlara.sdk.overseas.init.entity.ConfigEntity;
import com.renlara.sdk.overseas.init.entity.Publics;
import com.renlara.sdk.overseas.ui.BaseDialog;
import com.renlara.sdk.overseas.ui.widget.AgreementView;
import com.renlara.sdk.overseas.user.analytics.LoginProcessHelper;
import com.renlara.sdk.overseas.user.analytics.node.ProcessNode.LoginNode;
import com.renlara.sdk.overseas.user.analytics.wrapper.ProcessNodeWrapper;
import com.renlara.sdk.overseas.user.constant.AccountType;
import com.renlara.sdk.overseas.user.dialog.adapter.LoginTypeAdapter;
import com.renlara.sdk.overseas.user.entity.UserInfo;
import com.renlara.sdk.overseas.user.login.LoginManager;
import com.renlara.sdk.overseas.util.AccountUtils;
import com.renlara.sdk.overseas.util.AgreementUtils;
import com.renlara.sdk.overseas.util.FlagUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @Description : 登录入口选择 Dialog
 */
public class EntryDialog extends BaseDialog<UserInfo> {

    /**
     * Working list of login type strings for this dialog. The adapter shows it and the click
     * handler reads it by position, so both depend on the same order.
     */
    private List<String> mLoginTypeList;

    /**
     * Stops repeated taps. It is set only after the agreement check passes and cleared in the
     * login callback, so only one login runs per tap.
     */
    private boolean isClick = false;

    private AgreementView agreementView;

    public EntryDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected String getLayoutName() {
        return "r7_dialog_entry";
    }

    @Override
    protected void init() {
        // Logged when the dialog builds its content. show() logs a separate node each time the
        // dialog is shown.
        LoginProcessHelper.loginProcess(LoginNode.LOGIN_PAGE_SHOW);
        mLoginTypeList = new ArrayList<>();
        // The entries are copied into a new ArrayList, so the removals in checkIfClosedLoginType
        // change only this dialog's list and not the list that getLoginList returned.
        mLoginTypeList.addAll(AccountType.getLoginList());
        initLoginListView();
        // 修改主UI显示状态
        AccountUtils.INSTANCE.setShowMainUI(true);
    }

    @Override
    public void show() {
        super.show();
        // Logged after super.show(), so the node marks a dialog that is already showing.
        LoginProcessHelper.loginProcess(LoginNode.LOGIN_PAGE_SHOW_METHOD);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        LoginProcessHelper.loginProcess(LoginNode.LOGIN_PAGE_DISMISS_METHOD);
    }

    private void initLoginListView() {
        ListView mListView = (ListView) getView("ll_login_type");
        // Filtering has to run first, because the logged list and the adapter must both see the
        // reduced list.
        checkIfClosedLoginType();
        Map<String, Object> successExtraMap = Constants.getSuccessExtraMap();
        // String concatenation logs the list's toString form, for example "[guest, google]".
        successExtraMap.put("loginList", "" + mLoginTypeList);
        LoginProcessHelper.loginProcess(LoginNode.LOGIN_PAGE_FILTER_LOGIN_LIST, successExtraMap);
        // ColorDrawable(0) is fully transparent, so a tapped row shows no selection highlight.
        mListView.setSelector(new ColorDrawable(0));
        LoginTypeAdapter adapter = new LoginTypeAdapter(activity, mLoginTypeList);
        mListView.setAdapter(adapter);
        Map<String, Object> successExtraMap1 = Constants.getSuccessExtraMap();
        successExtraMap1.put("loginList", "" + mLoginTypeList);
        // The lambda reads agreementView when a tap happens, not when it is created. The field is
        // assigned below, before any tap can occur.
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            if (!isClick) {
                // If the agreement is not accepted, isClick stays false and the user can tap
                // again.
                if (agreementView.checkUserAgreement()) {
                    isClick = true;
                    // The click node is logged before login() logs the account-type node, which
                    // keeps the analytics order click then type.
                    clickEvent(mLoginTypeList.get(position));
                    login(mLoginTypeList.get(position));
                }
            }
        });

        agreementView = (AgreementView) getView("agreement_view");
        agreementView.setAgreementViewListener(new AgreementView.AgreementViewListener() {
            @Override
            public void onUserAgreementClick(String title, String url) {
                // 用户协议
                AgreementUtils.openWebDialog(activity, title, url);
            }

            @Override
            public void onPrivacyAgreementClick(String title, String url) {
                // 隐私协议
                AgreementUtils.openWebDialog(activity, title, url);
            }
        });
        // The view still gets its link listener, but stays hidden when the flag turns agreements
        // off.
        if (!FlagUtils.isShowAgreementView()) {
            agreementView.setVisibility(View.GONE); // 隐私协议禁用，隐藏协议展示
        }
    }


    /**
     * Maps a login type string to its click analytics node. A string with no case leaves
     * processNode null, so nothing is logged.
     */
    private void clickEvent(String loginType) {
        ProcessNodeWrapper processNode = null;
        switch (loginType) {
            case "guest":// 游客登录
                processNode = LoginNode.LOGIN_PAGE_CLICK_GUEST;
                break;
            case "google":
                processNode = LoginNode.LOGIN_PAGE_CLICK_GOOGLE;
                break;
            case "facebook":
                processNode = LoginNode.LOGIN_PAGE_CLICK_FACEBOOK;
                break;
            case "login":// road7登录
                processNode = LoginNode.LOGIN_PAGE_CLICK_ROAD7;
                break;
            default:
                break;
        }
        if (processNode != null) {
            LoginProcessHelper.loginProcess(processNode);
        }
    }

    /**
     * Converts the type string to an account type through AccountType, logs both values and starts
     * the login. The true argument is passed as given.
     */
    private void login(String loginType) {
        int accountType = AccountType.getType(loginType);
        Map<String, Object> successExtraMap = Constants.getSuccessExtraMap();
        successExtraMap.put("loginType", loginType);
        successExtraMap.put("accountType", accountType);
        LoginProcessHelper.loginProcess(LoginNode.LOGIN_PAGE_ACCOUNT_TYPE, successExtraMap);
        // 进行登录
        LoginManager.INSTANCE.loginWithType(activity, accountType, true, result -> {
            // The callback re-enables taps before it hands the result to the progress dialog.
            isClick = false;
            LoginManager.INSTANCE.showProgressDialog(activity, result);
        });
    }

    /**
     * Each config code is paired with one list entry. For example, a config of "0,4" removes
     * "login" and "google". remove(Object) drops the first match and does nothing when the entry
     * is absent.
     */
    private void checkIfClosedLoginType() {
        if (isClosedLoginType(0)) {
            mLoginTypeList.remove("login");
        }
        if (isClosedLoginType(2)) {
            mLoginTypeList.remove("facebook");
        }
        if (isClosedLoginType(4)) {
            mLoginTypeList.remove("google");
        }
        if (isClosedLoginType(9999)) {
            mLoginTypeList.remove("guest");
        }
    }

    /**
     * Returns true when loginType appears in the config's registerNotShowType value. A missing
     * config, missing publics or null value means nothing is hidden.
     */
    private boolean isClosedLoginType(int loginType) {
        ConfigEntity entity = InitManagerImpl.INSTANCE.getConfigEntity();
        if (entity == null) {
            return false;
        }
        Publics publics = entity.getPublics();
        if (publics == null) {
            return false;
        }
        String registerNotShowType = publics.getRegisterNotShowType();
        if (registerNotShowType == null) {
            return false;
        }
        // Full-width commas are turned into ASCII commas so either separator works. For example,
        // "2，9999" becomes "2,9999", which hides codes 2 and 9999.
        if (registerNotShowType.contains("，")) {
            registerNotShowType = registerNotShowType.replace("，", ",");
        }
        if (registerNotShowType.contains(",")) {
            String[] login = registerNotShowType.split(",");
            for (String notShowTypes : login) {
                // Empty parts, such as those from "2,,4", and non-digit parts such as " 4" (the
                // space is not a digit) are skipped instead of parsed.
                if (TextUtils.isEmpty(notShowTypes)) {
                    continue;
                }
                if (!TextUtils.isDigitsOnly(notShowTypes)) {
                    continue;
                }
                int notShowType = Integer.parseInt(notShowTypes);
                if (loginType == notShowType) { // 不展示
                    return true;
                }
            }
        } else {
            // When there is no comma, the value is one code. For example, "4" matches only
            // loginType 4, and an empty string hides nothing.
            if (TextUtils.isEmpty(registerNotShowType)) {
                return false;
            }
            if (!TextUtils.isDigitsOnly(registerNotShowType)) {
                return false;
            }
            int i = Integer.parseInt(registerNotShowType);
            return loginType == i; // 不展示
        }
        // Reached when no part of the comma list matches loginType.
        return false;
    }
}
