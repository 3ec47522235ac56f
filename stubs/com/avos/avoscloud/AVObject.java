/*
 * Stand-in for the cloud SDK's AVObject: one stored object. toString gives it as JSON, with its
 * fields under "serverData".
 */
package com.avos.avoscloud;

import org.json.JSONException;
import org.json.JSONObject;

public class AVObject {
    private final JSONObject json = new JSONObject();

    AVObject(String className, String objectId, JSONObject serverData) throws JSONException {
        json.put("className", className);
        json.put("objectId", objectId);
        json.put("serverData", serverData);
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
