/*
 * The current token sits in a static field and counts as active whenever set; the SDK also
 * persists it and checks expiry.
 */
package com.facebook;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the Facebook SDK's AccessToken (facebook-core): the token of the last login, set by
 * the login stand-in.
 */
public class AccessToken {
    private static AccessToken currentAccessToken;

    private final String token;
    private final String applicationId;
    private final String userId;
    private final Set<String> permissions;
    private final String graphDomain;

    public AccessToken(String token, String applicationId, String userId, Collection<String> permissions, String graphDomain) {
        this.token = token;
        this.applicationId = applicationId;
        this.userId = userId;
        this.permissions = permissions == null ? new HashSet<>() : new HashSet<>(permissions);
        this.graphDomain = graphDomain;
    }

    public static AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        currentAccessToken = accessToken;
    }

    public static boolean isCurrentAccessTokenActive() {
        return currentAccessToken != null;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public Set<String> getPermissions() {
        return permissions;
    }

    public String getGraphDomain() {
        return graphDomain;
    }
}
