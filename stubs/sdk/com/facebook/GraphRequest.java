package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the Facebook Graph API request; no network.
 * Answers GET "/me" from the device account the token's user id logged in with (FacebookActivity),
 * with the fields asked for (id, name, email); an unknown or missing token is an error response. The callback runs on the
 * main thread.
 */
public class GraphRequest {

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    private final AccessToken accessToken;
    private final String graphPath;
    private final Bundle parameters;
    private final HttpMethod httpMethod;
    private final Callback callback;

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod,
                        Callback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.parameters = parameters;
        this.httpMethod = httpMethod;
        this.callback = callback;
    }

    public void executeAsync() {
        GraphResponse response = execute();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) {
                callback.onCompleted(response);
            }
        });
    }

    private GraphResponse execute() {
        if (accessToken == null || !"/me".equals(graphPath) || httpMethod != HttpMethod.GET) {
            return new GraphResponse(null, "Unsupported request " + httpMethod + " " + graphPath);
        }
        String name = FacebookActivity.ACCOUNT_NAMES.get(accessToken.getUserId());
        if (name == null) {
            return new GraphResponse(null, "Invalid OAuth access token");
        }
        String fields = parameters == null ? null : parameters.getString("fields");
        List<String> asked = Arrays.asList((fields == null ? "id,name" : fields).split(","));
        try {
            JSONObject me = new JSONObject();
            if (asked.contains("id")) {
                me.put("id", accessToken.getUserId());
            }
            if (asked.contains("name")) {
                me.put("name", name.contains("@") ? name.substring(0, name.indexOf('@')) : name);
            }
            if (asked.contains("email") && name.contains("@")) {
                me.put("email", name);
            }
            return new GraphResponse(me, null);
        } catch (JSONException e) {
            return new GraphResponse(null, e.getMessage());
        }
    }
}
