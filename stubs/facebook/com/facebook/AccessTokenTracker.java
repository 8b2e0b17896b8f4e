/*
 * Stand-in for the Facebook SDK's AccessTokenTracker: started trackers hear every change of the
 * current token.
 */
package com.facebook;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the SDK, whose constructor starts tracking, a tracker here hears nothing before
 * startTracking.
 */
public abstract class AccessTokenTracker {
    private static final List<AccessTokenTracker> started = new ArrayList<AccessTokenTracker>();

    protected abstract void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken);

    public void startTracking() {
        if (!started.contains(this)) {
            started.add(this);
        }
    }

    public void stopTracking() {
        started.remove(this);
    }

    static void notifyTrackers(AccessToken oldAccessToken, AccessToken currentAccessToken) {
        for (AccessTokenTracker tracker : new ArrayList<AccessTokenTracker>(started)) {
            tracker.onCurrentAccessTokenChanged(oldAccessToken, currentAccessToken);
        }
    }
}
