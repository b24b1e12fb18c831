/*
 * Receives the product query as one Result holding a list of products, whether the query succeeded
 * or failed.
 */
package com.meltevia.integrate.callback;

import com.meltevia.integrate.bean.ProductBean;
import com.renlara.sdk.common.callback.Result;

import java.util.List;

public interface GameProductsCallBack {
    void onComplete(Result<List<ProductBean>> result);
}
