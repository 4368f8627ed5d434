package org.json.alipay;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/** The mRPC JSON array: android's org.json.JSONArray, with nested objects and arrays handed out as b_2/a_2. */
public final class a_2 {
    public final JSONArray array;

    public a_2(String json) {
        try {
            this.array = new JSONArray(json);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public a_2(List list) {
        this.array = new JSONArray(list);
    }

    a_2(JSONArray array) {
        this.array = array;
    }

    /** The number of elements. */
    public int a() {
        return array.length();
    }

    /** The element at {@code index}: a b_2, an a_2, a string, number or boolean, or null. */
    public Object a(int index) {
        return b_2.wrap(array.opt(index));
    }

    @Override
    public String toString() {
        return array.toString();
    }

    static Object unwrapNull(Object value) {
        return value == JSONObject.NULL ? null : value;
    }
}
