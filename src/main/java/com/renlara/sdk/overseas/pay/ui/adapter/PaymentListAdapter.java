/*
 * Adapts a list of payments to list rows, each with a logo, a name and a checkbox that mirrors the
 * payment's selected flag. getView reuses recycled rows through a ViewHolder kept in the view tag.
 * It picks the logo and name by channel number from resources looked up by name, and it forwards
 * row taps to a single PaymentSelectListener. The adapter keeps no selection state of its own: in
 * PaymentDialog the listener changes the flags and calls notifyDataSetChanged to redraw.
 */
package com.renlara.sdk.overseas.pay.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlara.sdk.common.util.ResourceUtils;
import com.renlara.sdk.overseas.pay.entity.Payment;

import java.util.List;

public class PaymentListAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<Payment> mPayments;
    private PaymentSelectListener mPaymentSelectListener;

    public PaymentListAdapter(Context context, List<Payment> payments) {
        mContext = context;
        mPayments = payments;
    }

    @Override
    public int getCount() {
        return mPayments.size();
    }

    @Override
    public Payment getItem(int position) {
        return mPayments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Views are inflated and their children looked up only when no recycled view is given, and
        // a recycled view brings its holder along in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(ResourceUtils.getLayoutId("r7_item_payment"), parent, false);

            ViewHolder viewHolder = new ViewHolder();
            viewHolder.paymentNameTv = convertView.findViewById(ResourceUtils.getId("item_tv_payment_name"));
            viewHolder.paymentIv = convertView.findViewById(ResourceUtils.getId("item_iv_payment"));
            viewHolder.paymentCb = convertView.findViewById(ResourceUtils.getId("item_cb_payment"));

            convertView.setTag(viewHolder);
        }

        // A channel outside the six handled below gets no logo or name set, so the row keeps
        // whatever the inflated or recycled view already held.
        Payment payment = mPayments.get(position);
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();

        // Channel ids: 38 Onerway, 35 PayPal, 36 PayerMax, 1 Google, 30 Xsolla, 41 Welrovan
        if (payment.getChannel() == 38) {
            viewHolder.paymentIv.setImageResource(ResourceUtils.getDrawableId("r7_img_pay_onerway_logo"));
            viewHolder.paymentNameTv.setText(ResourceUtils.getString("r7_txt_pay_onerway"));
        } else if (payment.getChannel() == 35) {
            viewHolder.paymentIv.setImageResource(ResourceUtils.getDrawableId("r7_img_pay_paypal_logo"));
            viewHolder.paymentNameTv.setText(ResourceUtils.getString("r7_txt_pay_paypal"));
        } else if (payment.getChannel() == 36) {
            viewHolder.paymentIv.setImageResource(ResourceUtils.getDrawableId("r7_img_pay_payermax_logo"));
            viewHolder.paymentNameTv.setText(ResourceUtils.getString("r7_txt_pay_payermax"));
        } else if (payment.getChannel() == 1) {
            viewHolder.paymentIv.setImageResource(ResourceUtils.getDrawableId("r7_img_pay_google_logo"));
            viewHolder.paymentNameTv.setText(ResourceUtils.getString("r7_txt_pay_google"));
        } else if (payment.getChannel() == 30) {
            viewHolder.paymentIv.setImageResource(ResourceUtils.getDrawableId("r7_img_pay_xsolla_logo"));
            viewHolder.paymentNameTv.setText(ResourceUtils.getString("r7_txt_pay_xsolla"));
        } else if (payment.getChannel() == 41) {
            viewHolder.paymentIv.setImageResource(ResourceUtils.getDrawableId("r7_img_pay_welrovan_logo"));
            viewHolder.paymentNameTv.setText(ResourceUtils.getString("r7_txt_pay_welrovan"));
        }

        // This is set on every bind because a recycled row may have shown a payment with a
        // different flag.
        viewHolder.paymentCb.setChecked(payment.isSelected());

        // Each bind creates a new listener that captures this row's payment and replaces the one
        // from the row's earlier use. The select listener is called without a null check, so it
        // must be set before any row can be tapped.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPaymentSelectListener.onSelected(payment);
            }
        });
        return convertView;
    }

    public void setPaymentSelectListener(PaymentSelectListener paymentSelectListener) {
        mPaymentSelectListener = paymentSelectListener;
    }

    /**
     * Caches the three child views so that rebinding a row does not repeat the lookups.
     */
    public static class ViewHolder {
        TextView paymentNameTv;
        ImageView paymentIv;
        CheckBox paymentCb;
    }

    public interface PaymentSelectListener {
        void onSelected(Payment payment);
    }
}
