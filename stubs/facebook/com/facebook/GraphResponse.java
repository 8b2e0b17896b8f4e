/*
 * Stand-in for the Facebook SDK's GraphResponse: either a JSON answer or an error.
 */
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {
    private final JSONObject graphObject;
    private final FacebookRequestError error;

    GraphResponse(JSONObject graphObject, FacebookRequestError error) {
        this.graphObject = graphObject;
        this.error = error;
    }

    public FacebookRequestError getError() {
        return error;
    }

    public JSONObject getJSONObject() {
        return graphObject;
    }

    public String getRawResponse() {
        return graphObject == null ? null : graphObject.toString();
    }
}
