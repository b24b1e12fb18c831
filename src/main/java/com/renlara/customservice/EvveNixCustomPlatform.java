/*
 * Opens the customer-service page through a lazily created singleton that keeps the first Context
 * it is given. callCustom saves the role in RoleInfoStore before starting WebViewActivity, which
 * reads that role back while it is being created.
 */
package com.renlara.customservice;

import android.content.Context;
import android.content.Intent;

import com.renlara.customservice.ui.WebViewActivity;
import com.renlara.customservice.util.RoleInfoStore;
import com.renlara.gameEvent.bean.GameRoleBean;

public class EvveNixCustomPlatform {
    private Context context;
    private EvveNixCustomPlatform(Context context) {
        this.context = context;
    }

    private static EvveNixCustomPlatform instance;
    public static EvveNixCustomPlatform getInstance(Context context) {
        if (instance == null) {
            instance = new EvveNixCustomPlatform(context);
        }
        return instance;
    }

    /**
     * 角色信息的保存 and webView显示
     */
    public void callCustom(GameRoleBean gameRole) {
        // Must come before startActivity, because the activity builds its payload from the stored
        // role.
        RoleInfoStore.getInstance(context).saveGameRole(gameRole);
        Intent intent = new Intent(context, WebViewActivity.class);
        context.startActivity(intent);
    }

}
