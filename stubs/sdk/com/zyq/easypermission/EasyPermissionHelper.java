package com.zyq.easypermission;

import android.app.Application;

import com.zyq.easypermission.bean.EasyAppSettingDialogStyle;
import com.zyq.easypermission.bean.EasyTopAlertStyle;

/**
 * Part of the small replacement for the EasyPermission library (not served by Maven Central): the
 * app-wide settings, the application and the looks of the settings dialog and the top note.
 */
public class EasyPermissionHelper {
    private static EasyPermissionHelper instance;
    private Application application;
    private EasyAppSettingDialogStyle dialogStyle = new EasyAppSettingDialogStyle(EasyAppSettingDialogStyle.DialogStyle.STYLE_DEFAULT);
    private EasyTopAlertStyle topAlertStyle = new EasyTopAlertStyle(EasyTopAlertStyle.AlertStyle.STYLE_DEFAULT);

    public static EasyPermissionHelper getInstance() {
        if (instance == null) {
            instance = new EasyPermissionHelper();
        }
        return instance;
    }

    public void init(Application application) {
        this.application = application;
    }

    public void setDialogStyle(EasyAppSettingDialogStyle dialogStyle) {
        this.dialogStyle = dialogStyle;
    }

    public EasyAppSettingDialogStyle getDialogStyle() {
        return dialogStyle;
    }

    public void setTopAlertStyle(EasyTopAlertStyle topAlertStyle) {
        this.topAlertStyle = topAlertStyle;
    }

    public EasyTopAlertStyle getTopAlertStyle() {
        return topAlertStyle;
    }
}
