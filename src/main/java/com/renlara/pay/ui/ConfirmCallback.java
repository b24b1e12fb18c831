/*
 * Closes the goods-list screen and clears its shared instance when the result dialog is confirmed,
 * but only for a successful purchase.
 */
package com.renlara.pay.ui;

import com.renlara.interfaces.SingleBtnCallBack;

class ConfirmCallback implements SingleBtnCallBack {
    final ConfirmDialogTask task;

    ConfirmCallback(ConfirmDialogTask task) {
        this.task = task;
    }

    @Override
    public void confirm() {
        if (task.success) {
            task.activity.dismiss();
            PayGoodsListActivity.instance = null;
        }
    }
}
