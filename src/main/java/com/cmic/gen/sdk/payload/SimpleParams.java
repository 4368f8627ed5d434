/*
 * Keeps sign, appId and token fixed from construction, with imsi and version changeable through
 * setters. version starts from a string taken from StringUnscrambler until setVersion replaces it.
 */
package com.cmic.gen.sdk.payload;

import apkmanager.stringen.v1.StringUnscrambler;

import org.json.JSONException;
import org.json.JSONObject;

public class SimpleParams extends NetworkType {

    private final String sign;
    private final String appId;
    private final String token;
    private String imsi;
    private String version = StringUnscrambler._se_v1("").intern();

    public SimpleParams(String sign, String appId, String token) {
        this.sign = sign;
        this.appId = appId;
        this.token = token;
    }

    @Override
    public String getSign() {
        return sign;
    }

    @Override
    public String getAppId() {
        return appId;
    }

    @Override
    public String buildSignature(String input) {
        return null;
    }

    @Override
    public JSONObject toJson() {
        // Writes only four fields. sign stays out of the body and is reachable only through
        // getSign. If a put throws JSONException, the stack trace is printed and the partly filled
        // object is returned.
        JSONObject json = new JSONObject();
        try {
            json.put(StringUnscrambler._se_v1("").intern(), this.appId);
            json.put(StringUnscrambler._se_v1("").intern(), this.token);
            json.put(StringUnscrambler._se_v1("").intern(), this.imsi);
            json.put(StringUnscrambler._se_v1("").intern(), this.version);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }
}
