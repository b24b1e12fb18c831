package layaair.game.browser;

import android.util.Log;

/**
 * Stand-in for the LayaAir engine's native bridge (the engine is not on this host): the JavaScript
 * that native code hands to the game is written to the log under the tag "ConchJNI" instead of
 * being run.
 */
public class ConchJNI {
    public static final String TAG = "ConchJNI";

    public static void RunJS(String script) {
        Log.i(TAG, script);
    }
}
