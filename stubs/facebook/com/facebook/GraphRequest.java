/*
 * Stand-in for the Facebook SDK's GraphRequest. It answers, from the stand-in's own data, the
 * three Graph paths the game uses: a POST to /{user}/scores stores that user's score,
 * /{app}/scores lists the stored scores highest first, and /{user}/invitable_friends lists the
 * friends not in excluded_ids, at most limit.
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class GraphRequest {
    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    private final AccessToken accessToken;
    private final String graphPath;
    private final JSONObject graphObject;
    private final Callback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, String graphPath, JSONObject graphObject, Callback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.graphObject = graphObject;
        this.callback = callback;
    }

    public static GraphRequest newPostRequest(AccessToken accessToken, String graphPath, JSONObject graphObject, Callback callback) {
        return new GraphRequest(accessToken, graphPath, graphObject, callback);
    }

    public static GraphRequest newGraphPathRequest(AccessToken accessToken, String graphPath, Callback callback) {
        return new GraphRequest(accessToken, graphPath, null, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public GraphResponse executeAndWait() {
        GraphResponse response;
        try {
            response = new GraphResponse(answer(), null);
        } catch (JSONException | FacebookException e) {
            response = new GraphResponse(null, new FacebookRequestError(e.getMessage()));
        }
        if (callback != null) {
            callback.onCompleted(response);
        }
        return response;
    }

    /** Answers on the main thread, as the real SDK calls back. */
    public void executeAsync() {
        // Unlike the SDK, which returns a GraphRequestAsyncTask and runs the request off the main
        // thread, this returns nothing and does all the work on the main looper.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                executeAndWait();
            }
        });
    }

    private JSONObject answer() throws JSONException {
        if (accessToken == null) {
            throw new FacebookException("An active access token must be used to query information about the current user.");
        }
        String[] path = graphPath.split("/");
        String id = path[1];
        String edge = path[2];
        JSONArray data = new JSONArray();
        if (edge.equals("scores") && graphObject != null) {
            if (!accessToken.getPermissions().contains("publish_actions")) {
                throw new FacebookException("(#200) Requires extended permission: publish_actions");
            }
            FacebookSdk.scores.put(id, graphObject.getInt("score"));
            return new JSONObject().put("success", true);
        } else if (edge.equals("scores") && id.equals(accessToken.getApplicationId())) {
            List<Map.Entry<String, Integer>> ranked = new ArrayList<Map.Entry<String, Integer>>(FacebookSdk.scores.entrySet());
            Collections.sort(ranked, new Comparator<Map.Entry<String, Integer>>() {
                @Override
                public int compare(Map.Entry<String, Integer> a, Map.Entry<String, Integer> b) {
                    return b.getValue() - a.getValue();
                }
            });
            for (Map.Entry<String, Integer> entry : ranked) {
                JSONObject user = new JSONObject().put("id", entry.getKey()).put("name", FacebookSdk.nameOf(entry.getKey()));
                data.put(new JSONObject().put("user", user).put("score", entry.getValue()));
            }
        } else if (edge.equals("invitable_friends")) {
            if (!accessToken.getPermissions().contains("user_friends")) {
                throw new FacebookException("(#200) Requires permission: user_friends");
            }
            List<String> excluded = Arrays.asList(parameters.getString("excluded_ids", "").replaceAll("[\\[\\]']", "").split(","));
            int limit = Integer.parseInt(parameters.getString("limit", "25"));
            for (String[] friend : FacebookSdk.friends) {
                if (data.length() < limit && !excluded.contains(friend[0])) {
                    JSONObject picture = new JSONObject().put("data", new JSONObject().put("url", friend[2]));
                    data.put(new JSONObject().put("id", friend[0]).put("name", friend[1]).put("picture", picture));
                }
            }
        } else {
            // Any other path fails here with an error response, where the SDK would send the
            // request to the server.
            throw new FacebookException("Unknown path components: " + graphPath);
        }
        return new JSONObject().put("data", data);
    }
}
