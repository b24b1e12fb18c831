/*
 * Draws a filled circle, 48dp across, and turns touches into GameBar actions. A press restores
 * full opacity. Movement beyond the system touch slop starts a drag that moves GameBar to the raw
 * touch point. On release, an undragged press calls GameBar's click callback, while a drag snaps
 * to the left or right edge depending on which half of the display the finger is on. Every release
 * schedules a fade to half opacity after 3000 ms.
 */
package com.meltevia.integrate.floatview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * The round button of GameBar's floating window. It can be dragged; let go, it keeps to the
 * nearer side of the screen and fades to half after a while. A tap without a drag is GameBar's
 * click.
 */
@SuppressLint("ViewConstructor")
public class FloatView extends View {
    private static final long HIDE_DELAY = 3000;
    private static final float HIDDEN_ALPHA = 0.5f;

    private final GameBar gameBar;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Bound to the main looper, so the fade always runs on the UI thread, whichever thread calls
     * startHide.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Kept as one instance so that removeCallbacks can cancel exactly the pending fade.
     */
    private final Runnable hide = () -> setAlpha(HIDDEN_ALPHA);
    private final int size;
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean dragged;

    public FloatView(GameBar gameBar, Context context) {
        super(context);
        this.gameBar = gameBar;
        // Converts 48dp to pixels; for example, density 2.0 gives 96 pixels for both width and
        // height.
        this.size = (int) (48 * context.getResources().getDisplayMetrics().density);
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        paint.setColor(Color.parseColor("#1E88E5"));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The view ignores the parent's size limits and is always size by size pixels.
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Centre and radius are both half the size, so the circle fills the square view.
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
    }

    /**
     * Shows the button whole and stops a pending fade.
     */
    public void btnRoundShow() {
        handler.removeCallbacks(hide);
        setAlpha(1f);
    }

    /**
     * Fades the button to half after a while.
     */
    public void startHide() {
        // Removing first keeps at most one fade pending, so each call restarts the full 3000 ms
        // wait.
        handler.removeCallbacks(hide);
        handler.postDelayed(hide, HIDE_DELAY);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the view itself moves with the window
                // during a drag.
                downX = event.getRawX();
                downY = event.getRawY();
                // Each new press starts out as a possible tap.
                dragged = false;
                btnRoundShow();
                break;
            case MotionEvent.ACTION_MOVE:
                // Once dragged is set, every later move follows the finger; before that, with
                // touchSlop 16, a 10 pixel wobble is still a tap and a 20 pixel move starts the
                // drag.
                if (dragged || Math.abs(event.getRawX() - downX) > touchSlop || Math.abs(event.getRawY() - downY) > touchSlop) {
                    dragged = true;
                    gameBar.move(event.getRawX(), event.getRawY());
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!dragged) {
                    if (gameBar.getCallBack() != null) {
                        gameBar.getCallBack().onClick();
                    }
                } else if (event.getRawX() < gameBar.getDisplayWidth() / 2f) {
                    gameBar.moveToLeft();
                } else {
                    gameBar.moveToRight();
                }
                // Runs after both taps and drags, so the button always fades again after a
                // release.
                startHide();
                break;
            default:
                break;
        }
        // Consuming every event, ACTION_DOWN included, is what makes the view receive the later
        // MOVE and UP events.
        return true;
    }
}
