package layaair.game.browser;

import android.util.Log;

/**
 * Stand-in for the LayaAir engine's answer to a JavaScript call of a Java method (the engine is
 * not on this host): the answer is written to the log under the tag "ExportJavaFunction" as
 * Class.method(value).
 */
public class ExportJavaFunction {
    public static final String TAG = "ExportJavaFunction";

    public static void CallBackToJS(Class<?> cls, String method, Object value) {
        Log.i(TAG, cls.getSimpleName() + "." + method + "(" + value + ")");
    }
}
