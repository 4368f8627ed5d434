// Stand-in for the China Mobile auth SDK's report counters (missing from the app): the set counters as JSON.
package com.cmic.gen.sdk.view;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportParams {
    private final JSONObject json = new JSONObject();

    private void put(String name, String value) {
        try {
            json.put(name, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setCountA(String value) {
        put("a", value);
    }

    public void setCountB(String value) {
        put("b", value);
    }

    public void setCountC(String value) {
        put("c", value);
    }

    public void setCountD(String value) {
        put("d", value);
    }

    public void setCountE(String value) {
        put("e", value);
    }

    public void setCountF(String value) {
        put("f", value);
    }

    public JSONObject toJson() {
        return json;
    }
}
