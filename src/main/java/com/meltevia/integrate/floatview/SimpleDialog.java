/*
 * Builds a non-cancelable dialog entirely in code: a vertical layout holding a title text, a tip
 * text and an OK button. Each setter returns the dialog, so a caller can chain them before show().
 * The button only calls the stored ConfirmClick, if one is set, so the dialog stays open unless
 * that callback dismisses it.
 */
package com.meltevia.integrate.floatview;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlara.sdk.common.util.ResourceUtils;

/**
 * A title, a tip and one confirm button.
 */
public class SimpleDialog extends Dialog {
    private final TextView titleView;
    private final TextView tipsView;
    private ConfirmClick confirmClick;

    public SimpleDialog(Activity activity) {
        super(activity);
        setCancelable(false);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(activity);
        tipsView = new TextView(activity);
        Button confirm = new Button(activity);
        confirm.setId(ResourceUtils.getId(activity, "btn_simple_confirm"));
        confirm.setText(android.R.string.ok);
        // The listener reads confirmClick at tap time, not at construction, so setConfirmClick can
        // be called after the constructor and still take effect.
        confirm.setOnClickListener(v -> {
            if (confirmClick != null) {
                confirmClick.onClick();
            }
        });
        layout.addView(titleView);
        layout.addView(tipsView);
        layout.addView(confirm);
        setContentView(layout);
    }

    public SimpleDialog setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    public SimpleDialog setTips(String tips) {
        tipsView.setText(tips);
        return this;
    }

    public SimpleDialog setConfirmClick(ConfirmClick confirmClick) {
        this.confirmClick = confirmClick;
        return this;
    }

    public interface ConfirmClick {
        void onClick();
    }
}
