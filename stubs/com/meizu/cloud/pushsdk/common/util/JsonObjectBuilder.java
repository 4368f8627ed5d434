// Stand-in for the Meizu push SDK's JSON builder: string values and nested maps, toString() gives the JSON text.
package com.meizu.cloud.pushsdk.common.util;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class JsonObjectBuilder {
    private final JSONObject object = new JSONObject();

    public JsonObjectBuilder put(String key, String value) {
        try {
            object.put(key, value);
        } catch (JSONException ignored) {
        }
        return this;
    }

    public JsonObjectBuilder put(String key, Map<String, ?> values) {
        try {
            object.put(key, new JSONObject(values));
        } catch (JSONException ignored) {
        }
        return this;
    }

    @Override
    public String toString() {
        return object.toString();
    }
}
