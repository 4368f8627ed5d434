/*
 * Combines two request parts into one JSON body. An AuthParams carries token, nonce, appId, sign
 * and version, and a TokenInfo wraps a ready-made JSONObject payload. toJson nests each part under
 * its own key in an outer object, and getSign delegates to the stored AuthParams. Neither part is
 * null-checked, so both setters must be called before toJson or getSign.
 */
package com.cmic.gen.sdk.payload;

import app.command.StringUtil;

import apkmanager.stringen.v1.StringUnscrambler;

import org.json.JSONException;
import org.json.JSONObject;

public class CompositeParams extends NetworkType {

    private AuthParams signedParams;
    private TokenInfo baseParams;

    @Override
    public String getSign() {
        // Reads the value through AuthParams.signOf. If no AuthParams has been set, this throws a
        // NullPointerException.
        return AuthParams.signOf(signedParams);
    }

    public void setBaseParams(TokenInfo baseParams) {
        this.baseParams = baseParams;
    }

    public void setSignedParams(AuthParams signedParams) {
        this.signedParams = signedParams;
    }

    @Override
    public String buildSignature(String input) {
        return null;
    }

    @Override
    public JSONObject toJson() {
        // Builds two inner objects, fills them, and places each under its own key in the outer
        // object. If a put throws JSONException, the stack trace is printed and whatever was added
        // so far is returned.
        JSONObject json = new JSONObject();
        JSONObject signedArray = new JSONObject();
        JSONObject baseArray = new JSONObject();
        try {
            signedArray.put(StringUnscrambler._se_v1("").intern(), signedParams.getToken());
            signedArray.put(StringUnscrambler._se_v1("").intern(), signedParams.getNonce());
            signedArray.put(StringUnscrambler._se_v1("").intern(), signedParams.getAppId());
            signedArray.put(StringUnscrambler._se_v1("").intern(), signedParams.getSign());
            signedArray.put(StringUnscrambler._se_v1("").intern(), signedParams.getVersion());

            json.put(StringUnscrambler._se_v1("").intern(), signedArray);

            baseArray.put(StringUnscrambler._se_v1("").intern(), baseParams.getPayload());
            json.put(StringUnscrambler._se_v1("").intern(), baseArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Holds the five values that the outer toJson copies into its first inner object. There is no
     * constructor, so every field stays null until its setter is called.
     */
    public static class AuthParams extends NetworkType {

        private String appId;
        private String token;
        private String nonce;
        private String version;
        private String sign;

        /**
         * Static accessor used by the outer getSign. It reads the field directly, so a null
         * argument throws a NullPointerException.
         */
        public static String signOf(AuthParams params) {
            return params.sign;
        }

        @Override
        public String getSign() {
            return sign;
        }

        @Override
        public String buildSignature(String input) {
            // Appends version, sign and appId in that order, then passes that builder, the nonce
            // and a fixed string to StringUtil.sign. For example, version "1", sign "s" and appId
            // "a" give "1sa". An unset field appends the text "null".
            return StringUtil.sign(new StringBuilder().append(version).append(sign).append(appId), nonce,
                    StringUnscrambler._se_v1("").intern());
        }

        @Override
        public JSONObject toJson() {
            return null;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getVersion() {
            return version;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public String getToken() {
            return this.token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setNonce(String nonce) {
            this.nonce = nonce;
        }

        public String getNonce() {
            return this.nonce;
        }

        public String getAppId() {
            return this.appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }
    }

    /**
     * Carries a prebuilt JSONObject, which the outer toJson nests under its own key.
     */
    public static class TokenInfo {

        private JSONObject payload;

        public JSONObject getPayload() {
            return payload;
        }

        public void setPayload(JSONObject payload) {
            this.payload = payload;
        }
    }
}
