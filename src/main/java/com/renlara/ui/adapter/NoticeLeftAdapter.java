/*
 * Lists notice titles and highlights one row. select holds the highlighted position, and pList
 * records every position passed to setSelect. getView styles each row from select and hides the
 * hot image on rows found in pList. setSelect updates both values and triggers a redraw. Assigning
 * the public select field directly moves the highlight without marking that row as seen.
 */
package com.renlara.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlara.netbeans.NoticeBean;
import com.renlara.sdk.utils.LogUtils;
import com.renlara.sdk.common.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class NoticeLeftAdapter extends BaseAdapter {
	private List<NoticeBean> list;
	private Context context;
	/**
	 * Starts at 0, so the first row is highlighted while pList is still empty, and its hot image
	 * keeps showing until setSelect(0) is called.
	 */
	public int select = 0;
	/**
	 * Grows by one entry per setSelect call, in call order and with duplicates, and is never
	 * cleared.
	 */
	private List<Integer> pList = new ArrayList<>();

	public NoticeLeftAdapter(List<NoticeBean> list, Context context) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the NoticeBean, so callers wanting the bean must read
		// the list.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public int getSelect() {
		return select;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder viewHolder;

		// A new row caches its child views in a ViewHolder stored as the tag, and a recycled row
		// reuses that holder without repeating the lookups.
		if (view == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(ResourceUtils.getLayoutId(context, "cg_activity_notice_item"),
					null);
			viewHolder.textName = (TextView) view.findViewById(ResourceUtils.getId(context, "txt_name"));
			viewHolder.textArrow = (TextView) view.findViewById(ResourceUtils.getId(context, "txt_arrow"));
			viewHolder.hotImage = (ImageView) view.findViewById(ResourceUtils.getId(context, "iv_hot_logo"));
			viewHolder.channelItemLay = (RelativeLayout) view.findViewById(ResourceUtils.getId(context, "channel_item_lay"));
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		NoticeBean bean = list.get(position);
		viewHolder.textName.setText(bean.getSimpleTitle());

		// A recycled view still carries the previous row's style, so each branch sets the colour,
		// typeface, arrow visibility and background it needs.
		if (select == position) {
			viewHolder.textName.setTextColor(Color.rgb(255, 255, 255));
			viewHolder.textArrow.setTextColor(Color.rgb(255, 255, 255));
			viewHolder.textArrow.setVisibility(View.VISIBLE);
			viewHolder.textName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			viewHolder.channelItemLay.setBackgroundColor(Color.rgb(82,158,31));
		} else {
			viewHolder.textName.setTextColor(Color.rgb(82, 158, 31));
			viewHolder.textArrow.setVisibility(View.GONE);
			viewHolder.textName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			viewHolder.channelItemLay.setBackgroundColor(Color.rgb(242,242,242));
		}

		// Hide the "hot" marker on every item that has been selected before
		viewHolder.hotImage.setVisibility(View.VISIBLE);
		// Visibility is reset to VISIBLE above and then hidden on a match. The Integer is unboxed,
		// so the comparison is numeric. After setSelect(2) and then setSelect(5), rows 2 and 5
		// both lose the hot image, even though row 2 is no longer highlighted.
		for (int i = 0; i < pList.size(); i++) {
			if (pList.get(i) == position) {
				LogUtils.e("hotImage gone ");
				viewHolder.hotImage.setVisibility(View.GONE);
			}
		}
		return view;
	}

	public void setSelect(int select) {
		this.select = select;
		pList.add(select);
		// Redraws every visible row so the old and new highlight, and the hot image, update
		// together.
		notifyDataSetChanged();
	}

	private class ViewHolder {
		TextView textName;
		TextView textArrow;
		ImageView hotImage;
		RelativeLayout channelItemLay;
	}
}
