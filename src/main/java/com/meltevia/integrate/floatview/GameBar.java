/*
 * Keeps one floating FloatView in the window manager as a process-wide singleton. creatGameBar
 * builds it once: the constructor reads the screen size, then adds the view with default layout
 * params. The static show, hide and close act on that shared instance and do nothing before it
 * exists. Moves write into the stored params and push them with updateViewLayout, so params and
 * floatView must stay the pair that was added.
 */
package com.meltevia.integrate.floatview;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

public class GameBar {
	private WindowManager winManager;
	private LayoutParams params;
	private Context context;
	private FloatView floatView;
	private int displayWidth;
	private int displayHeight;
	private static GameBar instance;
	private GameBar.FloatCallBack callBack;
	public Handler handler = new Handler();
	private GameBar(Context context) {
		this.context = context;
		this.winManager = (WindowManager)context.getApplicationContext()
			.getSystemService(Context.WINDOW_SERVICE);
		this.setDisplayWidth(context.getResources().getDisplayMetrics().widthPixels);
		this.setDisplayHeight(context.getResources().getDisplayMetrics().heightPixels);
		// Both floatView and params are still null here, so create gets a new FloatView and
		// default params placed at 0,0.
		this.create();
	}

	/**
	 * Later calls return the existing bar and ignore their context; after close the next call
	 * builds a fresh one.
	 */
	public static GameBar creatGameBar(Context context) {
		if (instance == null) {
			instance = new GameBar(context);
		}
		return instance;
	}

	/**
	 * A listener set before creatGameBar or after close is dropped, and a new instance starts with
	 * no callback.
	 */
	public static void setOnClickListener(GameBar.FloatCallBack callBack) {
		if (instance != null) {
			instance.callBack = callBack;
		}
	}

	private void create() {
		this.createViewOrShow(floatView, this.params, GameBar.Tags.FLOAT_VIEW_TAG);
		// The bar starts in the same visibility state hide() sets, so nothing shows until show()
		// is called.
		this.floatView.setVisibility(8);
	}

	public static void show() {
		if (instance != null) {
			instance.floatView.btnRoundShow();
			instance.floatView.setVisibility(0);
			instance.floatView.startHide();
		}
	}

	public static void hide() {
		if (instance != null) {
			instance.floatView.setVisibility(8);
		}
	}

	public static void close() {
		if (instance != null) {
			// Clearing the static instance lets creatGameBar add a new view later; until then the
			// static methods do nothing.
			instance.winManager.removeView(instance.floatView);
			instance.floatView = null;
			instance = null;
		}
	}

	public void move(float delatX, float deltaY) {
		// Centres the view on the given point: for 300,500 and a 100 by 60 view, x becomes 250 and
		// y 470. Needs floatView present, so it must not run after close.
		this.params.x = (int)delatX - this.floatView.getWidth() / 2;
		this.params.y = (int)deltaY - this.floatView.getHeight() / 2;
		this.winManager.updateViewLayout(this.floatView, this.params);
	}

	public void moveToLeft() {
		if (this.floatView != null) {
			this.params.x = 0;
			this.winManager.updateViewLayout(this.floatView, this.params);
		}
		
	}

	public void moveToRight() {
		if (this.floatView != null) {
			this.params.x = this.displayWidth;
			this.winManager.updateViewLayout(this.floatView, this.params);
		}

	}

	public void createViewOrShow(View view, LayoutParams layoutParams, GameBar.Tags tag) {
		View newView = this.getView(view, layoutParams, tag);
		LayoutParams newParams = this.getParams(layoutParams);
		// Every call adds a view to the window manager, but only a FLOAT_VIEW_TAG call records the
		// view and params that move and the static methods use.
		this.winManager.addView(newView, newParams);
		switch(tag) {
		case FLOAT_VIEW_TAG:
			this.params = newParams;
			this.floatView = (FloatView)newView;
			break;
		default:
		}
	}

	public View getView(View view, LayoutParams layoutParams, GameBar.Tags tag) {
		if (view == null) {
			switch(tag) {
			case FLOAT_VIEW_TAG:
				view = new FloatView(this, this.context);
				break;
			default:
			}
		}

		return view;
	}

	public LayoutParams getParams(LayoutParams layoutParams) {
		// Caller-supplied params come back unchanged; new ones copy x and y from the stored params
		// so a re-added view keeps its place, or start at 0,0.
		if (layoutParams == null) {
			layoutParams = new LayoutParams();
			layoutParams.type = 2002;
			layoutParams.format = 1;
			layoutParams.flags = 40;
			layoutParams.gravity = 51;
			layoutParams.width = -2;
			layoutParams.height = -2;
			layoutParams.x = this.params == null ? 0 : this.params.x;
			layoutParams.y = this.params == null ? 0 : this.params.y;
		}

		return layoutParams;
	}

	public int getDisplayWidth() {
		return this.displayWidth;
	}

	public void setDisplayWidth(int displayWidth) {
		this.displayWidth = displayWidth;
	}

	public int getDisplayHeight() {
		return this.displayHeight;
	}

	public void setDisplayHeight(int displayHeight) {
		this.displayHeight = displayHeight;
	}

	public GameBar.FloatCallBack getCallBack() {
		return this.callBack;
	}

	private enum Tags {
		FLOAT_VIEW_TAG;

		private Tags() {
		}
	}
	public interface FloatCallBack {
		void onClick();
	}
}
