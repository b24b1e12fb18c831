/*
 * Lets the user pick one payment option for a product and reports the outcome through the base
 * dialog's callback. The constructor flags the first payment as selected. init then fills the
 * product labels, binds the payment list and wires the close and confirm buttons. The current
 * choice is tracked both in mSelectedPayment and in each Payment's selected flag, which the
 * adapter reads when it draws the checkboxes.
 */
package com.renlara.sdk.overseas.pay.ui;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renlara.sdk.common.callback.Result;
import com.renlara.sdk.common.callback.ResultCallback;
import com.renlara.sdk.overseas.pay.entity.Payment;
import com.renlara.sdk.overseas.pay.entity.ProductEntity;
import com.renlara.sdk.overseas.pay.ui.adapter.PaymentListAdapter;
import com.renlara.sdk.overseas.ui.BaseDialog;

import java.util.List;

public class PaymentDialog extends BaseDialog<Payment> {

    private final List<Payment> mPayments;
    private Payment mSelectedPayment;
    private PaymentListAdapter mPaymentListAdapter;

    public PaymentDialog(Activity context, List<Payment> payments) {
        super(context);

        //最少1个
        mPayments = payments;
        // An empty list throws here, and flags already true on other entries are not cleared.
        mSelectedPayment = mPayments.get(0);
        mSelectedPayment.setSelected(true);
    }

    @Override
    protected void init() {
        super.init();

        TextView productNameTv = (TextView) findViewById("tv_product_name");
        TextView priceTv = (TextView) findViewById("tv_product_price");

        // These labels are filled once from the first payment's product, and later selection
        // changes do not rewrite them.
        ProductEntity selectedProduct = mSelectedPayment.getSelectedProduct();
        productNameTv.setText(selectedProduct.getProductDesc());
        priceTv.setText(selectedProduct.getCurrency() + " " + selectedProduct.getAmount());

        final ResultCallback<Payment> resultCallback = ((ResultCallback<Payment>) callback);

        setOnClickListener("iv_close", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Closing reports code 6 with a cancel message instead of a payment.
                resultCallback.onComplete(new Result<>(6, "Payment Cancel"));
            }
        });

        ListView mPaymentLv = (ListView) findViewById("lv_payment");
        mPaymentListAdapter = new PaymentListAdapter(getContext(), mPayments);
        mPaymentListAdapter.setPaymentSelectListener(new PaymentListAdapter.PaymentSelectListener() {
            @Override
            public void onSelected(Payment payment) {
                // Rows are matched by channel number, so tapping the current choice changes
                // nothing.
                if (payment.getChannel() == mSelectedPayment.getChannel()) {
                    return;
                }

                // Example: with channel 1 selected, tapping 35 flags 35, clears 1 and stores 35,
                // then the list redraws so only its checkbox is checked.
                payment.setSelected(true);
                mSelectedPayment.setSelected(false);

                mSelectedPayment = payment;
                mPaymentListAdapter.notifyDataSetChanged();
            }
        });
        mPaymentLv.setAdapter(mPaymentListAdapter);

        setOnClickListener("btn_confirm", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                resultCallback.onComplete(new Result<>(mSelectedPayment));
            }
        });
    }

    @Override
    protected String getLayoutName() {
        return "r7_dialog_payment";
    }
}
