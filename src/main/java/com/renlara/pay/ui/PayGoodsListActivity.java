/*
 * A payment screen that hosts the goods-list fragment and sends the selected product to
 * PayManager. It reports the outcome through CallBackHelper. A single static instance is shared by
 * getInstance, both header buttons and the dialog callbacks. Every close path dismisses the screen
 * and clears that instance, so the next getInstance builds a new one. On success or failure it
 * shows a dialog on the UI thread, except for channel "21". That channel reports success at once
 * and closes, and it skips the failure dialog and callback.
 */
package com.renlara.pay.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.renlara.SDKFunctionHelper;
import com.renlara.framework.AlertDialogActivity;
import com.renlara.framework.MelteviaFragmentActivity;
import com.renlara.helper.CallBackHelper;
import com.renlara.interfaces.DoubleBtnCallBack;
import com.renlara.localbeans.PayResultBean;
import com.renlara.pay.Road7PaySDKPlatform;
import com.renlara.pay.bean.PayChannelBean;
import com.renlara.pay.bean.PayResult;
import com.renlara.pay.core.PayManager;
import com.renlara.pay.ui.fragment.PayGoodsListFragment;
import com.renlara.router.helper.PayCallAccountHelper;
import com.renlara.sdk.utils.LogUtils;
import com.renlara.sdk.utils.ResourceUtil;
import com.renlara.util.ConstantUtil;
import com.renlara.widget.MelteviaFragment;

public class PayGoodsListActivity extends MelteviaFragmentActivity {

    //goods fragment id
    private final int goodsFragmentId = 8;
    private final String backLayoutName = "layout_back";
    private final String closeLayoutName = "layout_close";

    private PayChannelBean payChannel;

    private RelativeLayout backLayout;
    private RelativeLayout closeLayout;

    /**
     * Set lazily by getInstance and reset to null wherever the screen closes. Package-private so
     * ConfirmCallback can clear it too.
     */
    static PayGoodsListActivity instance;

    /**
     * Filled with currency, amount and product in startPayment, and with the pending flag on
     * success. The same object is then passed to every paySuccess callback.
     */
    private PayResultBean payResult = new PayResultBean();

    private enum Buttons{
        LAYOUT_BACK,                    //后退
        LAYOUT_CLOSE                    //关闭
    };

    public PayGoodsListActivity(Context context) {
        super(context);
    }

    @Override
    protected void click(View v) {
        // The tag is the Buttons value attached in initView. Back and close behave the same way.
        Buttons btn = (Buttons) v.getTag();
        switch (btn){

            case LAYOUT_BACK:
            case LAYOUT_CLOSE:

                // Dismisses through the static instance, not this, then clears it so a later
                // getInstance starts fresh.
                instance.dismiss();
                instance = null;
                break;
        }
    }

    @Override
    protected int createView() {
        return ResourceUtil.getLayoutId(context, "cg_activity_pay_goodslist");
    }

    @Override
    protected int fragmentLayout() {
        return ResourceUtil.getId(context, "layout_fragment");
    }

    @Override
    protected void initView() {

        backLayout = (RelativeLayout) findViewById(ResourceUtil.getId(context, backLayoutName));
        closeLayout = (RelativeLayout) findViewById(ResourceUtil.getId(context, closeLayoutName));

        // Tags let click tell the two header areas apart without comparing view ids.
        backLayout.setTag(Buttons.LAYOUT_BACK);
        closeLayout.setTag(Buttons.LAYOUT_CLOSE);

        backLayout.setOnTouchListener(this);
        closeLayout.setOnTouchListener(this);
    }

    @Override
    protected void onCreate(View view){
        super.onCreate(view);
        // The header views are bound before the fragment is created and shown, in that order.
        this.initView();
        this.createFragemnt(goodsFragmentId);
        this.proceeFragment(goodsFragmentId);
    }

    @Override
    protected MelteviaFragment createFragemnt(int index) {

        LogUtils.e( index + "==============" );

        switch (index){

            // goodsFragmentId is a constant-initialized final field, so it can serve as a case
            // label. Any other index yields null.
            case goodsFragmentId:
                return new PayGoodsListFragment(this);

            default:
                return null;
        }
    }

    /**
     * If a screen is already open it is returned and the context argument is ignored. The context
     * is used only when a new screen is built.
     */
    public static PayGoodsListActivity getInstance(Context context){
        if(instance == null){
            instance = new PayGoodsListActivity(context);
        }
        return instance;
    }




    /**
     * The tip string is passed as given to PayManager.sendPay together with the channel chosen on
     * the platform.
     */
    public void startPayment(String tip) {
        payChannel = Road7PaySDKPlatform.getInstance().getPayChannelBean();
        LogUtils.e("selectPayChannel = " + payChannel.getName());

        // The product details are copied into payResult before sending, so the success callbacks
        // see the purchased item.
        payResult.setCurrency(payChannel.getSelectedProduct().getCurrency());
        payResult.setMoney(Double.valueOf(payChannel.getSelectedProduct().getAmount()));
        payResult.setProductId(payChannel.getSelectedProduct().getProductName());

        PayManager.getInstance().sendPay(getActivity(), tip, payChannel, new PayManager.PayListener() {
            @Override
            public void onPaySuccess(PayResult paySuccess) {
                payResult.setPending(paySuccess.isPending());
                LogUtils.e("sendPay paySuccess");
                // Channel "21" skips all dialogs. Every other channel shows a success dialog, or
                // the visitor-binding dialog.
                if (!payChannel.getChannel().equals("21")) {
                    // The same success title is used by both dialogs below.
                    String title = getContext().getString(ResourceUtil.getStringId(getContext(), "txt_buy_success"));
                    //游客未绑定，弹登陆去完善确认框
                    if (SDKFunctionHelper.getInstance().getResponse().getUserInfo().getUserType()
                            == ConstantUtil.USER_TYPE_VISTOR && SDKFunctionHelper.getInstance().getResponse().getUserInfo().getBindState() != 1) {
                        String content = getContext().getString(ResourceUtil.getStringId(getContext(), "txt_tourist_update_tips"));
                        // For an unbound visitor, paySuccess is not reported here. It is reported
                        // only when one of that dialog's buttons is pressed.
                        showConfirmDialog(title, content);
                    } else {
                        String content = getContext().getString(ResourceUtil.getStringId(getContext(), "txt_buy_success_tip"));
                        // success=true makes ConfirmCallback close the screen on confirm. The
                        // paySuccess callback on the next line fires at once and does not wait for
                        // the dialog.
                        showResultDialog(true, title, content);
                        CallBackHelper.paySuccess(payResult);
                    }
                } else {
                    //渠道21没有下述弹窗，直接回调成功并关闭
                    LogUtils.e( "sendPay paySuccess dismiss");
                    CallBackHelper.paySuccess(payResult);
                    PayGoodsListActivity.this.dismiss();
                    instance = null;
                }
            }

            @Override
            public void onPayFail(int code, String message) {
                if (!payChannel.getChannel().equals("21")) {
                    String title = getContext().getString(ResourceUtil.getStringId(getContext(), "txt_buy_fail"));
                    // The message is looked up by building a resource name from the code, for
                    // example code 3 gives "net_error_3".
                    String content = getContext().getString(ResourceUtil.getStringId(getContext(), "net_error_" + code));
                    LogUtils.e("========"+content);
                    // success=false, so confirming the failure dialog leaves the screen open for
                    // another attempt.
                    showResultDialog(false, title, content);
                    // The caller receives the localized message text, not the numeric code.
                    CallBackHelper.payFail(content);
                }
            }
        });
    }


    private void showResultDialog(boolean success, String title, String message) {
        // The dialog is posted to the host activity's UI thread, since Android views must be shown
        // on that thread.
        context.runOnUiThread(new ConfirmDialogTask(this, title, message, success));
    }

    private void showConfirmDialog(final String title, final String message) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String btn_cancel = getContext().getString(ResourceUtil.getStringId(getContext(), "txt_cancel"));
                String btn_confirm = getContext().getString(ResourceUtil.getStringId(getContext(), "txt_confirm"));
                AlertDialogActivity.createAndShow(title, message, btn_cancel, btn_confirm, new DoubleBtnCallBack() {
                    // 游客购买了道具，但未绑定账号的，点击取消和确认的处理保持一致，既关闭当前购买界面
                    @Override
                    public void cancel() {
                        // Cancel closes the screen and reports success but does not open the
                        // personal center.
                        PayGoodsListActivity.this.dismiss();
                        PayGoodsListActivity.this.instance = null;
                        CallBackHelper.paySuccess(payResult);
                    }

                    @Override
                    public void confirm() {
                        // Confirm closes and reports success the same way as cancel, then also
                        // opens the personal center with the host activity.
                        PayGoodsListActivity.this.dismiss();
                        PayGoodsListActivity.this.instance = null;
                        //绑定账号的回调，调用的是支付成功的回调接口
                        CallBackHelper.paySuccess(payResult);
                        //dismiss and open person center
                        PayCallAccountHelper.getInstance().openPersonalCenter(context);
                    }
                });
            }
        });
    }


    /**
     * Returns the base class's context field, which is the host Activity used for runOnUiThread
     * and for launching payment.
     */
    public Activity getActivity() {
        return context;
    }
}
