package org.json.alipay;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/** The mRPC JSON array: android's org.json.JSONArray, with nested objects and arrays handed out as JsonObjectWrapper/JsonArrayWrapper. */
public final class JsonArrayWrapper {
    public final JSONArray array;

    public JsonArrayWrapper(String json) {
        try {
            this.array = new JSONArray(json);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public JsonArrayWrapper(List list) {
        this.array = new JSONArray(list);
    }

    JsonArrayWrapper(JSONArray array) {
        this.array = array;
    }

    /** The number of elements. */
    public int a() {
        return array.length();
    }

    /** The element at {@code index}: a JsonObjectWrapper, an JsonArrayWrapper, a string, number or boolean, or null. */
    public Object a(int index) {
        return JsonObjectWrapper.wrap(array.opt(index));
    }

    @Override
    public String toString() {
        return array.toString();
    }

    static Object unwrapNull(Object value) {
        return value == JSONObject.NULL ? null : value;
    }
}
