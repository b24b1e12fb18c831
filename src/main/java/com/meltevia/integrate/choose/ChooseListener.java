package com.meltevia.integrate.choose;

import android.content.Context;
import android.view.View;

/**
 * Supplies the items of a ChooseView: how many, the layout name of each, how to fill one, and
 * what a click does.
 */
public interface ChooseListener {

    void onModifyItem(Context context, View view, int index);

    int onItemCount();

    void onItemClick(Context context, int index);

    String onCreateItem(Context context);
}
