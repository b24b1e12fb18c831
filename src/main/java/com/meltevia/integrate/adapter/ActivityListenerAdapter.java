/*
 * Gives every IActivityListener hook a default body, most of them empty, so a subclass overrides
 * only the lifecycle and permission events it needs. onCreate stores the activity, and both the
 * back-press dialog and permission-result forwarding later use that stored reference, so they
 * depend on onCreate having run first. onBackPressed builds a one-item ChooseView whose confirm
 * button exits the SDK and kills the process, while cancel just closes it. The permission methods
 * hand the work to Road7Permission and report outcomes through SDKHelper as string codes: "0"
 * granted, "1" denied, "2" denied with do-not-ask-again.
 */
package com.meltevia.integrate.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltevia.integrate.api.IActivityListener;
import com.meltevia.integrate.api.SDKMeltevia;
import com.meltevia.integrate.bean.PermissionInfo;
import com.meltevia.integrate.choose.ChooseListener;
import com.meltevia.integrate.choose.ChooseView;
import com.meltevia.integrate.helper.SDKHelper;
import com.meltevia.integrate.manager.SDKListenerManager;
import com.renlara.sdk.common.permission.PermissionCallback;
import com.renlara.sdk.common.permission.Road7Permission;
import com.renlara.sdk.common.util.LogUtils;
import com.renlara.sdk.common.util.ResourceUtils;

import java.util.Arrays;
import java.util.List;

public abstract class ActivityListenerAdapter implements IActivityListener {

	/**
	 * Set only in onCreate and null until then; onBackPressed and onRequestPermissionsResult read
	 * it, so calling either before onCreate passes a null activity on.
	 */
	protected Activity activity;

	@Override
	public void applicationInit(Application application) {
	}

	@Override
	public void beforeAttachBaseContext(Context base) {
	}

	@Override
	public void applicationAttachBaseContext(Context base) {
	}

	@Override
	public void onCreate(Activity activity, Bundle bundle) {
		this.activity = activity;
	}

	@Override
	public void launchActivityOnCreate(Activity activity, Bundle bundle) {
	}

	@Override
	public void applicationOnCreate(Application app) {
	}

	@Override
	public void applicationOnConfigurationChanged(Configuration newConfig) {
	}

	@Override
	public void activityAttachBaseContext(Context baseContext) {
	}

	@Override
	public void activityOnConfigurationChanged(Configuration newConfig) {
	}

	@Override
	public void applicationOnTerminate(Application app) {
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onPause() {
	}

	/**
	 * Kept as a field so the touch listeners created inside onModifyItem can dismiss it; each
	 * onBackPressed call replaces it with a new dialog.
	 */
	ChooseView chooseView;

	@Deprecated
	@Override
	public void onBackPressed() {
		chooseView = ChooseView.create(activity);
		chooseView.setChooseListener(new ChooseListener() {

			@Override
			public void onModifyItem(Context context, View view, int index) {
				// Views are found by resource name through ResourceUtils. The two button
				// containers are restyled with drawables, and their labels, the body text and the
				// title are set from string resources looked up the same way.
				LinearLayout logout_config = view.findViewById(ResourceUtils.getId(context, "cg_logout_back_config"));
				LinearLayout logout_cancel = view.findViewById(ResourceUtils.getId(context, "cg_logout_back_cancel"));
				TextView tv_logout_config = view.findViewById(ResourceUtils.getId(context, "cg_logout_tips_config"));
				TextView tv_logout_cancel = view.findViewById(ResourceUtils.getId(context, "cg_logout_tips_cancel"));
				TextView tv_logout_content = view.findViewById(ResourceUtils.getId(context, "cg_logout_txt"));
				TextView tv_logout_title = view.findViewById(ResourceUtils.getId(context, "cg_logout_title"));
				logout_config.setBackgroundResource(ResourceUtils.getDrawableId(context, "cg_weixin_btn"));
				tv_logout_config.setText(ResourceUtils.getStringId(context, "cg_back_config"));
				logout_cancel.setBackgroundResource(ResourceUtils.getDrawableId(context, "cg_qq_btn"));
				tv_logout_cancel.setText(ResourceUtils.getStringId(context, "cg_back_cancel"));
				tv_logout_content.setText(ResourceUtils.getStringId(context, "cg_back_content"));
				tv_logout_title.setText(ResourceUtils.getStringId(context, "cg_back_title"));
				// Confirm: exit the SDK, finish the activity and kill the process
				logout_config.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View view, MotionEvent event) {
						// A touch listener gives press feedback: ACTION_DOWN dims the button to
						// half alpha. ACTION_UP restores it and performs the action, and
						// ACTION_CANCEL restores it without acting. Returning true consumes the
						// gesture, so the later UP event still reaches this listener.
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							view.setAlpha(0.5f);
						} else if (event.getAction() == MotionEvent.ACTION_UP) {
							view.setAlpha(1);
							chooseView.dismiss();
							// The dialog is dismissed and the SDK exits with the activity before
							// finish. killProcess comes last because nothing after it runs.
							SDKMeltevia.getInstance().exit(activity);
							activity.finish();
							android.os.Process.killProcess(android.os.Process.myPid());

						} else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
							view.setAlpha(1);
						}
						return true;
					}
				});
				// Same press feedback as the confirm button, but releasing only closes the dialog
				// and leaves the app running.
				logout_cancel.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View view, MotionEvent event) {
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							view.setAlpha(0.5f);
						} else if (event.getAction() == MotionEvent.ACTION_UP) {
							view.setAlpha(1);
							chooseView.dismiss();
						} else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
							view.setAlpha(1);
						}
						return true;
					}
				});
			}

			@Override
			public int onItemCount() {
				return 1;
			}

			@Override
			public void onItemClick(Context context, int index) {
			}

			@Override
			public String onCreateItem(Context context) {
				return "cg_item_pack";
			}
		});
		// Item clicks are disabled and onItemClick is empty, so the dialog responds only through
		// the two touch listeners set in onModifyItem.
		chooseView.setItemClickEnable(false);
		chooseView.show();
	}

	@Override
	public void backPressed() {
		// If no back-pressed callback is registered, the press is ignored; otherwise the callback
		// receives 0.
		if (SDKListenerManager.getInstance().getBackPressedCallback() != null) {
			SDKListenerManager.getInstance().getBackPressedCallback().backPressedCallback(0);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Passes the system's permission result, with the activity stored in onCreate, on to
		// Road7Permission.
		Road7Permission.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
	}

	@Override
	public void onNewIntent(Intent newIntent) {

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {

	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {

	}

	@Override
	public void onRestart() {

	}

	@Override
	public void onResume() {

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

	}

	@Override
	public void onStop() {

	}

	@Override
	public void onDestroy() {

	}

	@Override
	public void checkPermission(Activity context, int callbackId, String[] permissions) {
		// Reports "0" when Road7Permission says the permissions are held and "1" otherwise; the
		// check result is also logged with the permission list.
		boolean result = Road7Permission.checkPermission(context, permissions);
		LogUtils.d("checkPermission , permissions\uFF1A " + Arrays.toString(permissions) + "," + result);
		if (result) {
			SDKHelper.checkPermissionCallback("0");
		} else {
			SDKHelper.checkPermissionCallback("1");
		}
	}

	@Override
	public void requestPermission(Activity context, int callbackId, String[] reqPermissions) {
		LogUtils.d("requestPermission , permissions\uFF1A " + Arrays.toString(reqPermissions));
		// The array is wrapped as a list for Road7Permission. A grant reports "0"; a denial
		// reports "2" if the user chose not to be asked again, else "1".
		Road7Permission.request(context, Arrays.asList(reqPermissions), new PermissionCallback() {
			@Override
			public void onGranted(List<String> grantedPermission) {
				LogUtils.d("requestPermission onGranted, " + grantedPermission);
				SDKHelper.askPermissionCallback("0");
			}

			@Override
			public void onDenied(List<String> deniedPermission, boolean doNotAskAgain) {
				LogUtils.d("requestPermission onGranted, " + deniedPermission + ", doNotAskAgain: " + doNotAskAgain);

				if (doNotAskAgain) {
					SDKHelper.askPermissionCallback("2");
				} else {
					SDKHelper.askPermissionCallback("1");
				}
			}
		});
	}

	@Override
	public void requestPermissionWithUIDescription(Activity context, int callbackId, PermissionInfo permissionInfo) {
		// Explains the request before the system prompt. OK passes the same context, callbackId
		// and requested permissions to requestPermission. The Cancel button and cancelling the
		// dialog both report "1", so backing out counts as a plain denial.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(permissionInfo.getTitle());
		builder.setMessage(permissionInfo.getMessage());
		builder.setPositiveButton("OK", (dialog, which) -> {
			requestPermission(context, callbackId, permissionInfo.getReqPermissions());
		});
		builder.setNegativeButton("Cancel", (dialog, which) -> {
			SDKHelper.askPermissionCallback("1");
		});
		builder.setOnCancelListener(dialog -> {
			SDKHelper.askPermissionCallback("1");
		});
		builder.show();
	}

	@Override
	public void openPermissionsSetting(Activity context, int callbackId, String[] reqPermissions) {
		// Only opens the settings screen; no result code is reported here.
		Road7Permission.openPermissionSettings(context);
	}
}
