/*
 * Shows a dialog of test buttons, each of which builds one or more event submissions and hands
 * them to MelteviaSDK.gameEvent. Role data comes either from getRoleParams, which builds a fresh
 * fixed RoleParams on each call, or from the inline builders in event1024, event9999 and
 * event1040, which use other server and role ids. SubmitExtraDataParams.parse pairs a numeric
 * event code with that role, and some handlers attach a JSON string through setExInfo first. Every
 * submission casts the constructor's context to Activity, so the dialog must be created with an
 * Activity.
 */
package com.evvenix.test;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.View;

import com.meltevia.integrate.MelteviaSDK;
import com.meltevia.integrate.bean.RoleParams;
import com.meltevia.integrate.bean.SubmitExtraDataParams;

import demo.R;

import org.json.JSONException;
import org.json.JSONObject;

public class EventDialog extends Dialog {

    /**
     * Kept so the private event methods can reach the Activity after construction, while the
     * anonymous listeners in the constructor use the parameter, which is the same object.
     */
    private final Context mContext;

    public EventDialog(Context context) {
        super(context);
        mContext = context;
        // The layout must be set before any setOnClickListener call below, because findViewById
        // looks the buttons up in it.
        setContentView(R.layout.event);
        setTitle("埋点测试界面");
        setOnClickListener(R.id.btn_1050, new View.OnClickListener() { // 首次登录
            @Override
            public void onClick(View v) {
                // Sends code 9999 with an exInfo payload naming the event, whereas event9999 sends
                // the same code with no exInfo and different role ids.
                SubmitExtraDataParams firstLoginParams = SubmitExtraDataParams.parse(9999, getRoleParams());// 9999上报
                JSONObject firstLoginEventInfo = new JSONObject();
                try {
                    firstLoginEventInfo.put("eventName", "首次登录");// 上报的关键行为名称
                    firstLoginEventInfo.put("eventToken", "first_login");// 上报点的标识
                } catch (JSONException e) {
                    // If a put fails, the exception is only printed and the object, possibly
                    // missing keys, is still sent.
                    e.printStackTrace();
                }

                firstLoginParams.setExInfo(firstLoginEventInfo.toString());
                MelteviaSDK.gameEvent((Activity) EventDialog.this.mContext, firstLoginParams, "");
            }
        });

        setOnClickListener(R.id.btn_1070, new View.OnClickListener() { // 月卡购买
            @Override
            public void onClick(View v) {

                // Makes four separate 1070 submissions, one per product id, all sharing the same
                // order id, amount and currency from monthlyCardPurchase.
                monthlyCardPurchase(context,"land.kr.pay.7");
                monthlyCardPurchase(context,"land.kr.pay.8");
                monthlyCardPurchase(context,"land.kr.pay.44");
                monthlyCardPurchase(context,"land.kr.pay.45");
            }
        });

        setOnClickListener(R.id.btn_1042, new View.OnClickListener() { // 角色升级
            @Override
            public void onClick(View v) {
                // Makes seven 1042 submissions in ascending level order, and each call gets a
                // fresh RoleParams, so one level never carries into the next.
                trackLevelUp("13",context);
                trackLevelUp("20",context);
                trackLevelUp("25",context);
                trackLevelUp("30",context);
                trackLevelUp("35",context);
                trackLevelUp("40",context);
                trackLevelUp("45",context);
            }
        });

        setOnClickListener(R.id.btn_1024, new View.OnClickListener() { // 进入游戏
            @Override
            public void onClick(View v) {
                event1024();
            }
        });

        setOnClickListener(R.id.btn_1040, new View.OnClickListener() { // 创建角色
            @Override
            public void onClick(View v) {
                event1040();
            }
        });

        setOnClickListener(R.id.btn_9999, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                event9999();
            }
        });
    }

    /**
     * Overrides only the level on the fixed role, so trackLevelUp("13", ...) submits code 1042 for
     * role test_role_idleveas on server 333 at level 13 instead of 56.
     */
    private void trackLevelUp(String level,Context context){
        RoleParams params = getRoleParams();
        params.setRoleLevel(level);
        SubmitExtraDataParams levelUpEvent = SubmitExtraDataParams.parse(1042, params);
        MelteviaSDK.gameEvent((Activity) context, levelUpEvent, "");
    }

    private void monthlyCardPurchase(Context context,String productId){
        SubmitExtraDataParams params1070 = SubmitExtraDataParams.parse(1070, getRoleParams());
        JSONObject exInfo = new JSONObject();
        try {
            //productId
            exInfo.put("content", productId);

            // subContent is converted to a string before it is stored, so exInfo holds a string
            // value containing JSON text rather than a nested object.
            JSONObject subContent = new JSONObject();
            subContent.put("gameOrderId","testOrder998888");
            subContent.put("money","1000");
            subContent.put("currency","KRW");
            //subContent
            exInfo.put("subContent",subContent.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The payload is logged under tag Road7 before submission, so each of the four calls from
        // the 1070 button produces its own log line.
        params1070.setExInfo(exInfo.toString());
        Log.d("Road7", "1070 exInfo:  " + params1070.getExInfo());
        MelteviaSDK.gameEvent((Activity) context, params1070, "");
    }

    /**
     * Returns a new object on each call, so callers such as trackLevelUp can change fields without
     * affecting other submissions.
     */
    private RoleParams getRoleParams() {
        RoleParams params = new RoleParams();
        params.setServerId("333");
        params.setVipLevel(1);
        params.setRoleLevel("56");
        params.setRoleName("hunter");
        params.setServerName("RED");
        params.setRoleId("test_role_idleveas");
        return params;
    }

    /**
     * Throws a NullPointerException if the id is not in the layout set in the constructor.
     */
    private void setOnClickListener(int resId, View.OnClickListener listener) {
        findViewById(resId).setOnClickListener(listener);
    }

    /**
     * Builds its role inline with server s101 and role r1001 rather than using getRoleParams, so
     * it differs from the role sent by the other buttons.
     */
    private void event1024() {
        RoleParams params = new RoleParams();
        params.setServerId("s101");
        params.setVipLevel(1);
        params.setRoleLevel("56"); // 角色等级
        params.setRoleName("hunter");
        params.setServerName("RED");
        params.setRoleId("r1001");

        SubmitExtraDataParams extraDataParams = SubmitExtraDataParams.parse(1024, params);
        MelteviaSDK.gameEvent((Activity) mContext, extraDataParams, "");
    }

    /**
     * Sends the same role as event1024, but with code 9999 and no exInfo.
     */
    private void event9999() {
        RoleParams params = new RoleParams();
        params.setServerId("s101");
        params.setVipLevel(1);
        params.setRoleLevel("56"); // 角色等级
        params.setRoleName("hunter");
        params.setServerName("RED");
        params.setRoleId("r1001");

        SubmitExtraDataParams extraDataParams = SubmitExtraDataParams.parse(9999, params);
        MelteviaSDK.gameEvent((Activity) mContext, extraDataParams, "");
    }

    /**
     * Identical to event1024 except for level 1 and code 1040.
     */
    private void event1040() { // 创建角色
        RoleParams params = new RoleParams();
        params.setServerId("s101");
        params.setVipLevel(1);
        params.setRoleLevel("1"); // 角色等级
        params.setRoleName("hunter");
        params.setServerName("RED");
        params.setRoleId("r1001");

        SubmitExtraDataParams extraDataParams = SubmitExtraDataParams.parse(1040, params);
        MelteviaSDK.gameEvent((Activity) mContext, extraDataParams, "");
    }
}
