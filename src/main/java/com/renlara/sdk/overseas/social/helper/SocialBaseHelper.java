/*
 * Common base for the share helpers. A subclass's share override calls share here, which runs
 * initShareDialog and then stores the bean and callback in public fields. The subclass's share
 * code and its onActivityResult read those fields later. Because each subclass keeps one instance,
 * the fields hold the latest request. The class also offers two installed-app checks and builds
 * the Results sent to SocialCallback, whose message is JSON with the bean's type plus either a
 * message or an error code and text.
 */
package com.renlara.sdk.overseas.social.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.facebook.AccessToken;
import com.renlara.sdk.common.callback.Result;
import com.renlara.sdk.common.util.LogUtils;
import com.renlara.sdk.overseas.callback.SocialCallback;
import com.renlara.sdk.overseas.social.bean.SocialBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public abstract class SocialBaseHelper {

    public SocialBean socialBean;
    public SocialCallback socialCallBack;

    /**
     * initShareDialog runs before the new bean and callback are stored, so it still sees the
     * previous request's fields, or null on first use.
     */
    public void share(Activity activity, SocialBean socialBean, SocialCallback socialCallBack) {
        initShareDialog(activity);
        this.socialBean = socialBean;
        this.socialCallBack = socialCallBack;
    }

    protected abstract void initShareDialog(Activity activity);

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private boolean hasPublishPermission() {
        return AccessToken.isCurrentAccessTokenActive() && AccessToken.getCurrentAccessToken()
                .getPermissions().contains("publish_actions");
    }

    /**
     * Lists every installed package and scans the names for an exact match; a null list from the
     * package manager gives false.
     */
    protected boolean isPackageInstalled(String packagename, Context context) {
        List<PackageInfo> pinfo = context.getPackageManager().getInstalledPackages(PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES);//获取所有安装包
        List<String> pName = new ArrayList<>();
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;//包名
                pName.add(pn);
            }
        }
        return pName.contains(packagename);
    }

    /**
     * Asks for the single package; NameNotFoundException, a null name or a null context all give
     * false.
     */
    protected boolean hasPackage(String packageStr, Context con) {
        if (con == null || packageStr == null)
            return false;
        PackageInfo packageInfo;
        try {
            packageInfo = con.getPackageManager().getPackageInfo(packageStr, PackageManager.GET_GIDS);
        } catch (PackageManager.NameNotFoundException e) {
            packageInfo = null;
        }
        if (packageInfo != null) {
            return true;
        }
        return false;
    }

    /**
     * Example: type 13 and msg "done" give a true Result whose message is
     * {"type":13,"msg":"done"}; an empty or null msg leaves out the msg key. If building the JSON
     * throws, a failure with code 111111 and the exception text is returned instead.
     */
    protected Result<Boolean> callBackJsonSuccess(String msg) {
        Result<Boolean> result = new Result<>(true);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", socialBean.getType());
            if (!TextUtils.isEmpty(msg)) {
                jsonObject.put("msg", msg);
            }
            result.message = jsonObject.toString();
        } catch (Throwable e) {
            LogUtils.e(e.toString());
            result = callBackJsonFail(111111, e.toString());
        }
        return result;
    }

    /**
     * Same JSON layout with errorCode and errorMsg keys; if building it throws, the Result stays
     * false and its message becomes the exception text instead of JSON.
     */
    protected Result<Boolean> callBackJsonFail(int err, String errMsg) {
        Result<Boolean> result = new Result<>(false);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", socialBean.getType());
            jsonObject.put("errorCode", err);
            jsonObject.put("errorMsg", errMsg);
            result.message = jsonObject.toString();
        } catch (Throwable e) {
            LogUtils.e(e.toString());
            result.message = e.toString();
        }
        return result;
    }
}
