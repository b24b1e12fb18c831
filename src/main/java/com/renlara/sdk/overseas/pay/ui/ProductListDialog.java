/*
 * Shows a list of products and reports either the tapped product or a cancellation through the
 * base dialog's callback. init makes the back control visible and wires it and the close control
 * to the same cancel result. It binds the list through ProductListAdapter, whose select button
 * dismisses the dialog and returns that product.
 */
package com.renlara.sdk.overseas.pay.ui;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.renlara.sdk.common.callback.Result;
import com.renlara.sdk.common.callback.ResultCallback;
import com.renlara.sdk.overseas.pay.entity.ProductEntity;
import com.renlara.sdk.overseas.pay.ui.adapter.ProductListAdapter;
import com.renlara.sdk.overseas.ui.BaseDialog;

import java.util.List;

public class ProductListDialog extends BaseDialog<ProductEntity> {
    private final List<ProductEntity> mProductEntityList;

    public ProductListDialog(Activity context, List<ProductEntity> productEntityList) {
        super(context);

        // This may be null, because the adapter swaps a null list for an empty one and the dialog
        // then shows no rows.
        mProductEntityList = productEntityList;
    }

    @Override
    protected void init() {
        super.init();

        final ResultCallback<ProductEntity> resultCallback = ((ResultCallback<ProductEntity>) callback);

        View backView = findViewById("fl_back");
        backView.setVisibility(View.VISIBLE);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Back and close both report code 6 with the same message, so the caller cannot
                // tell them apart.
                resultCallback.onComplete(new Result<>(6, "Payment Cancel"));
            }
        });

        setOnClickListener("fl_close", v -> {
            dismiss();
            resultCallback.onComplete(new Result<>(6, "Payment Cancel"));
        });

        ListView mProductLv = (ListView) findViewById("lv_product");
        ProductListAdapter mProductListAdapter = new ProductListAdapter(getContext(), mProductEntityList);
        mProductListAdapter.setProductSelectListener(new ProductListAdapter.ProductSelectListener() {
            @Override
            public void onSelected(ProductEntity productEntity) {
                // The dialog is dismissed before the callback runs, as on the cancel paths.
                dismiss();
                resultCallback.onComplete(new Result<>(productEntity));
            }
        });
        mProductLv.setAdapter(mProductListAdapter);
    }

    @Override
    protected String getLayoutName() {
        return "r7_dialog_product_list";
    }
}
