// Stand-in for the China Mobile auth SDK's request-body base class (missing from the app): each body signs and
// serialises itself; encodeValue is the hex digest of its signature string.
package com.cmic.gen.sdk.payload;

import com.cmic.gen.sdk.cache.DigestUtil;

import org.json.JSONObject;

public abstract class NetworkType {
    public abstract String getSign();

    public abstract String buildSignature(String input);

    public abstract JSONObject toJson();

    public String encodeValue(String input) {
        return DigestUtil.digestString(buildSignature(input));
    }

    public String getAppId() {
        return null;
    }
}
