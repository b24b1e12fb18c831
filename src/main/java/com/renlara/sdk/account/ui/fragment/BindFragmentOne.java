/*
 * Binds an email address to the signed-in user in two steps: the user requests a verification
 * code, then submits the address with that code. onClick reads the tag set in initViews to choose
 * between sendEmailCode and bindEmail. Sending starts a 60-second countdown that disables the code
 * button and updates its label each second through the handler. resetCountdown stops the countdown
 * and restores the button, either when it reaches zero or when sending fails. Network results are
 * shown through runOnUiThread.
 */
package com.renlara.sdk.account.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.renlara.SDKFunctionHelper;
import com.renlara.framework.AlertDialogActivity;
import com.renlara.framework.MelteviaFragmentActivity;
import com.renlara.interfaces.ParseResultCallBack;
import com.renlara.interfaces.SingleBtnCallBack;
import com.renlara.manager.Response;
import com.renlara.sdk.account.helper.EmailBindHelper;
import com.renlara.sdk.account.helper.ValidateCodeHelper;
import com.renlara.sdk.account.operator.GetValidateCode;
import com.renlara.sdk.utils.CommonUtil;
import com.renlara.sdk.utils.LogUtils;
import com.renlara.sdk.utils.ResourceUtil;
import com.renlara.widget.MelteviaFragment;
import com.renlara.widget.MelteviaInnerFragment;

/**
 * 邮箱绑定界面
 */
public class BindFragmentOne extends MelteviaFragment {

    /**
     * Seconds left before another code may be requested; resetCountdown sets it back to 60.
     */
    private int countdownSeconds = 60;
    /**
     * Built once and reused, so resetCountdown cancels the same pending instance with
     * removeCallbacks.
     */
    private Runnable countdownTask;
    private EditText emailEdit;
    private EditText emailCodeEdit;
    private Button getCodeBtn;
    private Button confirmBtn;

    public BindFragmentOne(MelteviaFragmentActivity activity, MelteviaInnerFragment innerFragment) {
        super(activity, innerFragment);
    }

    @Override
    public void onCreat(View view) {
        super.onCreat(view);
        initViews(view);
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        return inflater.inflate(ResourceUtil.getLayoutId(getContext(), "cg_activity_email"), null);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
    }

    @Override
    public void onClick(View v) {
        if (CommonUtil.isDoubleClick()) {
            return;
        }

        TAGS position = (TAGS) v.getTag();

        switch (position) {
            case GET_CODE:
                String email = emailEdit.getText().toString().trim();
                sendEmailCode(email);
                break;
            case CONFIRM:
                // Reuses the email variable declared in the GET_CODE case, since all cases of a
                // switch share one scope; it must be assigned again here.
                email = emailEdit.getText().toString().trim();
                String code = emailCodeEdit.getText().toString().trim();
                bindEmail(email, code);
                break;
            default:
                break;
        }
    }

    private void showDialog(final String title, final String content) {
        // Posts to the UI thread so network callbacks can call this; the dialog's confirm callback
        // does nothing.
        activity.getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String confirmString = getContext().getString(ResourceUtil.getStringId(getContext(), "txt_confirm"));
                AlertDialogActivity.createAndShow(title, content, confirmString, new SingleBtnCallBack() {
                    @Override
                    public void confirm() {

                    }
                });
            }
        });
    }

    private void initViews(View view) {
        emailEdit = (EditText) view.findViewById(ResourceUtil.getId(getContext(), "edit_email"));
        emailCodeEdit = (EditText) view.findViewById(ResourceUtil.getId(getContext(), "edit_email_code"));
        getCodeBtn = (Button) view.findViewById(ResourceUtil.getId(getContext(), "btn_get_code"));
        confirmBtn = (Button) view.findViewById(ResourceUtil.getId(getContext(), "btn_email_confirm"));
        // The tags let onClick tell the two buttons apart.
        confirmBtn.setText(ResourceUtil.getStringId(getContext(), "cg_txt_confirm"));

        getCodeBtn.setOnClickListener(this);
        getCodeBtn.setTag(TAGS.GET_CODE);
        confirmBtn.setOnClickListener(this);
        confirmBtn.setTag(TAGS.CONFIRM);
    }

    private void startCountdown() {
        if (countdownTask == null) {
            countdownTask = new Runnable() {
                @Override
                public void run() {
                    // Each tick shows the current value, schedules the next tick one second later,
                    // then counts down. The label runs from "(60s)" to "(1s)", and the tick that
                    // finds 0 calls resetCountdown instead of rescheduling.
                    if (countdownSeconds > 0) {
                        getCodeBtn.setText("(" + countdownSeconds + "s)");
                        handler.postDelayed(this, 1000);
                    } else {
                        resetCountdown();
                        return;
                    }
                    countdownSeconds--;
                }
            };
        }
        // The first tick runs now rather than after a second, and the button is disabled so no new
        // code can be requested mid-countdown.
        handler.post(countdownTask);
        getCodeBtn.setEnabled(false);
    }

    /**
     * 发送邮箱验证码
     *
     * @param email 邮箱地址
     */
    private void sendEmailCode(String email) {
        if (CommonUtil.isDoubleClick()) {
            return;
        }

        // Only the address format is checked here; an invalid address shows a toast and nothing is
        // sent.
        if (!CommonUtil.emailFormat(email)) {
            Toast.makeText(
                    getContext(),
                    ResourceUtil.getStringId(getContext(), "txt_input_valid_email"),
                    Toast.LENGTH_SHORT
            ).show();
            return;
        }

        ValidateCodeHelper.getInstance().sendCode(email, GetValidateCode.Type.EMAIL, new ParseResultCallBack() {
            @Override
            public void fail(int code, String message) {
                LogUtils.e("fail " + message);
                showDialog(
                        getContext().getString(ResourceUtil.getStringId(getContext(), "txt_send_fail")),
                        getContext().getString(ResourceUtil.getStringId(getContext(), "net_error_" + code))
                );
                // A failed send ends the countdown early, so the user can ask again at once.
                resetCountdown();
            }

            @Override
            public void success(Response response) {
                LogUtils.e("success");
                showDialog(
                        getContext().getString(ResourceUtil.getStringId(getContext(), "txt_send_success")),
                        getContext().getString(ResourceUtil.getStringId(getContext(), "cg_txt_bind_sent_tip2"))
                );
            }
        });

        // The countdown starts as soon as the request is made, without waiting for its result.
        startCountdown();
    }

    /**
     * 进行绑定邮箱操作
     *
     * @param email 邮箱地址
     * @param code  验证码
     */
    private void bindEmail(String email, String code) {
        if (CommonUtil.isDoubleClick()) {
            return;
        }
        // The verification code is passed on as typed, with no local check.
        if (!CommonUtil.emailFormat(email)) {
            Toast.makeText(
                    getContext(),
                    ResourceUtil.getStringId(getContext(), "txt_input_valid_email"),
                    Toast.LENGTH_SHORT
            ).show();
            return;
        }

        // Binds the address to the user held in the shared SDK response.
        EmailBindHelper.getInstance().bindEmail(
                SDKFunctionHelper.getInstance().getResponse().getUserInfo(),
                email,
                code,
                new ParseResultCallBack() {
                    @Override
                    public void fail(final int code, String message) {
                        activity.getContext().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(
                                        getContext(),
                                        ResourceUtil.getStringId(getContext(), "net_error_" + code),
                                        Toast.LENGTH_SHORT
                                ).show();
                            }
                        });
                    }

                    @Override
                    public void success(Response response) {
                        // On success the fragment stack is cleared through clearTaskAndback with
                        // 1, then a toast confirms the bind.
                        activity.clearTaskAndback(1);
                        activity.getContext().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(
                                        getContext(),
                                        ResourceUtil.getStringId(getContext(), "account_bind_success"),
                                        Toast.LENGTH_SHORT
                                ).show();
                            }
                        });
                    }
                }
        );
    }

    private void resetCountdown() {
        // Guards a call made before any countdown was started, when there is no task to cancel.
        if (countdownTask != null) {
            handler.removeCallbacks(countdownTask);
        }
        getCodeBtn.setEnabled(true);
        countdownSeconds = 60;
        getCodeBtn.setText(getContext().getString(ResourceUtil.getStringId(getContext(), "txt_get_vifery")));
    }

    /**
     * Tag values stored on the clickable views and read back in onClick.
     */
    private enum TAGS {
        GET_CODE,
        CONFIRM,
        BACK,
        CLOSE,
    }
}
