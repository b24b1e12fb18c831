/*
 * Requests a verification code for a phone number or email address and turns the server reply into
 * a success or failure message. requestValidateCode builds its parameters through getMap. When the
 * input is rejected, getMap reports it through callBack and returns null, so no request is sent.
 * Otherwise the map is posted with this object as the HTTP callback. The network layer then calls
 * onComplete or onFault, and parseResponse maps the reply onto sendMessage with 4096 for success,
 * or 4097 with an error code.
 */
package com.renlara.sdk.account.operator;

import com.renlara.interfaces.BaseHelper;
import com.renlara.interfaces.HttpInterface;
import com.renlara.localbeans.UserInfo;
import com.renlara.manager.Response;
import com.renlara.sdk.account.constant.AccountApiPaths;
import com.renlara.sdk.utils.CommonUtil;
import com.renlara.sdk.utils.HttpNetWorkBase;
import com.renlara.sdk.utils.LogUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取手机或邮箱验证码api
 */
public class GetValidateCode extends BaseHelper implements HttpInterface, HttpNetWorkBase.HttpConnectionCallback {


    private UserInfo userInfo;

    //验证类型 
    public enum Type {
        PHONE,
        EMAIL
    }

    private String contact;

    private Type type;

    /**
     * 构造函数
     *
     * @param contact   - 接收邮箱或者手机
     * @param type      - 发送方式
     * @param userInfo
     */
    public GetValidateCode(String contact, Type type, UserInfo userInfo) {
        this.contact = contact;
        this.type = type;
        this.userInfo = userInfo;
    }

    public void requestValidateCode() {

        Map map = getMap();

        if (map == null) {
            return;
        }

        String url = manager.getUrlHead() + AccountApiPaths.GET_VALIDATE_CODE;
        manager.doPost(url, map, this);
    }

    @Override
    public Map<String, Object> getMap() {
        // The numeric type sent to the server is 1 for EMAIL and 2 for PHONE; it stays 0 if type
        // is null.
        int type = 0;

        if (this.type == Type.EMAIL) {
            if (this.contact == null || this.contact.equals("")) {
                callBack.fail(111111, "illegal email or empty");
                return null;
            }
            type = 1;

        } else if (this.type == Type.PHONE) {

            // Both phone checks send the same message, so the caller sees the same failure
            // whichever one rejects the number.
            if (!CommonUtil.isMobileNum(this.contact)) {
                callBack.fail(111111, "illegal phone or empty");
                return null;
            }

            if (this.contact == null || this.contact.equals("")) {
                callBack.fail(111111, "illegal phone or empty");
                return null;
            }
            type = 2;
        }

        LogUtils.e("==================================================ValidateCode   start");
        Map map = new HashMap();
        map.put("appId", configBean.getAppId());
        map.put("userId", userInfo.getUserId());
        map.put("contact", contact);
        map.put("type", type);
        // Joins language and country with a hyphen, for example en-US; an empty country gives a
        // value such as en- .
        map.put("language", Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry());
        // Signing runs after the five fields above are added and before mergeMap adds anything
        // further.
        sign(map);
        mergeMap(map);

        return map;
    }

    @Override
    public void onComplete(String response) {
        parseResponse(response);
    }

    @Override
    public void onFault(String error) {
        String errorMsg = error;
        // Transport failures use the fixed code 30501 with the raw error text, not a server code.
        sendMessage(4097, 30501, errorMsg);
    }

    @Override
    public void parseResponse(String response) {
        LogUtils.e("==================================================ValidateCode   end " + response);
        try {
            JSONObject obj = new JSONObject(response);
            int code = obj.getInt("code");
            // getString throws JSONException when error_msg is missing, so even a code 200 reply
            // without that key ends in the catch branch.
            String msg = obj.getString("error_msg");
            if (code == 200) {
                sendMessage(4096, 0, new Response());

            } else {
                sendMessage(4097, code, msg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Parse errors skip sendMessage and go straight to callBack.fail with code 111111.
            callBack.fail(111111, e.getMessage());
        }
    }

}
