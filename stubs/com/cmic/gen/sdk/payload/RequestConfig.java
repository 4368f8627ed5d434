// Stand-in for the China Mobile auth SDK's follow-up request body (missing from the app): a GET with only the app id.
package com.cmic.gen.sdk.payload;

import org.json.JSONObject;

public class RequestConfig extends NetworkType {
    private final String appId;

    public RequestConfig(String appId) {
        this.appId = appId;
    }

    @Override
    public String getSign() {
        return "";
    }

    @Override
    public String buildSignature(String input) {
        return "";
    }

    @Override
    public JSONObject toJson() {
        return new JSONObject();
    }

    @Override
    public String getAppId() {
        return appId;
    }
}
