/*
 * Builds string-keyed maps of analytics event parameters for payment flows. Each map holds the app
 * and package ids from the entity held by InitManagerImpl, plus fields from either a stored
 * purchase or a purchase request; a separate map carries an error code and message. Every call
 * returns a new HashMap, and a null argument or a missing init entity just leaves those keys out.
 */
package com.renlara.sdk.overseas.pay.util;

import android.text.TextUtils;

import com.renlara.sdk.overseas.init.InitManagerImpl;
import com.renlara.sdk.overseas.init.entity.InitializeEntity;
import com.renlara.sdk.overseas.pay.db.R7Purchase;
import com.renlara.sdk.overseas.pay.entity.PurchaseParams;

import java.util.HashMap;
import java.util.Map;

/**
 * @描述: 支付事件参数工具类
 */
public class BillingUtils {

	/**
	 * 订单信息转换为事件参数
	 */

	public static Map<String, Object> getEventParams(R7Purchase purchase) {
		final Map<String, Object> params = new HashMap<>();
		final InitializeEntity entity = InitManagerImpl.INSTANCE.getInitializeEntity();
		String empty = "";
		if (entity != null) {
			// Concatenating with the empty string turns the ids into String values whatever their
			// declared type; a null reference would become the text "null".
			params.put("appId", entity.appId + empty);
			params.put("packageId", entity.packageId + empty);
		}
		if (purchase != null) {
			params.put("productId", purchase.getProductId());
			params.put("productName", purchase.getProductName());
			params.put("currency", purchase.getCurrency());
			params.put("money", purchase.getMoney());
			// Null or empty real currency and amount are stored as "" so these two keys always
			// hold a non-null value, while the other purchase fields are copied as they are and
			// may be null.
			params.put("payCurrency", TextUtils.isEmpty(purchase.getRealCurrency()) ? empty : purchase.getRealCurrency());
			params.put("payMoney", TextUtils.isEmpty(purchase.getRealAmount()) ? empty : purchase.getRealAmount());
			params.put("roleId", purchase.getRoleId());
			params.put("roleName", purchase.getRoleName());
			params.put("gameOrderId", purchase.getGameOrderId());
			params.put("gameZoneId", purchase.getGameZoneId());
			params.put("thirdUserId", purchase.getUserId());
		}
		return params;
	}


	/**
	 * 支付参数转换为事件参数
	 */
	public static Map<String, Object> getEventParams(PurchaseParams params) {
		final Map<String, Object> values = new HashMap<>();
		final InitializeEntity entity = InitManagerImpl.INSTANCE.getInitializeEntity();
		if (entity != null) {
			values.put("appId", entity.appId + "");
			values.put("packageId", entity.packageId + "");
		}
		if (params != null) {
			// Only role, order, zone and user fields are available here, so unlike the purchase
			// overload no product or money keys are added.
			values.put("roleId", params.roleId);
			values.put("roleName", params.roleName);
			values.put("gameOrderId", params.gameOrderId);
			values.put("gameZoneId", params.gameZoneId);
			values.put("thirdUserId", params.userId);
		}
		return values;
	}

	/**
	 * 错误信息参数
	 */

	public static Map<String, Object> getMessageParams(int code, String msg) {
		final Map<String, Object> params = new HashMap<>();
		// The int code is autoboxed to Integer for the Object-valued map.
		params.put("code", code);
		params.put("msg", msg);
		return params;
	}
}
