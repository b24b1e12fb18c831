/*
 * Runs an HTTP or HTTPS request from the base class on a background thread, so the caller never
 * blocks. The scheme is chosen from the URL text, and a null context skips the request entirely.
 */
package com.renlara.gameEvent.Utils;

import android.content.Context;

import com.renlara.sdk.utils.HttpNetWorkBase;

import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class HttpNetWork extends HttpNetWorkBase {
    private static final int CORE_POOL_SIZE = 0;
    private static final int MAXIMUM_POOL_SIZE = 1000;
    private static final long KEEP_ALIVE_TIME = 60L;
    /**
     * There are no core threads and a SynchronousQueue, so each task goes straight to an idle or
     * new thread. That allows up to 1000 threads, and each one exits after 60 idle seconds. If all
     * 1000 are busy, execute throws a RejectedExecutionException.
     */
    private static final Executor sExecutor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE_TIME, TimeUnit.SECONDS, new SynchronousQueue<Runnable>());

    public static void asyncConnectWithoutDialog(final Context context, final String url, final Map<String, Object> params, final HttpMethod method, final HttpConnectionCallback callback) {
        if (context != null) {
            sExecutor.execute(new Runnable() {
                public void run() {
                    if (url.contains("https://")) {
                        syncHttpsConnect(context, url, params, method, callback);
                    } else {
                        syncConnect(context, url, params, method, callback);
                    }
                }
            });
        }
    }
}
