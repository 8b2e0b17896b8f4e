/*
 * Stand-in for the Facebook SDK's ProfileTracker: started trackers hear every change of the
 * current profile.
 */
package com.facebook;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the Facebook SDK, where a tracker starts tracking when it is constructed, a tracker here
 * hears nothing until startTracking is called.
 */
public abstract class ProfileTracker {
    private static final List<ProfileTracker> started = new ArrayList<ProfileTracker>();

    protected abstract void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile);

    public void startTracking() {
        if (!started.contains(this)) {
            started.add(this);
        }
    }

    public void stopTracking() {
        started.remove(this);
    }

    static void notifyTrackers(Profile oldProfile, Profile currentProfile) {
        for (ProfileTracker tracker : new ArrayList<ProfileTracker>(started)) {
            tracker.onCurrentProfileChanged(oldProfile, currentProfile);
        }
    }
}
