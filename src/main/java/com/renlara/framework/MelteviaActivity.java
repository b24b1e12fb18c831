package com.renlara.framework;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

/**
 * Base of the old SDK's dialog screens. The layout from createView is inflated and initView runs
 * when the screen is made, so a builder can fill its views before show(); onCreate(View) runs on
 * the first show().
 */
public abstract class MelteviaActivity extends Dialog implements View.OnTouchListener {

    protected Context context;
    private final View contentView;
    private boolean created;

    public MelteviaActivity(Context context) {
        super(context);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Closed only through the screen's own buttons.
        setCancelable(false);
        contentView = LayoutInflater.from(context).inflate(createView(), null);
        setContentView(contentView);
        initView();
    }

    /**
     * @return the layout id of the screen
     */
    protected abstract int createView();

    protected void initView() {
    }

    protected void onCreate(View view) {
    }

    protected void click(View view) {
    }

    @Override
    public void show() {
        if (!created) {
            created = true;
            onCreate(contentView);
        }
        super.show();
    }

    /**
     * A touch counts as a tap when the finger lifts.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            click(view);
        }
        return true;
    }
}
