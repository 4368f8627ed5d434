// Stand-in for the Meizu push SDK's platform status: a result code and message (from the push service's JSON).
package com.meizu.cloud.pushsdk.platform.message;

import org.json.JSONObject;

import java.io.Serializable;

public class BasicPushStatus implements Serializable {
    public static final String SUCCESS_CODE = "200";
    private String code;
    private String message;

    public BasicPushStatus() {
    }

    public BasicPushStatus(String json) {
        try {
            JSONObject object = new JSONObject(json);
            code = object.optString("code", null);
            message = object.optString("message", null);
            parseValue(object.optJSONObject("value") == null ? new JSONObject() : object.optJSONObject("value"));
        } catch (Exception ignored) {
        }
    }

    protected void parseValue(JSONObject value) {
    }

    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
}
