/*
 * Holds the common string fields of a request body. Each field starts as an empty string, so a
 * field left untouched adds an empty string rather than null. Most setters pass their argument
 * through nullToEmpty, and the three encoded setters also URL-encode it. Callers fill the object
 * through these setters. The class renders nothing itself: subclasses such as FullParams supply
 * buildSignature, toJson and toString over these fields.
 */
package com.cmic.gen.sdk.payload;

import apkmanager.stringen.v1.StringUnscrambler;

import java.net.URLEncoder;

public abstract class BaseParams extends NetworkType {

    protected String appId;
    protected String token;
    protected String sign;
    protected String nonce;
    protected String version;
    protected String imsi;
    protected String encodedData;
    protected String encodedToken;
    protected String encodedNonce;
    protected String pubKey;
    protected String priKey;
    protected String clientId;
    protected String deviceId;
    protected String accessToken;
    protected String secret;
    protected String timestamp;
    protected String serviceCode;
    protected String extra;
    protected String mobile;
    protected String carrier;
    protected String scope;
    protected String imei;
    protected String channel;
    protected String userAgent;

    /**
     * Every field starts non-null. pubKey, priKey and scope take their defaults from
     * StringUnscrambler, interned so that equal defaults share one String instance.
     */
    public BaseParams() {
        this.appId = "";
        this.token = "";
        this.sign = "";
        this.nonce = "";
        this.version = "";
        this.imsi = "";
        this.encodedData = "";
        this.encodedToken = "";
        this.encodedNonce = "";
        this.pubKey = StringUnscrambler._se_v1("").intern();
        this.priKey = StringUnscrambler._se_v1("").intern();
        this.clientId = "";
        this.deviceId = "";
        this.accessToken = "";
        this.secret = "";
        this.timestamp = "";
        this.serviceCode = "";
        this.extra = "";
        this.mobile = "";
        this.carrier = "";
        this.scope = StringUnscrambler._se_v1("").intern();
        this.imei = "";
        this.channel = "";
        this.userAgent = "";
    }

    /**
     * Stores the argument as given, null included. FullParams overrides this method so that a null
     * IMEI becomes an empty string.
     */
    public void setImei(String imei) {
        this.imei = imei;
    }

    @Override
    public String getSign() {
        return sign;
    }

    @Override
    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = nullToEmpty(appId);
    }

    public void setToken(String token) {
        this.token = nullToEmpty(token);
    }

    public void setSign(String sign) {
        this.sign = nullToEmpty(sign);
    }

    public void setVersion(String version) {
        this.version = nullToEmpty(version);
    }

    public void setImsi(String imsi) {
        this.imsi = nullToEmpty(imsi);
    }

    /**
     * Null first becomes an empty string, which encodes to empty. The stored value is the
     * URL-encoded form, so a subclass that signs or serialises this field sees the encoded text.
     * For example, "a b&c" is stored as "a+b%26c".
     */
    public void setEncodedData(String encodedData) {
        this.encodedData = URLEncoder.encode(nullToEmpty(encodedData));
    }

    public void setEncodedToken(String encodedToken) {
        this.encodedToken = URLEncoder.encode(nullToEmpty(encodedToken));
    }

    public void setEncodedNonce(String encodedNonce) {
        this.encodedNonce = URLEncoder.encode(nullToEmpty(encodedNonce));
    }

    public void setPubKey(String pubKey) {
        this.pubKey = nullToEmpty(pubKey);
    }

    public void setPriKey(String priKey) {
        this.priKey = nullToEmpty(priKey);
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = nullToEmpty(deviceId);
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = nullToEmpty(accessToken);
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = nullToEmpty(timestamp);
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = nullToEmpty(serviceCode);
    }

    public void setExtra(String extra) {
        this.extra = nullToEmpty(extra);
    }

    public void setMobile(String mobile) {
        this.mobile = nullToEmpty(mobile);
    }

    public void setCarrier(String carrier) {
        this.carrier = nullToEmpty(carrier);
    }

    /**
     * Unlike most setters here, channel and userAgent skip nullToEmpty, so a null argument is kept
     * as null.
     */
    public void setChannel(String channel) {
        this.channel = channel;
    }

    /**
     * Returns the empty string for null and any other value unchanged. It is final, so no subclass
     * can change the null handling that the setters rely on.
     */
    public final String nullToEmpty(String value) {
        return value == null ? "" : value;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }
}
