/*
 * Holds the state every share helper needs: the activity, the bean and the callback, all stored by
 * share(). It also builds the JSON strings passed to the callback. Subclasses provide
 * initShareDialog, which share() calls on each request, and they override share() to dispatch once
 * this state is set.
 */
package com.renlara.share.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.facebook.AccessToken;
import com.renlara.router.service.SocialCallBack;
import com.renlara.share.bean.SocialBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class SocialBaseHelper {
    protected Activity activity;
    public SocialBean socialBean;
    public SocialCallBack socialCallBack;


    /**
     * The dialog is set up from the parameter before the fields are assigned, so initShareDialog
     * must use its argument and not this.activity.
     */
    public void share(Activity activity, SocialBean socialBean, SocialCallBack socialCallBack) {
        initShareDialog(activity);
        this.activity = activity;
        this.socialBean = socialBean;
        this.socialCallBack = socialCallBack;
    }

    protected boolean isPackageInstalled(String packageName, Context context) {
        PackageManager pm = context.getPackageManager();
        // This builds a list of every installed package name and checks whether the given name is
        // in it. A null list from the package manager yields false.
        List<PackageInfo> packageList = pm.getInstalledPackages(PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES);
        List<String> packageNameList = new ArrayList<>();
        if (packageList != null) {
            for (int i = 0; i < packageList.size(); i++) {
                String packName = packageList.get(i).packageName;
                packageNameList.add(packName);
            }
        }
        return packageNameList.contains(packageName);
    }

    protected abstract void initShareDialog(Activity activity);

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * The caller must have run share(), since the bean's type is read. For example type 6, code
     * 111111 and "x" give {"type":6,"errorCode":111111,"errorMsg":"x"}. If a JSONException occurs,
     * the exception text is returned instead.
     */
    protected String callBackJsonFail(int errorCode, String errorMessage) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("type", socialBean.getType());
            jsonObject.put("errorCode", errorCode);
            jsonObject.put("errorMsg", errorMessage);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return e.toString();
        }
    }

    /**
     * For example, type 8 with ["a","b"] gives
     * {"type":8,"friendList":[{"friendName":"a"},{"friendName":"b"}]}. A null or empty list gives
     * "friendList":[].
     */
    protected String callBackJsonSuccess(List<String> userList) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", socialBean.getType());
            JSONArray jsonArray = new JSONArray();
            if (userList != null && userList.size() > 0) {
                for (String userId : userList) {
                    JSONObject data = new JSONObject();
                    data.put("friendName", userId);
                    jsonArray.put(data);
                }
            }
            jsonObject.put("friendList", jsonArray);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            // A JSON failure here is reported as failure JSON with code 111111.
            return callBackJsonFail(111111, e.toString());
        }
    }

    private boolean hasPublishPermission() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        return AccessToken.isCurrentAccessTokenActive()
                && accessToken.getPermissions().contains("publish_actions");
    }
}
