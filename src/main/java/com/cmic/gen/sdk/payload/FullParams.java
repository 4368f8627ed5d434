/*
 * Adds device model and OS version to the shared fields and renders them in three ways. toJson
 * puts every field under its own key, and toString joins all fields into one delimited string.
 * buildSignature concatenates a subset of the fields with the caller's input and no separator. All
 * three read the fields when they are called, so the setters must run first.
 */
package com.cmic.gen.sdk.payload;

import apkmanager.stringen.v1.StringUnscrambler;

import org.json.JSONException;
import org.json.JSONObject;

public class FullParams extends BaseParams {

    protected String deviceModel;
    protected String osVersion;

    /**
     * The BaseParams constructor has already run at this point, so every inherited field is an
     * empty string or an unscrambled default.
     */
    public FullParams() {
        this.deviceModel = "";
        this.osVersion = "";
    }

    @Override
    public void setImei(String imei) {
        // Applies nullToEmpty, which the inherited setter does not, so a null IMEI is stored as an
        // empty string.
        this.imei = nullToEmpty(imei);
    }

    @Override
    public String buildSignature(String input) {
        // appId, priKey, clientId and timestamp are not part of the signed string
        return token + sign + nonce + version + imsi + encodedData + encodedToken + encodedNonce +
                pubKey + deviceId + accessToken + input + secret + serviceCode + extra +
                mobile + carrier + scope + imei + deviceModel + osVersion + channel + userAgent;
    }

    @Override
    public JSONObject toJson() {
        // Writes the fields in declaration order, each under its own key. If a put throws
        // JSONException, the stack trace is printed and the partly filled object is returned.
        JSONObject json = new JSONObject();
        try {
            json.put(StringUnscrambler._se_v1("").intern(), this.appId);
            json.put(StringUnscrambler._se_v1("").intern(), this.token);
            json.put(StringUnscrambler._se_v1("").intern(), this.sign);
            json.put(StringUnscrambler._se_v1("").intern(), this.nonce);
            json.put(StringUnscrambler._se_v1("").intern(), this.version);
            json.put(StringUnscrambler._se_v1("").intern(), this.imsi);
            json.put(StringUnscrambler._se_v1("").intern(), this.encodedData);
            json.put(StringUnscrambler._se_v1("").intern(), this.encodedToken);
            json.put(StringUnscrambler._se_v1("").intern(), this.encodedNonce);
            json.put(StringUnscrambler._se_v1("").intern(), this.pubKey);
            json.put(StringUnscrambler._se_v1("").intern(), this.priKey);
            json.put(StringUnscrambler._se_v1("").intern(), this.clientId);
            json.put(StringUnscrambler._se_v1("").intern(), this.deviceId);
            json.put(StringUnscrambler._se_v1("").intern(), this.accessToken);
            json.put(StringUnscrambler._se_v1("").intern(), this.secret);
            json.put(StringUnscrambler._se_v1("").intern(), this.timestamp);
            json.put(StringUnscrambler._se_v1("").intern(), this.serviceCode);
            json.put(StringUnscrambler._se_v1("").intern(), this.extra);
            json.put(StringUnscrambler._se_v1("").intern(), this.mobile);
            json.put(StringUnscrambler._se_v1("").intern(), this.carrier);
            json.put(StringUnscrambler._se_v1("").intern(), this.scope);
            json.put(StringUnscrambler._se_v1("").intern(), this.imei);
            json.put(StringUnscrambler._se_v1("").intern(), this.deviceModel);
            json.put(StringUnscrambler._se_v1("").intern(), this.osVersion);
            json.put(StringUnscrambler._se_v1("").intern(), this.channel);
            json.put(StringUnscrambler._se_v1("").intern(), this.userAgent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public String toString() {
        // This separator sits between all adjacent pairs but one. With 26 fields there are 25
        // joins, and 24 of them use this separator.
        String separator = StringUnscrambler._se_v1("").intern();
        // extra and mobile are joined by a separator of their own
        return appId + separator
                + token + separator
                + sign + separator
                + nonce + separator
                + version + separator
                + imsi + separator
                + encodedData + separator
                + encodedToken + separator
                + encodedNonce + separator
                + pubKey + separator
                + priKey + separator
                + clientId + separator
                + deviceId + separator
                + accessToken + separator
                + secret + separator
                + timestamp + separator
                + serviceCode + separator
                + extra + StringUnscrambler._se_v1("").intern()
                + mobile + separator
                + carrier + separator
                + scope + separator
                + imei + separator
                + deviceModel + separator
                + osVersion + separator
                + channel + separator
                + userAgent;
    }

    /**
     * Null becomes an empty string, so the model never adds the text "null" to the signed or
     * joined strings. setOsVersion below works the same way.
     */
    public void setDeviceModel(String deviceModel) {
        this.deviceModel = nullToEmpty(deviceModel);
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = nullToEmpty(osVersion);
    }
}
