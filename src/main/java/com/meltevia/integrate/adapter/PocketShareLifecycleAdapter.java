package com.meltevia.integrate.adapter;

import android.app.Activity;
import android.content.Intent;

/**
 * Base of plugins that hear the activity results of share screens.
 */
public abstract class PocketShareLifecycleAdapter {

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

	}
}
