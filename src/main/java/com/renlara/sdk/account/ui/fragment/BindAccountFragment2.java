/*
 * Lists the third-party account types a user can bind and starts the binding flow for each.
 * initViews builds one unbound placeholder row per visible type, in the order of
 * defaultAccountTypes minus any types the login config hides. It then asks the server for the real
 * bind status, and refreshBindStatus swaps the placeholders for the beans held by
 * BindStatusManager. A row tap or the adapter's bind button routes by account type either to
 * another fragment or to a platform login, whose result doBindWithLogin sends to
 * AccountBindHelper; onBindResult then marks the row bound. bindMsgList must keep the order of
 * visibleAccountTypes, since rows are found by their index in the type list.
 */
package com.renlara.sdk.account.ui.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.renlara.SDKFunctionHelper;
import com.renlara.framework.AlertDialogActivity;
import com.renlara.framework.MelteviaFragmentActivity;
import com.renlara.helper.CallBackHelper;
import com.renlara.interfaces.DoubleBtnCallBack;
import com.renlara.interfaces.LoginCallBack;
import com.renlara.interfaces.ParseResultCallBack;
import com.renlara.localbeans.LoginConfig;
import com.renlara.localbeans.NetParamsBean;
import com.renlara.localbeans.UserInfo;
import com.renlara.manager.Response;
import com.renlara.sdk.account.bean.BindMsgBean;
import com.renlara.sdk.account.helper.AccountBindHelper;
import com.renlara.sdk.account.interfaces.IResult;
import com.renlara.sdk.account.manager.BindStatusManager;
import com.renlara.sdk.account.operator.BindListOperator;
import com.renlara.sdk.account.ui.AccountManagerFragmentActivity;
import com.renlara.sdk.account.ui.adapter.BindAccountAdapter;
import com.renlara.sdk.utils.CommonUtil;
import com.renlara.sdk.utils.LogUtils;
import com.renlara.sdk.utils.ResourceUtil;
import com.renlara.widget.MelteviaFragment;

import java.util.ArrayList;
import java.util.List;

public class BindAccountFragment2 extends MelteviaFragment {
    /**
     * Account types in row order; the double-brace block is an anonymous ArrayList subclass that
     * adds them on creation.
     */
    private final List<Integer> defaultAccountTypes = new ArrayList<Integer>() {
        {
            add(2);
            add(4);
            add(0);
        }
    };
    /**
     * Starts as a copy of the defaults. removeHiddenTypes deletes from it, and its order gives
     * each type's row index.
     */
    private final List<Integer> visibleAccountTypes = new ArrayList<>(defaultAccountTypes);
    /**
     * Rows shown by the adapter, one per visible type, each replaced in place as bind status
     * arrives.
     */
    private List<BindMsgBean> bindMsgList;
    private BindAccountAdapter accountAdapter;
    private ListView accountListView;

    public BindAccountFragment2(MelteviaFragmentActivity activity) {
        super(activity);
    }

    @Override
    public void onCreat(View view) {
        super.onCreat(view);
        initViews(view);
        setActionBarTitle();
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        return inflater.inflate(ResourceUtil.getLayoutId(getContext(), "cg_activity_bind2"), null);
    }

    @Override
    public void onRefresh() {
        // Shows the title again and repeats the server query, so binds made on other pages appear
        // when this page comes back.
        super.onRefresh();
        setActionBarTitle();
        LogUtils.e("=============onRefresh");
        queryBindStatus();
    }

    /**
     * 去掉需要隐藏的绑定类型
     */
    private void removeHiddenTypes() {
        // accountType is an Integer, so remove resolves to remove(Object) and deletes by value; an
        // int would delete by index instead. With a config of "4", the list [2, 4, 0] becomes [2,
        // 0].
        for (Integer accountType : defaultAccountTypes) {
            if (isTypeHidden(accountType)) {
                visibleAccountTypes.remove(accountType);
            }
        }
    }

    /**
     * 谷歌账号绑定
     *
     * @param bindMsg 绑定类型
     */
    private void bindWithGoogle(final BindMsgBean bindMsg) {
        // On failure a toast shows the "net_error_" text for the code. On success the Google
        // result is bound to the current user through doBindWithLogin.
        BindStatusManager.getInstance().bindGoogle(activity.getContext(), new IResult() {
            @Override
            public void fail(int code, String msg) {
                Toast.makeText(
                        getContext(),
                        ResourceUtil.getString(getContext(), "net_error_" + code),
                        Toast.LENGTH_SHORT
                ).show();
            }

            @Override
            public void success(UserInfo info, NetParamsBean bean) {
                doBindWithLogin(bindMsg, info, bean);
            }
        });
    }

    /**
     * 刷新绑定状态
     */
    private void refreshBindStatus() {
        List<BindMsgBean> msgBeanList = BindStatusManager.getInstance().getBindList();
        // Each bean replaces the placeholder at the index its type has in visibleAccountTypes.
        // With visible types [2, 0], for example, a type 0 bean replaces row 1. Hidden types, and
        // types missing from the list (indexOf gives -1), are skipped.
        for (BindMsgBean bean : msgBeanList) {
            LogUtils.e("bean " + bean.getAccountType());
            if (isTypeHidden(bean.getAccountType())) {
                continue;
            }
            int index = visibleAccountTypes.indexOf(bean.getAccountType());
            if (index == -1) {
                continue;
            }
            // Removing and then adding at the same index keeps the list length and the positions
            // of the other rows.
            bindMsgList.remove(index);
            bindMsgList.add(index, bean);
        }
        accountAdapter.notifyDataSetChanged();
        LogUtils.e("bindMsgBeanList size " + bindMsgList.size());
    }

    /**
     * 查询绑定状态
     */
    private void queryBindStatus() {
        // Queries for the user held in the shared SDK response. A failure opens a dialog from
        // which the query can be retried; a success refreshes the rows.
        BindListOperator listOperator = new BindListOperator(SDKFunctionHelper.getInstance().getResponse().getUserInfo());
        listOperator.setCallBack(new ParseResultCallBack() {
            @Override
            public void fail(int code, String message) {
                showRetryDialog(code);
            }

            @Override
            public void success(Response response) {
                refreshBindStatus();
            }
        });

        listOperator.request();
    }

    private void initViews(View view) {
        // Placeholders start with bind state 0, so every row shows as unbound until
        // refreshBindStatus runs.
        bindMsgList = new ArrayList<>();
        removeHiddenTypes();
        for (Integer accountType : visibleAccountTypes) {
            BindMsgBean bean = new BindMsgBean();
            bean.setAccountType(accountType);
            bean.setBind(0);
            bindMsgList.add(bean);
        }
        accountAdapter = new BindAccountAdapter(bindMsgList, activity.getContext());
        accountAdapter.setOnBindClickListener(new AccountTypeClickHandler());
        accountListView = (ListView) view.findViewById(ResourceUtil.getId(getContext(), "lv_bind"));
        accountListView.setAdapter(accountAdapter);

        accountListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                LogUtils.e("onItemClick");
                // Tapping a whole row acts only for type 0; the other types are bound through the
                // adapter's bind click.
                BindMsgBean bean = bindMsgList.get(i);
                if (bean.getAccountType() == 0) {
                    goToSevenRoadBind();
                }
            }
        });
        // Runs the first status query as soon as the list is built.
        queryBindStatus();
    }

    private void showRetryDialog(int errorCode) {
        String title = ResourceUtil.getString(getContext(), "txt_warn");
        // The message is the error text for the code, a line break, then the try-again prompt.
        // Confirm repeats the query, and cancel leaves the list as it is.
        String content = ResourceUtil.getString(getContext(), "net_error_" + errorCode) + "\r\n";
        String cancelBtn = ResourceUtil.getString(getContext(), "txt_cancel");
        content += ResourceUtil.getString(getContext(), "txt_try_again");
        String confirmBtn = ResourceUtil.getString(getContext(), "txt_confirm");

        AlertDialogActivity.createAndShow(title, content, cancelBtn, confirmBtn, new DoubleBtnCallBack() {
            @Override
            public void confirm() {
                queryBindStatus();
            }

            @Override
            public void cancel() {
            }
        });
    }

    private void bindWithLoginCallback(final BindMsgBean bindMsg) {
        // The same login-then-bind flow as the Facebook and Google paths, used for account type 6;
        // cancel and error do nothing.
        BindStatusManager.getInstance().loginOtherPlatform(activity.getContext(), new LoginCallBack() {
            @Override
            public void onSuccess(UserInfo info, NetParamsBean bean) {
                doBindWithLogin(bindMsg, info, bean);
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * fb账号绑定
     *
     * @param bindMsg 绑定类型
     */
    private void bindWithFacebook(final BindMsgBean bindMsg) {
        BindStatusManager.getInstance().loginFacebook(activity.getContext(), new LoginCallBack() {
            @Override
            public void onSuccess(UserInfo info, NetParamsBean bean) {
                doBindWithLogin(bindMsg, info, bean);
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * 跳转到账号绑定界面
     */
    private void goToSevenRoadBind() {
        proceeFragment(7);
    }

    private void onBindResult(BindMsgBean bindMsg, Response response) {
        // Flags the change for AccountManagerFragmentActivity, marks the row bound with state 1
        // and redraws the list.
        AccountManagerFragmentActivity.bindChanged = true;
        bindMsg.setBind(1);
        accountAdapter.notifyDataSetChanged();

        // Registration is reported only when the server marks a first login and also returns user
        // info, with the user id as a string.
        if (response != null && response.getNetParamsBean() != null) {
            if (response.getNetParamsBean().isFirstLogin() && response.getUserInfo() != null) {
                CallBackHelper.registerSuccess(response.getUserInfo().getUserId() + "");
            }
        }
    }

    /**
     * 绑定（第三方登录后回调走此接口）
     *
     * @param bindMsg 绑定渠道
     * @param info    用户登录后返回的信息
     * @param bean    返回的网络信息
     */
    private void doBindWithLogin(final BindMsgBean bindMsg, UserInfo info, NetParamsBean bean) {
        // Stores the platform's network params in the shared response and gives the login result
        // the current user's id, so the bind request links the new platform to the account already
        // signed in. The failure toast shows the fixed "net_error_118" text whatever code comes
        // back.
        SDKFunctionHelper.getInstance().getResponse().setNetParamsBean(bean);
        info.setUserId(SDKFunctionHelper.getInstance().getResponse().getUserInfo().getUserId());
        AccountBindHelper.getInstance().bindThirdAccount(info, new ParseResultCallBack() {
            @Override
            public void fail(int code, String message) {
                Toast.makeText(
                        getContext(),
                        ResourceUtil.getString(getContext(), "net_error_118"),
                        Toast.LENGTH_SHORT
                ).show();
            }

            @Override
            public void success(Response response) {
                onBindResult(bindMsg, response);
            }
        });
    }

    /**
     * 是否需要隐藏指定类型的绑定渠道
     *
     * @param accountType 需要隐藏的类型
     * @return 是否需要隐藏
     */
    private boolean isTypeHidden(int accountType) {
        // Reads the hide list from LoginConfig. Full-width commas become ASCII commas, then each
        // non-empty, all-digit piece is compared with accountType. For example, "2，4" becomes
        // "2,4" and hides types 2 and 4, while the single value "0" hides only type 0. A missing
        // config or an empty string hides nothing, and pieces that are not all digits are ignored.
        boolean result = false;
        final LoginConfig config = SDKFunctionHelper.getInstance().getLoginConfig();
        if (config != null) {
            if (!TextUtils.isEmpty(config.getBindNotShowType())) {
                String showConfig = config.getBindNotShowType();
                if (showConfig.contains("，")) {
                    showConfig = showConfig.replace("，", ",");
                }
                if (showConfig.contains(",")) {
                    String[] hideTypes = showConfig.split(",");
                    for (String hideTypeStr : hideTypes) {
                        if (TextUtils.isEmpty(hideTypeStr)) {
                            continue;
                        }
                        if (TextUtils.isDigitsOnly(hideTypeStr)) {
                            int hideType = Integer.parseInt(hideTypeStr);
                            if (accountType == hideType) {
                                result = true;
                                break;
                            }
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(showConfig) && TextUtils.isDigitsOnly(showConfig)) {
                        int hideType = Integer.parseInt(showConfig);
                        if (accountType == hideType) {
                            result = true;
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Sets the "cg_txt_bind" text as the title; the host is cast to
     * AccountManagerFragmentActivity, so this fragment must run inside that activity.
     */
    private void setActionBarTitle() {
        ((AccountManagerFragmentActivity) activity).setTitleText(getContext().getString(ResourceUtil.getStringId(getContext(), "cg_txt_bind")));
    }

    /**
     * Routes the adapter's bind button by account type. The log labels name type 0
     * ACCOUNTTYPE_7ROAD, type 2 Facebook and type 4 Google, type 6 uses loginOtherPlatform, and
     * other types are ignored.
     */
    private class AccountTypeClickHandler implements BindAccountAdapter.OnBindClickListener {

        @Override
        public void onBindClick(View view, BindMsgBean bean) {
            // A click that CommonUtil treats as a double click is dropped, so one tap starts only
            // one flow.
            if (CommonUtil.isDoubleClick()) {
                return;
            }
            int accountType = bean.getAccountType();
            switch (accountType) {
                case 0:
                    LogUtils.e("ACCOUNTTYPE_7ROAD");
                    goToSevenRoadBind();
                    break;
                case 2:
                    LogUtils.e("ACCOUNTTYPE_FACEBOOK");
                    bindWithFacebook(bean);
                    break;
                case 4:
                    LogUtils.e("ACCOUNTTYPE_GOOGLE");
                    bindWithGoogle(bean);
                    break;
                case 6:
                    bindWithLoginCallback(bean);
                    break;
                default:
                    break;
            }
        }
    }
}
