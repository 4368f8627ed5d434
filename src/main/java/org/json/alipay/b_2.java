package org.json.alipay;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;

/** The mRPC JSON object: android's org.json.JSONObject, with nested objects and arrays handed out as b_2/a_2. */
public final class b_2 {
    public final JSONObject object;

    public b_2(String json) {
        try {
            this.object = new JSONObject(json);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public b_2(Map map) {
        this.object = new JSONObject(map);
    }

    b_2(JSONObject object) {
        this.object = object;
    }

    /** Whether the object has {@code key}. */
    public boolean b(String key) {
        return object.has(key);
    }

    /** The value of {@code key}: a b_2, an a_2, a string, number or boolean, or null. */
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
            return new b_2((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            return new a_2((JSONArray) value);
        }
        return a_2.unwrapNull(value);
    }
}
