/*
 * Adapts a list of products to list rows that show a name, a description and a price trimmed to
 * whole units, each with a select button. getView reuses recycled rows through a ViewHolder kept
 * in the view tag. The button forwards its row's product to the ProductSelectListener if one has
 * been set.
 */
package com.renlara.sdk.overseas.pay.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.renlara.sdk.common.util.ResourceUtils;
import com.renlara.sdk.overseas.pay.entity.ProductEntity;

import java.util.ArrayList;
import java.util.List;

public class ProductListAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<ProductEntity> mProductEntityList;
    private ProductSelectListener mProductSelectListener;

    public ProductListAdapter(Context context, List<ProductEntity> productEntityList) {
        mContext = context;
        // A null list becomes an empty one, so getCount returns 0 instead of throwing.
        if (productEntityList == null) {
            mProductEntityList = new ArrayList<>();
        } else {
            mProductEntityList = productEntityList;
        }
    }

    @Override
    public int getCount() {
        return mProductEntityList.size();
    }

    @Override
    public ProductEntity getItem(int position) {
        return mProductEntityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflation and child lookups happen only for a fresh row, and the holder rides in the
        // view tag for later reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(ResourceUtils.getLayoutId("r7_item_product"), parent, false);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.productNameTv = convertView.findViewById(ResourceUtils.getId("item_tv_product_name"));
            viewHolder.productDescTv = convertView.findViewById(ResourceUtils.getId("item_tv_product_desc"));
            viewHolder.productPriceTv = convertView.findViewById(ResourceUtils.getId("item_tv_price"));
            viewHolder.selectBtn = convertView.findViewById(ResourceUtils.getId("item_btn_select"));
            convertView.setTag(viewHolder);
        }

        final ProductEntity productEntity = mProductEntityList.get(position);
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        viewHolder.productNameTv.setText(productEntity.getGameCurrency() + " *" + productEntity.getGameCoin());
        viewHolder.productDescTv.setText(productEntity.getProductDesc());
        String amount = productEntity.getAmount();
        // 去掉小数部分；无法解析时保留原值
        try {
            // Example: "4.99" parses to 4.99 and intValue truncates it to 4, so the row shows the
            // short currency followed by " 4", while "-1.5" gives -1. Any parse failure, including
            // a null amount, is swallowed and leaves amount as it was.
            amount = "" + Double.valueOf(productEntity.getAmount()).intValue();
        } catch (Throwable e) {}
        viewHolder.productPriceTv.setText(productEntity.getShortCurrency() +  " " + amount);

        // Only the button is wired, not the whole row, and it is rebound on each call so that a
        // recycled row reports its current product.
        viewHolder.selectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before a listener is set are ignored.
                if (mProductSelectListener == null) {
                    return;
                }

                mProductSelectListener.onSelected(productEntity);
            }
        });
        return convertView;
    }

    public void setProductSelectListener(ProductSelectListener productSelectListener) {
        mProductSelectListener = productSelectListener;
    }

    /**
     * Caches the four child views found when the row was first inflated.
     */
    public static class ViewHolder {
        TextView productNameTv;
        TextView productDescTv;
        TextView productPriceTv;
        Button selectBtn;
    }

    public interface ProductSelectListener {
        void onSelected(ProductEntity productEntity);
    }
}
