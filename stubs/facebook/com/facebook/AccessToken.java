/*
 * Stand-in for the Facebook SDK's AccessToken: the token of the local player, held in memory.
 */
package com.facebook;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class AccessToken {
    private static AccessToken current;

    private final String userId;
    private final Set<String> permissions;

    public AccessToken(String userId, Set<String> permissions) {
        this.userId = userId;
        this.permissions = Collections.unmodifiableSet(new HashSet<String>(permissions));
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    /** Makes the token current and tells every started tracker. */
    public static void setCurrentAccessToken(AccessToken accessToken) {
        AccessToken old = current;
        // Kept only in memory; the real SDK also caches it.
        current = accessToken;
        AccessTokenTracker.notifyTrackers(old, accessToken);
    }

    public Set<String> getPermissions() {
        return permissions;
    }

    public String getUserId() {
        return userId;
    }

    public String getApplicationId() {
        return FacebookSdk.APPLICATION_ID;
    }

    @Override
    public String toString() {
        return "{AccessToken user:" + userId + " permissions:" + permissions + "}";
    }
}
