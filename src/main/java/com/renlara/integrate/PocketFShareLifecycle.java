/*
 * Adapter on the host's activity lifecycle that forwards every activity result, unchanged, to the
 * ShareLifecycleComponent singleton. Other lifecycle calls keep the adapter's own behaviour.
 */
package com.renlara.integrate;

import android.app.Activity;
import android.content.Intent;

import com.meltevia.integrate.adapter.PocketShareLifecycleAdapter;
import com.renlara.manager.ShareLifecycleComponent;

public class PocketFShareLifecycle extends PocketShareLifecycleAdapter {

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        ShareLifecycleComponent.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }
}
