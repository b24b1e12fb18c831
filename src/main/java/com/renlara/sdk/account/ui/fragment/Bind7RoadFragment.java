/*
 * Collects an account name and a password typed twice, checks them, and binds that account to the
 * signed-in user. bindViews looks up the inputs, tags the confirm button and the show-password row
 * with Buttons values, and routes their clicks to onClick, which switches on the tag. The register
 * branch writes the account into the shared SDK response's user info and network params, hashes
 * the password and passes the info to bindAccount. A successful bind sets static state on
 * AccountManagerFragmentActivity and leaves the page through finishBindAndReturn.
 */
package com.renlara.sdk.account.ui.fragment;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.renlara.SDKFunctionHelper;
import com.renlara.framework.MelteviaFragmentActivity;
import com.renlara.helper.CallBackHelper;
import com.renlara.interfaces.ParseResultCallBack;
import com.renlara.localbeans.NetParamsBean;
import com.renlara.localbeans.UserInfo;
import com.renlara.manager.Response;
import com.renlara.sdk.account.helper.AccountBindHelper;
import com.renlara.sdk.account.ui.AccountManagerFragmentActivity;
import com.renlara.sdk.account.util.AccountInputValidator;
import com.renlara.sdk.utils.CommonUtil;
import com.renlara.sdk.utils.CryptogramUtil;
import com.renlara.sdk.utils.ResourceUtil;
import com.renlara.widget.MelteviaFragment;

public class Bind7RoadFragment extends MelteviaFragment {

    /**
     * Resource names used to look up the confirm button, the show-password check mark and the row
     * that toggles it.
     */
    private final String registerBtnName = "btn_register";
    private final String checkImageName = "img_check";
    private final String checkLayoutName = "layout_check";
    private Button registerBtn;
    private ImageView checkImage;
    private RelativeLayout checkLayout;
    private EditText accountEdit;
    private EditText pwdEdit;
    private EditText confirmPwdEdit;

    public Bind7RoadFragment(MelteviaFragmentActivity activity) {
        super(activity);
    }

    @Override
    public void onCreat(View view) {
        super.onCreat(view);
        bindViews(view);
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        return inflater.inflate(ResourceUtil.getLayoutId(getContext(), "cg_activity_bind_road"), null);
    }

    @Override
    public void onClick(View v) {
        // A click that CommonUtil treats as a double click is dropped, so one tap cannot send two
        // bind requests.
        if (CommonUtil.isDoubleClick()) {
            return;
        }
        // The tag set in bindViews tells which view was clicked; both views with this listener
        // carry a Buttons value.
        Buttons buttons = (Buttons) v.getTag();
        switch (buttons) {
            case BTN_REGISTER:
                // Both objects come from the SDK-wide response, so the edits below change shared
                // state, and they are stored back on it once the input passes its checks.
                UserInfo info = SDKFunctionHelper.getInstance().getResponse().getUserInfo();
                NetParamsBean params = SDKFunctionHelper.getInstance().getResponse().getNetParamsBean();

                String account = accountEdit.getText().toString().trim();
                String pwd = pwdEdit.getText().toString().trim();
                String confirmPwd = confirmPwdEdit.getText().toString().trim();
                params.setThirdPartyId(account);
                params.setUnionid(account);
                // A false result from AccountInputValidator stops here and no bind request is
                // sent.
                if (!AccountInputValidator.checkAccountAndPassword(getContext(), account, pwd)) {
                    return;
                }
                // Both passwords are trimmed before comparing, so "abc " and "abc" count as a
                // match; a mismatch shows a toast and sends nothing.
                if (!confirmPwd.equals(pwd)) {
                    Toast.makeText(
                            getContext(),
                            ResourceUtil.getStringId(getContext(), "two_psw_unlike"),
                            Toast.LENGTH_SHORT
                    ).show();
                    return;
                }
                // Only the MD5 hash from CryptogramUtil is stored on the user info, not the typed
                // password.
                info.setAccountType(0);
                info.setUserName(account);
                info.setPassword(CryptogramUtil.encryptMD5(pwd));

                SDKFunctionHelper.getInstance().getResponse().setUserInfo(info);
                SDKFunctionHelper.getInstance().getResponse().setNetParamsBean(params);
                bindAccount(info);
                break;
            case LAYOUT_CHECK:
                // Both password fields switch together. A visible check mark means plain text, so
                // a tap hides the mark and masks both fields; otherwise it shows the mark and
                // reveals them.
                if (checkImage.getVisibility() == View.VISIBLE) {
                    checkImage.setVisibility(View.INVISIBLE);
                    pwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    confirmPwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    checkImage.setVisibility(View.VISIBLE);
                    pwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    confirmPwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                break;
            default:
                break;
        }

    }

    private void bindViews(View view) {
        accountEdit = (EditText) findViewById(ResourceUtil.getId(getContext(), "edit_account"));
        pwdEdit = (EditText) findViewById(ResourceUtil.getId(getContext(), "edit_pwd"));
        confirmPwdEdit = (EditText) findViewById(ResourceUtil.getId(getContext(), "edit_confirm_pwd"));
        checkImage = (ImageView) findViewById(ResourceUtil.getId(getContext(), checkImageName));
        checkLayout = (RelativeLayout) findViewById(ResourceUtil.getId(getContext(), checkLayoutName));
        registerBtn = (Button) findViewById(ResourceUtil.getId(getContext(), registerBtnName));
        registerBtn.setTag(Buttons.BTN_REGISTER);
        checkLayout.setTag(Buttons.LAYOUT_CHECK);
        registerBtn.setOnClickListener(this);
        checkLayout.setOnClickListener(this);
        // The check mark starts hidden, so the first tap on the row takes the reveal branch of
        // onClick.
        checkImage.setVisibility(View.INVISIBLE);
        registerBtn.setText(ResourceUtil.getString(getContext(), "txt_confirm_bind"));
    }

    private void bindAccount(UserInfo info) {
        // fail builds the toast's resource name from the code: for example, code 118 looks up
        // "net_error_118".
        AccountBindHelper.getInstance().bindRoadAccount(info, new ParseResultCallBack() {
            @Override
            public void fail(int code, String message) {
                Toast.makeText(
                        getContext(),
                        ResourceUtil.getStringId(getContext(), "net_error_" + code),
                        Toast.LENGTH_SHORT
                ).show();
            }

            @Override
            public void success(Response response) {
                // Registration is reported to CallBackHelper only when the server marks this as a
                // first login and also returns user info; the user id is passed as a string.
                if (response != null && response.getNetParamsBean() != null) {
                    if (response.getNetParamsBean().isFirstLogin() && response.getUserInfo() != null) {
                        CallBackHelper.registerSuccess(response.getUserInfo().getUserId() + "");
                    }
                }
                // Flags the binding change for AccountManagerFragmentActivity, then shows a toast
                // and leaves the page.
                AccountManagerFragmentActivity.bindChanged = true;
                Toast.makeText(getContext(),
                        ResourceUtil.getStringId(getContext(), "account_bind_success"), Toast.LENGTH_SHORT).show();
                finishBindAndReturn();
            }
        });
    }

    private void finishBindAndReturn() {
        // Leaves this page through clearTaskAndback, then sets the static page type on
        // AccountManagerFragmentActivity.
        clearTaskAndback(6);
        AccountManagerFragmentActivity.pageType = 2;
    }

    /**
     * Tags attached to the clickable views so onClick can switch on them.
     */
    private enum Buttons {
        BTN_REGISTER,
        LAYOUT_CHECK,
        LAYOUT_BACK,
    }
}
