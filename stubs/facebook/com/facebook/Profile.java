/*
 * Stand-in for the Facebook SDK's Profile: the local player's profile, held in memory.
 */
package com.facebook;

public final class Profile {
    private static Profile current;

    private final String id;
    private final String name;

    public Profile(String id, String name) {
        this.id = id;
        this.name = name;
    }

    /** Makes the profile current and tells every started tracker when it changed. */
    public static void setCurrentProfile(Profile profile) {
        Profile old = current;
        current = profile;
        if (old != profile) {
            ProfileTracker.notifyTrackers(old, profile);
        }
    }

    /** Makes the current token's user the current profile; without a token nothing changes. */
    public static void fetchProfileForCurrentAccessToken() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // Unlike the SDK, this fetches nothing and sets the profile at once.
        if (accessToken != null && (current == null || !current.id.equals(accessToken.getUserId()))) {
            setCurrentProfile(new Profile(accessToken.getUserId(), FacebookSdk.nameOf(accessToken.getUserId())));
        }
    }

    public String getName() {
        return name;
    }
}
