/*
 * Shows a non-cancelable dialog that asks for an activation code and sends it with the user id
 * from the given login result. The type picks the tips text (0 picks cg_active_tips, any other
 * value cg_active_tips_again) and is sent with the request. A reply with code 200 calls success;
 * any other reply shows its error_msg and calls fail, and a network failure shows the message and
 * calls fail. The close button only notifies the callback, and the dialog never dismisses itself,
 * so the callback owner must dismiss it.
 */
package com.meltevia.integrate.floatview;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltevia.integrate.bean.LoginResult;
import com.meltevia.integrate.network.request.AbsActiveRequest;
import com.renlara.sdk.common.network.RequestCallBack;
import com.renlara.sdk.common.util.ResourceUtils;

import org.json.JSONObject;

/**
 * Asks for the activation code of an account the platform has not activated yet (type 0 for reply
 * code 5005, 1 for 5006) and sends it. The callback hears success, a refused or failed code, or
 * the dialog being closed.
 */
public class ActiveDialog extends Dialog {
    private final Activity activity;
    private final int type;
    private final LoginResult result;
    private final TextView tipsView;
    private final EditText codeView;
    /**
     * The callback may be unset; every use is null-checked, so outcomes are then silently ignored.
     */
    private IShowActiveDialogCallback callback;

    public ActiveDialog(Activity activity, int type, LoginResult result) {
        super(activity);
        this.activity = activity;
        this.type = type;
        this.result = result;
        // Back presses and outside touches are ignored, so the only way out is through the
        // callback.
        setCancelable(false);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        tipsView = new TextView(activity);
        tipsView.setText(ResourceUtils.getString(activity, type == 0 ? "cg_active_tips" : "cg_active_tips_again"));
        codeView = new EditText(activity);
        codeView.setId(ResourceUtils.getId(activity, "et_active_code"));
        Button confirm = new Button(activity);
        confirm.setId(ResourceUtils.getId(activity, "btn_active_confirm"));
        confirm.setText(android.R.string.ok);
        // Each confirm tap sends a new request, even if an earlier one has not answered yet.
        confirm.setOnClickListener(v -> active());
        Button close = new Button(activity);
        close.setText(android.R.string.cancel);
        close.setOnClickListener(v -> {
            if (callback != null) {
                callback.close();
            }
        });
        layout.addView(tipsView);
        layout.addView(codeView);
        layout.addView(confirm);
        layout.addView(close);
        setContentView(layout);
    }

    public void setShowActiveDialogCallback(IShowActiveDialogCallback callback) {
        this.callback = callback;
    }

    private void active() {
        String code = codeView.getText().toString().trim();
        // Empty or whitespace-only input is caught locally: the tips view shows the empty-code
        // text and no request is sent.
        if (TextUtils.isEmpty(code)) {
            tipsView.setText(ResourceUtils.getString(activity, "cg_active_code_empty"));
            return;
        }
        // A null login result sends a null user id instead of failing, and each request gets its
        // own new LoadingDialog.
        new AbsActiveRequest(new LoadingDialog(activity), result == null ? null : result.getUserId(), type, code).enqueue(new RequestCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject object = new JSONObject(data);
                    // optInt gives 0 when code is missing, so a reply without a code counts as a
                    // failure.
                    if (object.optInt("code") == 200) {
                        if (callback != null) {
                            callback.success();
                        }
                        // Returning here keeps a success from also reaching fail below.
                        return;
                    }
                    // optString gives an empty string when error_msg is missing, which clears the
                    // tips.
                    tipsView.setText(object.optString("error_msg"));
                } catch (Exception e) {
                    // Data that is not JSON shows the parse error text, then falls through to
                    // fail.
                    tipsView.setText(e.getMessage());
                }
                // This point is reached both for non-200 codes and for unparseable replies.
                if (callback != null) {
                    callback.fail();
                }
            }

            @Override
            public void onFailure(int code, String message) {
                tipsView.setText(message);
                if (callback != null) {
                    callback.fail();
                }
            }
        });
    }

    public interface IShowActiveDialogCallback {
        void success();

        void fail();

        void close();
    }
}
