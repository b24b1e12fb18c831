/*
 * A Runnable that the goods-list screen posts to its UI thread to show a one-button result dialog.
 * Its fields carry the screen, texts and success flag that ConfirmCallback reads when the button
 * is pressed.
 */
package com.renlara.pay.ui;

import com.renlara.framework.AlertDialogActivity;
import com.renlara.sdk.utils.ResourceUtil;

class ConfirmDialogTask implements Runnable {
    final PayGoodsListActivity activity;
    final String title;
    final String message;
    final boolean success;

    ConfirmDialogTask(PayGoodsListActivity activity, String title, String message, boolean success) {
        this.activity = activity;
        this.title = title;
        this.message = message;
        this.success = success;
    }

    @Override
    public void run() {
        // The button label is resolved at run time from the string resource named txt_confirm.
        String confirm = activity.getContext().getString(ResourceUtil.getStringId(activity.getContext(), "txt_confirm"));
        AlertDialogActivity.createAndShow(title, message, confirm, new ConfirmCallback(this));
    }
}
