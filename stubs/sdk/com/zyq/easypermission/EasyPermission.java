package com.zyq.easypermission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zyq.easypermission.bean.EasyAppSettingDialogStyle;
import com.zyq.easypermission.bean.EasyTopAlertStyle;
import com.zyq.easypermission.bean.PermissionAlertInfo;

/**
 * Small replacement for the EasyPermission library (not served by Maven Central): checks and asks
 * for runtime permissions through the Android API for one activity. While the system asks, a note
 * with the alert info shows at the top. A permission that was asked for before and that the system
 * will not ask for again leads, when auto-open is set, to a dialog that opens the app's settings.
 */
public class EasyPermission {
    public static final int REQUEST_CODE = 10086;
    private static final String PREFS = "easy_permission";

    private final Activity activity;
    private PermissionAlertInfo alertInfo;
    private boolean autoOpenAppDetails;

    public EasyPermission(Activity activity) {
        this.activity = activity;
    }

    public boolean hasPermission(String... permissions) {
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public EasyPermission mAlertInfo(PermissionAlertInfo alertInfo) {
        this.alertInfo = alertInfo;
        return this;
    }

    public EasyPermission setAutoOpenAppDetails(boolean autoOpenAppDetails) {
        this.autoOpenAppDetails = autoOpenAppDetails;
        return this;
    }

    public void requestPermission(String... permissions) {
        if (hasPermission(permissions)) {
            return;
        }
        SharedPreferences preferences = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        boolean refusedForGood = false;
        for (String permission : permissions) {
            if (preferences.getBoolean(permission, false) && !activity.shouldShowRequestPermissionRationale(permission)) {
                refusedForGood = true;
            }
        }
        if (refusedForGood && autoOpenAppDetails) {
            showAppSettingDialog();
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        for (String permission : permissions) {
            editor.putBoolean(permission, true);
        }
        editor.apply();
        showTopAlert();
        activity.requestPermissions(permissions, REQUEST_CODE);
    }

    private void showTopAlert() {
        if (alertInfo == null) {
            return;
        }
        EasyTopAlertStyle style = EasyPermissionHelper.getInstance().getTopAlertStyle();
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(parseColor(style.getBackgroundColor(), Color.WHITE));
        background.setCornerRadius(style.getBackgroundRadius());
        layout.setBackground(background);
        layout.setElevation(style.getBackgroundElevation());
        TextView title = new TextView(activity);
        title.setText(alertInfo.getAlertTitle());
        title.setGravity(style.getTitleGravity());
        title.setTextColor(parseColor(style.getTitleColor(), Color.BLACK));
        if (style.getTitleSize() > 0) {
            title.setTextSize(style.getTitleSize());
        }
        TextView message = new TextView(activity);
        message.setText(alertInfo.getAlertMessage());
        message.setTextColor(parseColor(style.getMessageColor(), Color.DKGRAY));
        if (style.getMessageSize() > 0) {
            message.setTextSize(style.getMessageSize());
        }
        layout.addView(title);
        layout.addView(message);
        Toast toast = new Toast(activity);
        toast.setView(layout);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, style.getSideMargin(), style.getTopMargin());
        toast.show();
    }

    private void showAppSettingDialog() {
        EasyAppSettingDialogStyle style = EasyPermissionHelper.getInstance().getDialogStyle();
        String cancel = TextUtils.isEmpty(style.getCancelText()) ? activity.getString(android.R.string.cancel) : style.getCancelText();
        String confirm = TextUtils.isEmpty(style.getConfirmText()) ? activity.getString(android.R.string.ok) : style.getConfirmText();
        new AlertDialog.Builder(activity)
                .setTitle(alertInfo == null ? null : alertInfo.getAlertTitle())
                .setMessage(alertInfo == null ? null : alertInfo.getAlertMessage())
                .setNegativeButton(cancel, null)
                .setPositiveButton(confirm, (dialog, which) -> {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                    activity.startActivity(intent);
                })
                .show();
    }

    private static int parseColor(String color, int defaultColor) {
        if (TextUtils.isEmpty(color)) {
            return defaultColor;
        }
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return defaultColor;
        }
    }
}
