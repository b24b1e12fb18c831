/*
 * Template dialog for the SDK. onCreate loads the layout named by getLayoutName, makes the dialog
 * non-cancelable, applies the window attributes and animation, puts the host activity in full
 * screen and marks the window unfocusable. It then calls init so the subclass can bind its views.
 * show clears that unfocusable flag once the window is up. Subclasses override the hooks; by
 * default there is no layout, the animation is R7DialogAnimation and the handlers are empty.
 */
package com.renlara.sdk.overseas.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.renlara.sdk.common.callback.Callback;
import com.renlara.sdk.common.util.ResourceUtils;
import com.renlara.sdk.overseas.ui.fragmemt.FragmentManager;
import com.renlara.sdk.overseas.ui.fragmemt.SDKFragment;
import com.renlara.sdk.overseas.util.OrientationUtil;

public class BaseDialog<T> extends Dialog {

    public final Activity activity;
    public Callback<T> callback;

    private final FragmentManager fragmentManager;


    public BaseDialog(Activity context) {
        // Looks up the R7DialogTheme style by name at runtime.
        this(context, ResourceUtils.getStyleId("R7DialogTheme"));
    }


    public BaseDialog(Activity context, int themeResId) {
        super(context, themeResId);
        this.activity = context;
        this.fragmentManager = new FragmentManager(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getLayoutName returns null here, so a subclass must override it before the dialog is
        // first shown.
        setContentView(ResourceUtils.getLayoutId(getLayoutName()));
        setCancelable(false);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams;
            // By default getAttributes returns the window's current params, so they are applied
            // again unchanged unless a subclass returns altered ones.
            layoutParams = getAttributes();
            if (layoutParams != null) {
                window.setAttributes(layoutParams);
            }
            window.setWindowAnimations(getWindowAnimations());
            // 让dialog全屏展示
            OrientationUtil.INSTANCE.fullScreen(activity);
            // 让dialog不可获取焦点
            OrientationUtil.INSTANCE.focusNotAle(window);
        }

        init();
    }

    protected int getWindowAnimations() {
        return ResourceUtils.getStyleId("R7DialogAnimation");
    }

    protected WindowManager.LayoutParams getAttributes() {
        Window window = getWindow();
        if (window != null) {
            return window.getAttributes();
        }
        return null;
    }

    public FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    protected String getLayoutName() {
        return null;
    }

    public int fragmentLayout() {
        return 0;
    }

    /**
     * By default no fragment is created for any value and fragmentLayout gives 0; subclasses that
     * host fragments override both.
     */
    public SDKFragment createFragment(int temp) {
        return null;
    }

    protected void init() {
    }

    public void onRefresh() {
        // 子类决定处理方式，这里留空
    }

    public void back() {
        // 子类决定处理方式，这里留空
    }

    public void close() {
        // 子类决定处理方式，这里留空
    }

    protected <V extends View> V getView(String id) {
        return findViewById(ResourceUtils.getId(id));
    }

    public <V extends View> V findViewById(String idName) {
        return findViewById(ResourceUtils.getId(idName));
    }

    /**
     * getView returns null for an id missing from the layout, and this call then fails with a
     * NullPointerException.
     */
    protected void setOnClickListener(String id, View.OnClickListener listener) {
        getView(id).setOnClickListener(listener);
    }

    @Override
    public void show() {
        // super.show runs onCreate on the first show, so the flag set there is already in place
        // when the window is added and is cleared only after it.
        super.show();
        try {
            Window window = getWindow();
            if (window != null) {
                // 清除dialog不可获取焦点
                OrientationUtil.INSTANCE.clearFocusNotAle(window);
            }
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void dismiss() {
        // Any Throwable from the platform dismiss is swallowed, so closing never throws to the
        // caller.
        try {
            super.dismiss();
        } catch (Throwable ignored) {
        }
    }

    /**
     * Stores a single callback; a later call replaces the earlier one.
     */
    public void registerDialogCallBack(Callback<T> callback) {
        this.callback = callback;
    }

}
