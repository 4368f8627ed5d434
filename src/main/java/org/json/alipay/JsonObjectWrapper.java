package org.json.alipay;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;

/** The mRPC JSON object: android's org.json.JSONObject, with nested objects and arrays handed out as JsonObjectWrapper/JsonArrayWrapper. */
public final class JsonObjectWrapper {
    public final JSONObject object;

    public JsonObjectWrapper(String json) {
        try {
            this.object = new JSONObject(json);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public JsonObjectWrapper(Map map) {
        this.object = new JSONObject(map);
    }

    JsonObjectWrapper(JSONObject object) {
        this.object = object;
    }

    /** Whether the object has {@code key}. */
    public boolean b(String key) {
        return object.has(key);
    }

    /** The value of {@code key}: a JsonObjectWrapper, an JsonArrayWrapper, a string, number or boolean, or null. */
    public Object a(String key) {
        return wrap(object.opt(key));
    }

    /** The keys. */
    public Iterator a() {
        return object.keys();
    }

    /** {@code text} as a quoted JSON string. */
    public static String c(String text) {
        return JSONObject.quote(text);
    }

    @Override
    public String toString() {
        return object.toString();
    }

    static Object wrap(Object value) {
        if (value instanceof JSONObject) {
            return new JsonObjectWrapper((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            return new JsonArrayWrapper((JSONArray) value);
        }
        return JsonArrayWrapper.unwrapNull(value);
    }
}
