/*
 * Gathers the game's purchase inputs in public fields that the pay-window and create-order
 * requests read directly, and prints itself as JSON through JsonUtils.
 */
package com.renlara.sdk.overseas.pay.entity;

import com.renlara.sdk.common.util.JsonUtils;

import java.io.Serializable;

public class PurchaseParams implements Serializable {

    public int level;
    public int vipLevel; // 玩家vip等级
    public int gameCoin; // 购买游戏币数量

    public int userId;
    public String roleId;
    public String roleName;
    public String productId;
    public String productName;

    // 游戏方自身的用户Id
    public String gameUserId;
    public String gameOrderId;
    public String gameZoneId;
    public String gameExt;
    /**
     * Defaults to an empty string rather than null and is sent unchanged by the pay-window
     * request; CreateOrderRequest builds its own exInfo.
     */
    public String exInfo = "";

    @Override
    public String toString() {
        return JsonUtils.toJson(this);
    }
}
