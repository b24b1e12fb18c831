/*
 * Shows a tip dialog with a title, description, optional tip line and up to two buttons, assembled
 * through the nested Builder because the constructor is private. The Builder creates the instance,
 * and each setter writes straight into its view fields, so those fields must already be set when
 * the setters run. initView looks up every view by resource name and hides both buttons. A button
 * becomes visible only when its Builder setter is called. A tap goes to click, which reads the
 * enum tag on the button, runs the matching stored callback if there is one, and then dismisses.
 */
package com.renlara.ui;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renlara.framework.MelteviaActivity;
import com.renlara.interfaces.DialogInterface;
import com.renlara.sdk.common.util.ResourceUtils;
import com.renlara.sdk.overseas.util.CommonUtils;

public class TipsActivity extends MelteviaActivity {

	private TextView titleTv;
	private TextView tipTv;
	private TextView desTv;
	private Button leftBtn;
	private Button rightBtn;

	private DialogInterface leftBtnCallback;
	private DialogInterface rightBtnCallback;


	private enum Buttons {
		BTN_LEFT,
		BTN_RIGHT,
	}
	private TipsActivity(Context context) {
		super(context);
	}

	@Override
	protected void click(View view) {
		// A repeated tap returns here, so neither callback runs and the dialog stays open.
		if (CommonUtils.isDoubleClick())
			return;
		// The switch depends on each clicked view carrying one of the Buttons tags assigned in
		// initView.
		Buttons buttons = (Buttons) view.getTag();
		switch (buttons) {
		case BTN_LEFT:
			if (leftBtnCallback != null) {
				leftBtnCallback.onClick();
			}
			// Dismissal follows the callback and happens whether or not a callback was set.
			dismiss();
			break;
		case BTN_RIGHT:
			if (rightBtnCallback != null) {
				rightBtnCallback.onClick();
			}
			dismiss();
			break;

		default:
			break;
		}
		
	}

	@Override
	protected int createView() {
		return ResourceUtils.getLayoutId(context, "cg_activity_live_tips");
	}

	@Override
	protected void initView() {
		titleTv= (TextView) findViewById(ResourceUtils.getId(context,"txt_title"));
		// The left button is the confirm view and the right one is the cancel view, but only the
		// enum tags decide which callback runs.
		leftBtn= (Button) findViewById(ResourceUtils.getId(context,"cg_btn_confirm"));
		leftBtn.setTag(Buttons.BTN_LEFT);
		// This activity is registered as the touch listener for both buttons.
		leftBtn.setOnTouchListener(this);
		rightBtn= (Button) findViewById(ResourceUtils.getId(context,"cg_btn_cancel"));
		rightBtn.setTag(Buttons.BTN_RIGHT);
		rightBtn.setOnTouchListener(this);
		desTv= (TextView) findViewById(ResourceUtils.getId(context,"des_show_tv"));
		tipTv= (TextView) findViewById(ResourceUtils.getId(context,"des_show_livetime_tip"));
		// Both buttons start hidden, so a dialog with no button setter called shows no buttons.
		leftBtn.setVisibility(View.GONE);
		rightBtn.setVisibility(View.GONE);

	}

	public static class Builder {
		private TipsActivity tipsActivity;

		public Builder(Context context) {
			// The dialog is built here, so every setter changes this one instance, and create
			// returns that same object each time it is called.
			tipsActivity = new TipsActivity(context);
		}

		public TipsActivity create() {
			return tipsActivity;
		}
		
		
		
		public Builder setTitle(String title) {
			tipsActivity.titleTv.setText(title);
			return this;
		}
		public Builder setDescription(String des) {
			tipsActivity.desTv.setText(des);
			return this;
		}
		
		public Builder setTip(String tip) {
			tipsActivity.tipTv.setText(tip);
			return this;
		}
		
		public Builder setTipVisible(boolean isVisible) {
			if(isVisible) {
				tipsActivity.tipTv.setVisibility(View.VISIBLE);
			}else {
				tipsActivity.tipTv.setVisibility(View.GONE);
			}
			return this;
		}

		public Builder setLeftButton(String text, DialogInterface callback) {
			tipsActivity.leftBtn.setText(text);
			tipsActivity.leftBtn.setVisibility(View.VISIBLE);
			// A null callback is allowed, and a tap then only dismisses the dialog.
			tipsActivity.leftBtnCallback = callback;
			return this;
		}

		public Builder setRightButton(String text, DialogInterface callback) {
			tipsActivity.rightBtn.setText(text);
			tipsActivity.rightBtn.setVisibility(View.VISIBLE);
			tipsActivity.rightBtnCallback = callback;
			return this;
		}
	}

}
