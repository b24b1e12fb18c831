/*
 * Dialog that lists three bindable login types and binds the current user to one of them. initView
 * tags and wires each button and sets every button to the unbound label. loadBindStatus then
 * fetches the bind list, and refreshBindStatus greys out and disables the button for each type
 * already bound. The Facebook and Google paths first sign in through BindStatusManager and store
 * the returned NetParamsBean on the shared response in SDKFunctionHelper. They then call
 * AccountBindHelper with the shared UserInfo. The road path opens Bind7RoadActivity instead.
 */
package com.renlara.sdk.account.ui;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renlara.SDKFunctionHelper;
import com.renlara.framework.MelteviaActivity;
import com.renlara.interfaces.LoginCallBack;
import com.renlara.interfaces.ParseResultCallBack;
import com.renlara.localbeans.NetParamsBean;
import com.renlara.localbeans.UserInfo;
import com.renlara.manager.Response;
import com.renlara.sdk.account.bean.BindMsgBean;
import com.renlara.sdk.account.helper.AccountBindHelper;
import com.renlara.sdk.account.interfaces.IResult;
import com.renlara.sdk.account.manager.BindStatusManager;
import com.renlara.sdk.account.operator.BindListOperator;
import com.renlara.sdk.utils.CommonUtil;
import com.renlara.sdk.utils.LogUtils;
import com.renlara.sdk.utils.ResourceUtil;

/**
 * @description: 绑定账号入口
 */

public class BindAccountActivity extends MelteviaActivity {

    private TextView titleView;
    private RelativeLayout backLayout;
    private RelativeLayout closeLayout;
    private LinearLayout roadAccountLayout;
    private LinearLayout facebookLayout;
    private LinearLayout googleLayout;
    private Button roadBindButton;
    private Button facebookBindButton;
    private Button googleBindButton;

    /**
     * Close and back both carry BTN_BACK, so either one dismisses the dialog.
     */
    private enum TAG {
        BTN_ROAD,
        BTN_FACEBOOK,
        BTN_GOOGLE,
        BTN_BACK,
    }

    public BindAccountActivity(Context context) {
        super(context);
    }

    @Override
    protected int createView() {
        //绑定布局
        return ResourceUtil.getLayoutId(context, "cg_activity_bind");
    }


    @Override
    protected void initView() {

        //获取顶部logo栏，并隐藏logo
        View logoImage = findViewById(ResourceUtil.getId(context, "img_logo"));

        //隐藏logo
        logoImage.setVisibility(View.GONE);

        //初始化关闭按钮
        closeLayout = (RelativeLayout) findViewById(ResourceUtil.getId(context, "layout_close"));
        closeLayout.setOnClickListener(this);
        closeLayout.setTag(TAG.BTN_BACK);

        //初始化返回按钮
        backLayout = (RelativeLayout) findViewById(ResourceUtil.getId(context, "layout_back"));
        backLayout.setTag(TAG.BTN_BACK);
        backLayout.setOnClickListener(this);

        //初始化标题
        titleView = (TextView) findViewById(ResourceUtil.getId(context, "txt_title"));
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(ResourceUtil.getString(context, "cg_txt_bind"));


        //7Road账号绑定布局
        roadAccountLayout = (LinearLayout) findViewById(ResourceUtil.getId(context, "ll_account_road"));

        //facebook账号绑定布局
        facebookLayout = (LinearLayout) findViewById(ResourceUtil.getId(context, "ll_account_facebook"));

        //google账号绑定布局
        googleLayout   = (LinearLayout) findViewById(ResourceUtil.getId(context, "ll_account_google"));

        //初始化绑定状态按钮
        roadBindButton      = (Button) findViewById(ResourceUtil.getId(context, "btn_bind_status_road"));
        facebookBindButton  = (Button) findViewById(ResourceUtil.getId(context, "btn_bind_status_facebook"));
        googleBindButton    = (Button) findViewById(ResourceUtil.getId(context, "btn_bind_status_google"));

        //设置按钮tag及回调函数
        roadBindButton.setTag(TAG.BTN_ROAD);
        roadBindButton.setOnClickListener(this);
        // Every button starts unbound and clickable; only refreshBindStatus changes that, after
        // the bind list request succeeds.
        roadBindButton.setText(ResourceUtil.getString(context, "txt_unbind"));

        facebookBindButton.setTag(TAG.BTN_FACEBOOK);
        facebookBindButton.setOnClickListener(this);
        facebookBindButton.setText(ResourceUtil.getString(context, "txt_unbind"));

        googleBindButton.setTag(TAG.BTN_GOOGLE);
        googleBindButton.setOnClickListener(this);
        googleBindButton.setText(ResourceUtil.getString(context, "txt_unbind"));



        //刷新页面
        loadBindStatus();
    }

    @Override
    public void onClick(View v) {
        //检查双击
        if (CommonUtil.isDoubleClick()) {
            return;
        }
        switch ((TAG)v.getTag()) {
            case BTN_ROAD:
                //绑定7road账号
                bindRoad();
                break;

            case BTN_FACEBOOK:
                //绑定facebook账号
                bindFacebook();
                break;

            case BTN_GOOGLE:
                //绑定google账号
                bindGoogle();
                break;

            case BTN_BACK:
                //关闭
                Log.d("btn_back", "");
                this.dismiss();
                break;
        }
    }


    /**
     * 打开关联账号界面
     */
    public static BindAccountActivity open(Context context) {
        // Builds and shows the dialog in one step, then returns it so the caller can keep a
        // reference.
        BindAccountActivity dialog = new BindAccountActivity(context);

        dialog.show();
        return dialog;
    }

    /**
     * 刷新绑定状态显示
     */
    private void refreshBindStatus() {

        // Each entry is matched by account type. Type 2 marks the Facebook button, 4 marks the
        // Google button and 0 marks the road button. Any other type leaves all buttons unchanged.
        for (BindMsgBean bindData : BindStatusManager.getInstance().getBindList()) {


            if (bindData.getAccountType() == 2) {
                // This sets clickable false and a grey background; the bind success handlers below
                // change only the text and background.
                facebookBindButton.setClickable(false);
                facebookBindButton.setText(ResourceUtil.getStringId(context, "txt_have_binded"));
                facebookBindButton.setBackgroundResource(ResourceUtil.getDrawableId(context, "cg_shap_gray"));
                continue;
            }

            if (bindData.getAccountType() == 4) {
                googleBindButton.setClickable(false);
                googleBindButton.setText(ResourceUtil.getStringId(context, "txt_have_binded"));
                googleBindButton.setBackgroundResource(ResourceUtil.getDrawableId(context, "cg_shap_gray"));
                continue;
            }

            if (bindData.getAccountType() == 0) {
                roadBindButton.setClickable(false);
                roadBindButton.setText(ResourceUtil.getStringId(context, "txt_have_binded"));
                roadBindButton.setBackgroundResource(ResourceUtil.getDrawableId(context, "cg_shap_gray"));
                continue;
            }
        }
    }


    /**
     * facebook账号绑定
     */
    private void bindFacebook() {
        BindStatusManager.getInstance().loginByFacebook(context, new LoginCallBack() {
            @Override
            public void onSuccess(UserInfo info, NetParamsBean netParamsBean) {

                //保存netParamsBean
                SDKFunctionHelper.getInstance().getResponse().setNetParamsBean(netParamsBean);

                AccountBindHelper.getInstance().bindThirdPartyAccount(SDKFunctionHelper.getInstance()
                                .getResponse().getUserInfo(),
                        new ParseResultCallBack() {
                            @Override
                            public void fail(int i, String s) {
                                //绑定失败弹出错误

                                LogUtils.e("bind facebook = " + i + s);
                                // The message is the string resource named net_error_ plus the
                                // code; for example, code 30501 looks up net_error_30501.
                                Toast.makeText(context, ResourceUtil.getString(context, "net_error_" + i), Toast.LENGTH_SHORT).show();

                            }

                            @Override
                            public void success(Response response) {
                                // Only the text and background change here, so the button stays
                                // clickable until the next refreshBindStatus.
                                facebookBindButton.setText(
                                        ResourceUtil.getString(context, "txt_have_binded")
                                );

                                facebookBindButton.setBackgroundResource(
                                        ResourceUtil.getDrawableId(context, "cg_shap_gray")
                                );
                            }
                        }
                );
            }

            @Override
            public void onError() {

            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * google账号绑定
     */
    private void bindGoogle() {
        BindStatusManager.getInstance().loginByGoogle(context, new IResult() {
            @Override
            public void success(UserInfo userInfo, NetParamsBean netParamsBean) {

                // netParamsBean is dereferenced here, so this path needs a non-null bean from the
                // Google login.
                LogUtils.e("loginByGoogle  netParamsBean = " + netParamsBean.getUnionid());

                //保存netParamsBean
                SDKFunctionHelper.getInstance().getResponse().setNetParamsBean(netParamsBean);

                // Unlike the Facebook path, this path copies the Google login's user name and
                // account type into the shared UserInfo before binding.
                SDKFunctionHelper.getInstance().getResponse().getUserInfo().setUserName(userInfo.getUserName());
                SDKFunctionHelper.getInstance().getResponse().getUserInfo().setAccountType(userInfo.getAccountType());

                AccountBindHelper.getInstance().bindThirdPartyAccount(SDKFunctionHelper.getInstance()
                                .getResponse().getUserInfo(),
                        new ParseResultCallBack() {
                            @Override
                            public void fail(int i, String s) {
                                //绑定失败弹出错误

                                LogUtils.e("bind google = " + i + s);
                                Toast.makeText(context, ResourceUtil.getString(context, "net_error_" + i), Toast.LENGTH_SHORT).show();

                            }

                            @Override
                            public void success(Response response) {
                                googleBindButton.setText(
                                        ResourceUtil.getString(context, "txt_have_binded")
                                );

                                googleBindButton.setBackgroundResource(
                                        ResourceUtil.getDrawableId(context, "cg_shap_gray")
                                );
                            }
                        }
                );

            }

            @Override
            public void fail(int i, String s) {

            }
        });
    }

    /**
     * 7road账号绑定
     */
    private void bindRoad() {
        //进入绑定7RoadSDK界面
        jumpToActivity(new Bind7RoadActivity(context));
    }

    /**
     * 刷新页面数据
     */
    private void loadBindStatus(){
        // A new BindListOperator is created for each load, bound to the current shared UserInfo.
        BindListOperator bindListOperator = new BindListOperator(SDKFunctionHelper.getInstance()
                .getResponse()
                .getUserInfo());
        bindListOperator.setCallBack(new ParseResultCallBack() {
            @Override
            public void fail(int i, String s) {
                // The failure text s is used as a string resource name, unlike the bind paths,
                // which build net_error_ names from the code.
                Toast.makeText(context, ResourceUtil.getString(context, s), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void success(Response response) {
                //刷新页面
                refreshBindStatus();
            }
        });

        // The request is sent only after setCallBack, so its result reaches the handler above.
        bindListOperator.requestBindList();

    }

}
