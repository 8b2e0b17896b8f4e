/*
 * Stand-in for the Facebook SDK's FacebookSdk (the real SDK is a sign-in and social service that
 * no reachable registry serves). It also holds the stand-in's own in-memory data: the local
 * player, the friends a run or a test adds, and the stored scores.
 */
package com.facebook;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class FacebookSdk {
    static final String APPLICATION_ID = "englishwordspath";
    public static final String PLAYER_ID = "100";
    static final String PLAYER_NAME = "Player";

    /** Friends as {id, name, picture url}, in the order they were added. */
    static final List<String[]> friends = new ArrayList<String[]>();
    /** Scores by user id. */
    static final Map<String, Integer> scores = new LinkedHashMap<String, Integer>();

    private FacebookSdk() {
    }

    /**
     * Empty here; the real SDK needs this before most calls.
     */
    public static void sdkInitialize(Context applicationContext) {
    }

    /** Adds one friend of the player; a score, when given, is stored as that friend's score. */
    public static void addFriend(String id, String name, String pictureUrl, Integer score) {
        friends.add(new String[]{id, name, pictureUrl});
        if (score != null) {
            scores.put(id, score);
        }
    }

    static String nameOf(String id) {
        if (PLAYER_ID.equals(id)) {
            return PLAYER_NAME;
        }
        for (String[] friend : friends) {
            if (friend[0].equals(id)) {
                return friend[1];
            }
        }
        return id;
    }
}
