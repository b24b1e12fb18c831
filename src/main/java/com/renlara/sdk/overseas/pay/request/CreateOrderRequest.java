/*
 * Builds the create-order call for one purchase by merging the game's PurchaseParams, the chosen
 * Payment with its selected product, and optional store price details into one parameter map. The
 * map starts from NetworkUtils.getRequestMap, and each source then adds its keys. Optional values
 * are added only when present, and the path is Url.URL_CREATE_ORDER.
 */
package com.renlara.sdk.overseas.pay.request;

import android.text.TextUtils;

import com.renlara.module.pay.bean.PayProductDetails;
import com.renlara.sdk.common.util.JsonUtils;
import com.renlara.sdk.overseas.constant.Url;
import com.renlara.sdk.overseas.pay.entity.OrderEntity;
import com.renlara.sdk.overseas.pay.entity.Payment;
import com.renlara.sdk.overseas.pay.entity.ProductEntity;
import com.renlara.sdk.overseas.pay.entity.PurchaseParams;
import com.renlara.sdk.overseas.request.CommonRequest;
import com.renlara.sdk.overseas.util.LanguageUtils;
import com.renlara.sdk.overseas.util.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

public class CreateOrderRequest extends CommonRequest<OrderEntity> {

    private final PurchaseParams purchaseParams;
    private final Payment payment;
    private final PayProductDetails productDetails;

    /**
     * productDetails may be null, but purchaseParams and payment are dereferenced without checks
     * when parameters are built, so both must be non-null.
     */
    public CreateOrderRequest(PurchaseParams purchaseParams, Payment payment, PayProductDetails productDetails) {
        super(null);
        this.purchaseParams = purchaseParams;
        this.payment = payment;
        this.productDetails = productDetails;
    }

    @Override
    protected Map<String, Object> getRequestParams() {
        Map<String, Object> map = NetworkUtils.getRequestMap();
        map.put("userId", purchaseParams.userId);
        map.put("gameUserId", purchaseParams.gameUserId);
        map.put("gameOrderId", purchaseParams.gameOrderId);
        map.put("gameZoneId", purchaseParams.gameZoneId);
        map.put("roleId", purchaseParams.roleId);
        map.put("roleName", purchaseParams.roleName);
        map.put("level", purchaseParams.level);
        map.put("vipLevel", purchaseParams.vipLevel);
        map.put("gameExt", purchaseParams.gameExt);

        map.put("channel", payment.getChannel());
        map.put("code", payment.getCode());
        map.put("isOfficial", payment.getIsOfficial());
        // Price and product keys come only from the selected product; without one they are left
        // out of the request.
        ProductEntity product = payment.getSelectedProduct();
        if (product != null) {
            map.put("amount", product.getAmount());
            map.put("currency", product.getCurrency());
            map.put("productName", product.getProductName());
            map.put("itemType", product.getItemType());
        }

        // realAmount and realCurrency are each added only when non-empty, so a null or blank value
        // leaves the key out instead of sending an empty string.
        if (productDetails != null) {
            String realAmount = productDetails.getRealAmount();
            if (!TextUtils.isEmpty(realAmount)) {
                map.put("realAmount", realAmount);
            }
            String realCurrency = productDetails.getRealCurrency();
            if (!TextUtils.isEmpty(realCurrency)) {
                map.put("realCurrency", realCurrency);
            }
        }

        // exInfo is sent as a JSON string rather than a nested map, with serialNo and pin both
        // empty; the exInfo in PurchaseParams is not used here.
        Map<String, Object> exInfoMap = new HashMap<>();
        exInfoMap.put("serialNo", "");
        exInfoMap.put("pin", "");
        map.put("exInfo", JsonUtils.toJson(exInfoMap));

        // If the base map already holds a language key, this put replaces it.
        map.put("language", LanguageUtils.geLanguage());
        return map;
    }

    @Override
    protected String getPath() {
        return Url.URL_CREATE_ORDER;
    }
}
