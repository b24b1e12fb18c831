/*
 * Builds and shows a dialog whose rows come from a ChooseListener. Set the listener through create
 * and setChooseListener, and optionally setItemClickEnable, before show. show asks the listener
 * for the row count, inflates each row from the layout name it returns, lets it fill the row, and
 * wires each click to onItemClick with that row's index.
 */
package com.meltevia.integrate.choose;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.renlara.sdk.common.util.ResourceUtils;

/**
 * A dialog listing the items its ChooseListener builds, from the layout named by onCreateItem.
 */
public class ChooseView extends Dialog {
    private final Activity activity;
    private ChooseListener chooseListener;
    private boolean itemClickEnable = true;

    private ChooseView(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public static ChooseView create(Activity activity) {
        return new ChooseView(activity);
    }

    public void setChooseListener(ChooseListener chooseListener) {
        this.chooseListener = chooseListener;
    }

    public void setItemClickEnable(boolean itemClickEnable) {
        this.itemClickEnable = itemClickEnable;
    }

    @Override
    public void show() {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        // The listener is used without a null check, so it must be set before show; each show
        // rebuilds every row, so a changed count takes effect on the next show.
        int count = chooseListener.onItemCount();
        for (int i = 0; i < count; i++) {
            // Each row's click lambda needs its own final copy of the loop index; for count 3 the
            // rows report 0, 1 and 2.
            final int index = i;
            // The layout name is asked for once per row, so rows may differ; an unknown name gives
            // whatever id ResourceUtils returns.
            int layoutId = ResourceUtils.getLayoutId(activity, chooseListener.onCreateItem(activity));
            View item = LayoutInflater.from(activity).inflate(layoutId, layout, false);
            chooseListener.onModifyItem(activity, item, index);
            // The flag is read when show runs, so changing it later affects rows only after the
            // next show.
            if (itemClickEnable) {
                item.setOnClickListener(v -> chooseListener.onItemClick(activity, index));
            }
            layout.addView(item);
        }
        setContentView(layout);
        super.show();
    }
}
