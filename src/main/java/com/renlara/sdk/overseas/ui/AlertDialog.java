/*
 * Shows a confirmation dialog with up to two buttons, configured through its Builder. Builder
 * collects the texts, button visibility and click listeners. build passes the Builder to the
 * constructor, which copies its settings into final fields. init is called from
 * BaseDialog.onCreate once the r7_dialog_alert layout is set, and applies those settings to the
 * views. Empty texts leave the layout's own text in place, and each button closes the dialog
 * before running its listener.
 */
package com.renlara.sdk.overseas.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/*
 * 弹窗
 */
public class AlertDialog extends BaseDialog<Void> {
    private final String mTitle;
    private final String mDescribe;
    private final String mCancel;
    private final String mConfirm;

    private final boolean mIsCancelBtnVisible; // 取消按钮的显示情况
    private final boolean mIsConfirmBtnVisible; //确定按钮的显示情况

    private final View.OnClickListener mCancelClickListener;
    private final View.OnClickListener mConfirmClickListener;

    /**
     * Every setting is read from the builder, so it must not be null; later changes to the builder
     * do not reach an already built dialog.
     */
    public AlertDialog(Activity context, Builder builder) {
        super(context);
        this.mTitle = builder.title;
        this.mDescribe = builder.describe;
        this.mCancel = builder.cancelText;
        this.mConfirm = builder.confirmText;
        this.mIsCancelBtnVisible = builder.isCancelBtnVisible;
        this.mIsConfirmBtnVisible = builder.isConfirmBtnVisible;
        this.mCancelClickListener = builder.cancelClickListener;
        this.mConfirmClickListener = builder.confirmClickListener;
    }

    @Override
    protected String getLayoutName() {
        return "r7_dialog_alert";
    }

    @Override
    protected void init() {
        // These ids must exist in r7_dialog_alert, because the views are used below without null
        // checks.
        TextView mTitleTv = (TextView) getView("txt_title");
        TextView mDescribeTv = (TextView) getView("txt_describe");
        View mDividerView = getView("divide_line");
        Button mCancelTv = (Button) getView("btn_cancel");
        Button mConfirmTv = (Button) getView("btn_confirm");

        //设置标题显示
        if (!TextUtils.isEmpty(mTitle)) {
            // The title view is made visible only when text is given; otherwise it keeps the
            // visibility set in the layout.
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(mTitle);
        }
        //设置描述文案的显示
        if (!TextUtils.isEmpty(mDescribe)) {
            mDescribeTv.setText(mDescribe);
        }
        //任一按钮隐藏时隐藏分割线
        if (!mIsCancelBtnVisible || !mIsConfirmBtnVisible) {
            mDividerView.setVisibility(View.GONE);
        }
        //设置取消描述
        if (!TextUtils.isEmpty(mCancel)) {
            mCancelTv.setText(mCancel);
        }
        //设置确定描述
        if (!TextUtils.isEmpty(mConfirm)) {
            mConfirmTv.setText(mConfirm);
        }

        // dismiss runs before the listener, so the listener sees a closed dialog; with a null
        // listener the button just closes it. BaseDialog makes the dialog non-cancelable, so
        // hiding both buttons leaves no control in this dialog that closes it.
        mCancelTv.setOnClickListener(v -> {
            dismiss();
            if (mCancelClickListener != null) {
                mCancelClickListener.onClick(v);
            }
        });

        mConfirmTv.setOnClickListener(v -> {
            dismiss();
            if (mConfirmClickListener != null) {
                mConfirmClickListener.onClick(v);
            }
        });

        // Visibility is applied last; the Builder defaults keep both buttons shown.
        mCancelTv.setVisibility(mIsCancelBtnVisible ? View.VISIBLE : View.GONE);
        mConfirmTv.setVisibility(mIsConfirmBtnVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected int getWindowAnimations() {
        // Zero replaces the base class's R7DialogAnimation style, so no custom window animation is
        // applied.
        return 0;
    }

    /**
     * Both buttons start visible, and all texts and listeners start null. The listener fields are
     * public, so they can be set directly as well as through the chained setters. Each call to
     * build makes a new dialog from the current settings.
     */
    public static class Builder {
        //标题
        private String title;
        //描述
        private String describe;
        //取消按钮的描述
        private String cancelText;
        //确定按钮的描述
        private String confirmText;
        //是否显示取消按钮
        private boolean isCancelBtnVisible = true;
        //是否显示确定按钮
        private boolean isConfirmBtnVisible = true;
        //取消按钮的点击事件
        public View.OnClickListener cancelClickListener;
        //确定按钮的点击事件
        public View.OnClickListener confirmClickListener;

        //上下文
        private final Activity context;

        public Builder(Activity context) {
            this.context = context;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder describe(String describe) {
            this.describe = describe;
            return this;
        }

        public Builder cancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder confirmText(String confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        public Builder confirmClickListener(View.OnClickListener confirmClickListener) {
            this.confirmClickListener = confirmClickListener;
            return this;
        }

        public Builder cancelClickListener(View.OnClickListener cancelClickListener) {
            this.cancelClickListener = cancelClickListener;
            return this;
        }

        public Builder isCancelBtnVisible(boolean isCancelBtnVisible) {
            this.isCancelBtnVisible = isCancelBtnVisible;
            return this;
        }

        public Builder isConfirmBtnVisible(boolean isConfirmBtnVisible) {
            this.isConfirmBtnVisible = isConfirmBtnVisible;
            return this;
        }

        public AlertDialog build() {
            return new AlertDialog(context, this);
        }
    }

}
