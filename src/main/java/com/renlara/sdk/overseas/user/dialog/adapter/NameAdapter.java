/*
 * Shows saved UserInfo entries by user name, with one delete control per row. getCount follows the
 * list size, while getItem and getItemId both return the position. Rows are reused through a
 * ViewHolder kept in the view's tag. Tapping a row's delete area passes the row position to
 * OnDeleteListener and then refreshes the list. The adapter stores the caller's list reference, so
 * changes the listener makes to that list appear after the refresh.
 */
package com.renlara.sdk.overseas.user.dialog.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlara.sdk.common.util.ResourceUtils;
import com.renlara.sdk.overseas.user.entity.UserInfo;

import java.util.List;

/**
 * @Description : 用户昵称 Adapter
 */
public class NameAdapter extends BaseAdapter {

    private final Context context;
    /**
     * This is the same list object the caller passed in. getCount and getView read it directly on
     * every call.
     */
    private final List<UserInfo> userInfos;
    private final OnDeleteListener onDeleteListener;

    public NameAdapter(Context context, List<UserInfo> userInfo, OnDeleteListener onDeleteListener) {
        this.context = context;
        this.userInfos = userInfo;
        this.onDeleteListener = onDeleteListener;
    }

    @Override
    public int getCount() {
        return userInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated with a null parent and looked up by resource name through ResourceUtils,
            // only when no recycled view is offered.
            convertView = LayoutInflater.from(context).inflate(ResourceUtils.getLayoutId("r7_adapter_login_select"), null);
            holder = new ViewHolder();
            holder.textView = convertView.findViewById(ResourceUtils.getId(context, "txt_name"));
            holder.button = convertView.findViewById(ResourceUtils.getId(context, "btn_close"));
            holder.img_close = convertView.findViewById(ResourceUtils.getId(context, "img_close"));
            convertView.setTag(holder);
        }
        // Reads the holder for both new and recycled rows, since the tag was set when the row was
        // first inflated.
        holder = (ViewHolder) convertView.getTag();
        if (userInfos.size() > 0) {
            // 文本
            holder.textView.setText(userInfos.get(position).getUserName());
            // 小图标
            holder.img_close.setImageResource(ResourceUtils.getMipmapId("r7_img_close"));
            // 小图标的显示隐藏
            if (userInfos.get(position).getUserId() == -1) {
                holder.img_close.setVisibility(View.INVISIBLE);
                holder.textView.setTextColor(Color.RED);
            } else {
                holder.img_close.setVisibility(View.VISIBLE);
                holder.textView.setTextColor(Color.rgb(51, 181, 229));
            }
            // The position is written to the tag on every bind, so a recycled row reports its
            // current position and not the one it was first made for.
            holder.button.setTag(position);
            holder.button.setOnClickListener(v -> {
                if (onDeleteListener != null) {
                    onDeleteListener.onDelete((Integer) v.getTag());
                }
                // The list refreshes after the listener runs, whether or not a listener is set.
                notifyDataSetChanged();
            });
        }
        return convertView;
    }

    public interface OnDeleteListener {
        void onDelete(int pos);
    }

    /**
     * Caches the three child views so findViewById runs only once for each inflated row.
     */
    static class ViewHolder {
        TextView textView;
        ImageView img_close;
        RelativeLayout button;
    }


}
