/*
 * Dialog screen that binds an account-and-password login to the current user. It reuses the
 * register layout, hides the title and back bar, and relabels the button as a bind action.
 * initView looks up views by resource name and tags each clickable view with a Buttons value,
 * which onClick switches on. On confirm, the input is checked and written into the shared UserInfo
 * and NetParamsBean held by SDKFunctionHelper, then passed to AccountBindHelper. A successful bind
 * or the close button returns to BindAccountActivity.
 */
package com.renlara.sdk.account.ui;

import android.content.Context;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.renlara.SDKFunctionHelper;
import com.renlara.framework.MelteviaActivity;
import com.renlara.interfaces.ParseResultCallBack;
import com.renlara.localbeans.NetParamsBean;
import com.renlara.localbeans.UserInfo;
import com.renlara.manager.Response;
import com.renlara.sdk.account.helper.AccountBindHelper;
import com.renlara.sdk.account.validator.AccountInputValidator;
import com.renlara.sdk.utils.CommonUtil;
import com.renlara.sdk.utils.CryptogramUtil;
import com.renlara.sdk.utils.ResourceUtil;

/**
 * @description: 绑定7road账号入口
 */
public class Bind7RoadActivity extends MelteviaActivity{


    private ImageView checkImage;
    private RelativeLayout checkLayout;
    private EditText accountInput;
    private EditText passwordInput;
    private EditText confirmPasswordInput;
    private Button registerButton;
    private RelativeLayout closeLayout;

    /**
     * Each view given this listener in initView carries one of these tags; onClick casts the tag
     * and switches on it.
     */
    private enum Buttons {
        BTN_REGISTER,
        LAYOUT_CHECK,
        LAYOUT_BACK,
    }

    /**
     * Resource names resolved through ResourceUtil at runtime, so they must match ids in the
     * layout.
     */
    private final String registerButtonKey = "btn_register";

    private final String checkImageKey = "img_check";

    private final String checkLayoutKey = "layout_check";

    private final String closeLayoutKey = "layout_close";


    public Bind7RoadActivity(Context context) {
        super(context);
    }


    @Override
    protected int createView() {
        //设置布局id
        return ResourceUtil.getLayoutId(context, "cg_activity_register");
    }

    @Override
    protected void initView() {

        ImageView imgLogo = (ImageView) findViewById(ResourceUtil.getId(getContext(),"img_logo"));
        imgLogo.setImageResource(ResourceUtil.getDrawableId(getContext(), "cg_logo"));
        imgLogo.setVisibility(View.VISIBLE);

        //隐藏标题
        findViewById(ResourceUtil.getId(context, "txt_title")).setVisibility(View.GONE);

        findViewById(ResourceUtil.getId(context, "layout_back")).setVisibility(View.GONE);



        //获取账号输入框，密码输入框，密码确认输入框
        accountInput        = (EditText) findViewById(ResourceUtil.getId(context, "edit_account"));
        passwordInput       = (EditText) findViewById(ResourceUtil.getId(context, "edit_pwd"));
        confirmPasswordInput= (EditText) findViewById(ResourceUtil.getId(context, "edit_confirm_pwd"));

        //获取明文密码复选框图片,复选框布局，注册按钮
        checkImage          = (ImageView) findViewById(ResourceUtil.getId(context, checkImageKey));
        checkLayout         = (RelativeLayout) findViewById(ResourceUtil.getId(context, checkLayoutKey));
        registerButton      = (Button) findViewById(ResourceUtil.getId(context, registerButtonKey));

        //获取关闭浮层布局id
        closeLayout         = (RelativeLayout) findViewById(ResourceUtil.getId(context, closeLayoutKey));

        registerButton.setTag(Buttons.BTN_REGISTER);
        checkLayout.setTag(Buttons.LAYOUT_CHECK);
        closeLayout.setTag(Buttons.LAYOUT_BACK);

        registerButton.setOnClickListener(this);
        checkLayout.setOnClickListener(this);
        closeLayout.setOnClickListener(this);

        //隐藏复选框图片
        checkImage.setVisibility(View.INVISIBLE);

        // The checkbox image starts hidden, which matches the masked state that LAYOUT_CHECK
        // toggles from.
        registerButton.setText(ResourceUtil.getString(context, "txt_confirm_bind"));
    }


    @Override
    public void onClick(View v) {
        //检查双击, 双击后什么都不做
        if (CommonUtil.isDoubleClick()) {
            return;
        }

        // Repeated taps were dropped by the isDoubleClick check above; the cast relies on the view
        // carrying a Buttons tag.
        switch ((Buttons)v.getTag()) {
            case BTN_REGISTER :
                //提交注册事件
                UserInfo userInfo = SDKFunctionHelper.getInstance().getResponse().getUserInfo();
                NetParamsBean netParamsBean = SDKFunctionHelper.getInstance().getResponse().getNetParamsBean();


                String account      = accountInput.getText().toString().trim();
                String password     = passwordInput.getText().toString().trim();
                String confirmPwd   = confirmPasswordInput.getText().toString().trim();
                // The account text is written into both the third-party id and the unionid fields
                // before any check runs.
                netParamsBean.setThirdPartyId(account);
                netParamsBean.setUnionid(account);

                // An empty account gets its own hint before the combined account and password
                // check.
                if (account.equals("")) {
                    Toast.makeText(context, ResourceUtil.getStringId(context, "txt_hint_account"), Toast.LENGTH_SHORT).show();
                    return;
                }



                // A false result ends the click without submitting anything.
                if(!AccountInputValidator.checkAccountAndPassword(context, account, password)) return;


                //检查确认密码是否与密码匹配
                if (!confirmPwd.equals(password)) {
                    Toast.makeText(context, ResourceUtil.getStringId(context, "two_psw_unlike"), Toast.LENGTH_SHORT).show();
                    return;
                }


                int type = 1;
                if (CommonUtil.emailFormat(account)) {
                    userInfo.setEmail(account);
                }else {
                    userInfo.setEmail("");
                    type = 0;
                }

                userInfo.setAccountType(type);
                userInfo.setUserName(account);
                // The password is put on UserInfo only as its MD5 hash.
                userInfo.setPassword(CryptogramUtil.encryptMD5(password));
                // Both edited objects are written back to the shared response before the bind
                // request reads UserInfo.
                SDKFunctionHelper.getInstance().getResponse().setUserInfo(userInfo);
                SDKFunctionHelper.getInstance().getResponse().setNetParamsBean(netParamsBean);

                submitBind(userInfo);

                break;

            case LAYOUT_CHECK :
                // The checkbox image's visibility holds the show-password state: visible means
                // both password fields show plain text.
                if (checkImage.getVisibility() == View.VISIBLE) {
                    //若已选中图片复选框，则取消选中图片复选框并显示密码密文.
                    checkImage.setVisibility(View.INVISIBLE);
                    passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    confirmPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    //若未选中图片复选框，则选择图片复选框并显示密码明文
                    checkImage.setVisibility(View.VISIBLE);
                    passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    confirmPasswordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                break;

            case LAYOUT_BACK :
                // Closing goes back to the bind list screen instead of dismissing the dialog.
                jumpToActivity(new BindAccountActivity(this.context));
                break;
            default:
                break;
        }
    }

    /**
     * 注册
     * @param userInfo
     */
    private void submitBind(UserInfo userInfo){
        // On failure, the toast uses the string resource named net_error_ followed by the code;
        // for example, code 30501 looks up net_error_30501.
        AccountBindHelper.getInstance().bindRoadAccount(userInfo, new ParseResultCallBack() {
            @Override
            public void fail(int i, String s) {
                //提示错误信息
                Toast.makeText(context, ResourceUtil.getStringId(context, "net_error_" + i), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void success(Response response) {

                // The screen change is posted with runOnUiThread, so it runs on the UI thread
                // whichever thread delivers success.
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //注册成功，进入关联账号界面
                        jumpToActivity(new BindAccountActivity(context));
                    }
                });

            }
        });
    }
}
