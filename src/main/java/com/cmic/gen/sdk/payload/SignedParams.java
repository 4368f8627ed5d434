/*
 * Holds a flat set of request fields and writes each under its own JSON key, plus one key whose
 * value is an empty string. buildSignature ignores its input. It passes appId followed by imsi,
 * the stored sign and a fixed string to StringUtil.sign. Fields start null, and the setters store
 * their arguments with no null handling.
 */
package com.cmic.gen.sdk.payload;

import app.command.StringUtil;

import apkmanager.stringen.v1.StringUnscrambler;

import org.json.JSONException;
import org.json.JSONObject;

public class SignedParams extends NetworkType {

    private String appId;
    private String token;
    private String nonce;
    private String version;
    private String imsi;
    private String sign;
    private String encodedData;

    @Override
    public String getSign() {
        return sign;
    }

    @Override
    public String buildSignature(String input) {
        // For appId "a" and imsi "i", the builder holds "ai". An imsi that was never set appends
        // the text "null".
        return StringUtil.sign(new StringBuilder().append(appId).append(imsi), sign,
                StringUnscrambler._se_v1("").intern());
    }

    @Override
    public JSONObject toJson() {
        // If a put throws JSONException, the stack trace is printed and the partly filled object
        // is returned.
        JSONObject json = new JSONObject();
        try {
            json.put(StringUnscrambler._se_v1("").intern(), this.appId);
            json.put(StringUnscrambler._se_v1("").intern(), this.token);
            json.put(StringUnscrambler._se_v1("").intern(), this.nonce);
            json.put(StringUnscrambler._se_v1("").intern(), this.version);
            json.put(StringUnscrambler._se_v1("").intern(), this.imsi);
            json.put(StringUnscrambler._se_v1("").intern(), this.sign);
            // This key always receives an empty string rather than a field value.
            json.put(StringUnscrambler._se_v1("").intern(), "");
            json.put(StringUnscrambler._se_v1("").intern(), this.encodedData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setEncodedData(String encodedData) {
        this.encodedData = encodedData;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }
}
