/*
 * Holds the status code and body text of one reply; neither can change after construction.
 */
package com.meizu.cloud.pushsdk.http;

import apkmanager.stringen.v1.StringUnscrambler;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpResponse {
    private final int statusCode;
    private final String body;

    public HttpResponse(int statusCode, String body) {
        this.statusCode = statusCode;
        this.body = body;
    }

    @Override
    public String toString() {
        // Builds a JSON object of both fields behind a fixed prefix; with org.json, putting a null
        // body removes that key, so it is left out.
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(StringUnscrambler._se_v1("").intern(), this.statusCode);
            jSONObject.put(StringUnscrambler._se_v1("").intern(), this.body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return StringUnscrambler._se_v1("").intern() + jSONObject.toString();
    }
}
