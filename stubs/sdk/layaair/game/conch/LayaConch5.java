package layaair.game.conch;

import android.util.Log;

/**
 * Stand-in for the LayaAir engine instance (the engine is not on this host): reloading the game's
 * page is written to the log under the tag "LayaConch5".
 */
public class LayaConch5 {
    private static final String TAG = "LayaConch5";
    private static LayaConch5 instance;

    public static LayaConch5 GetInstance() {
        if (instance == null) {
            instance = new LayaConch5();
        }
        return instance;
    }

    public void game_plugin_onUrlBack() {
        Log.i(TAG, "reload the game page");
    }
}
