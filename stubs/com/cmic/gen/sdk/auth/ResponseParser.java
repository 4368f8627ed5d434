// Stand-in for the China Mobile auth SDK's result builder (missing from the app): code and message as a JSON result.
package com.cmic.gen.sdk.auth;

import apkmanager.stringen.v1.StringUnscrambler;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseParser {
    public static JSONObject parse(String code, String msg) {
        JSONObject json = new JSONObject();
        try {
            json.put(StringUnscrambler._se_v1("").intern(), code);
            json.put(StringUnscrambler._se_v1("").intern(), msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
