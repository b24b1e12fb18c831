/*
 * Launches an activity for result and routes the result back to the callback stored under its
 * request code. A callback is removed after it fires once. Results whose code has no stored
 * callback, or whose code differs from that callback's hashCode, are ignored.
 */
package com.renlara.sdk.account.manager;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

public final class StartCallbackFragment extends Fragment {
    private final SparseArray<ActivityLauncher.ResultCallback> callbacks = new SparseArray<>();

    public void startActivityWithCallback(Intent intent, int requestCode, ActivityLauncher.ResultCallback callback) {
        this.callbacks.put(requestCode, callback);
        startActivityForResult(intent, requestCode);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ActivityLauncher.ResultCallback callback = this.callbacks.get(requestCode);
        if (callback == null) {
            return;
        }
        // Request codes are the callback's hash code
        if (requestCode == callback.hashCode()) {
            this.callbacks.remove(requestCode);
            callback.onResult(resultCode, data);
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setRetainInstance keeps this fragment, and with it the pending callbacks, across
        // configuration changes such as rotation.
        setRetainInstance(true);
    }
}
