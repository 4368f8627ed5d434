/*
 * Holds the string fields of one report and flattens them into a JSONObject in toJson, which
 * subclasses extend. Callers fill fields through the setters and then call toJson. Each call
 * builds a fresh object from the current field values. Fields left null are dropped by org.json's
 * put, so only set values appear. Two entries carry fixed values rather than field contents, and
 * extraInfo is added only when non-empty.
 */
package com.cmic.gen.sdk.report;

import android.text.TextUtils;

import apkmanager.stringen.v1.StringUnscrambler;

import com.cmic.gen.sdk.payload.NetworkType;

import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportData extends NetworkType {

    private String appId = null;
    private String deviceId = null;
    private String imsi = null;
    private String iccid = null;
    private String appKey = null;
    private String sign = null;
    private String ipAddress = null;
    private String costTime = null;
    private String userAgent = null;
    /**
     * Starts non-null, unlike the other fields, so its key is present even when setNetType is
     * never called.
     */
    private String netType = "";
    private String carrier = null;
    private String simType = null;
    private String resultCode = null;
    private String phoneNumber = null;
    private String traceId = null;
    private String requestId = null;
    private String operatorType = null;
    private String networkType = null;
    private String appName = null;
    private String token = null;
    private String timestamp = null;

    /**
     * Serialised as a nested array. It stays null when a subclass overrides setDetails, which
     * leaves its key out of the output.
     */
    private JSONArray details;

    private String sdkType;
    private String sdkName;
    private String sdkSign;

    /**
     * Written only when TextUtils.isEmpty is false, so both null and a zero-length value leave the
     * key out.
     */
    private String extraInfo;

    /**
     * CopyOnWriteArrayList lets threads add entries while another thread iterates, without
     * ConcurrentModificationException.
     */
    public CopyOnWriteArrayList<Throwable> throwables = new CopyOnWriteArrayList<>();

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    /**
     * Returns null instead of the sign field. toJson reads the field directly, so a value passed
     * to setSign still reaches the JSON.
     */
    @Override
    public String getSign() {
        return null;
    }

    public void setDetails(JSONArray details) {
        this.details = details;
    }

    /**
     * Returns null for any input.
     */
    @Override
    public String buildSignature(String str) {
        return null;
    }

    /**
     * 转换JSON对象
     */
    @Override
    public JSONObject toJson() {
        // A new object on each call, so callers may change the result without affecting later
        // calls.
        JSONObject postData = new JSONObject();

        // One try covers every put, so a JSONException skips all entries after the failing one.
        // The object filled so far is still returned.
        try {
            postData.put(StringUnscrambler.unscramble("").intern(), appId);
            postData.put(StringUnscrambler.unscramble("").intern(), deviceId);
            postData.put(StringUnscrambler.unscramble("").intern(), imsi);
            postData.put(StringUnscrambler.unscramble("").intern(), iccid);
            // This entry and the next take constant values, not field contents.
            postData.put(StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern());
            postData.put(StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern());
            postData.put(StringUnscrambler.unscramble("").intern(), appKey);
            postData.put(StringUnscrambler.unscramble("").intern(), sign);
            postData.put(StringUnscrambler.unscramble("").intern(), ipAddress);
            postData.put(StringUnscrambler.unscramble("").intern(), costTime);
            postData.put(StringUnscrambler.unscramble("").intern(), userAgent);
            postData.put(StringUnscrambler.unscramble("").intern(), netType);
            postData.put(StringUnscrambler.unscramble("").intern(), carrier);
            postData.put(StringUnscrambler.unscramble("").intern(), simType);
            postData.put(StringUnscrambler.unscramble("").intern(), resultCode);
            // The array is stored as is, not copied, so later changes to it show in this object.
            postData.put(StringUnscrambler.unscramble("").intern(), details);
            postData.put(StringUnscrambler.unscramble("").intern(), phoneNumber);
            postData.put(StringUnscrambler.unscramble("").intern(), traceId);
            postData.put(StringUnscrambler.unscramble("").intern(), requestId);
            postData.put(StringUnscrambler.unscramble("").intern(), operatorType);
            postData.put(StringUnscrambler.unscramble("").intern(), networkType);
            postData.put(StringUnscrambler.unscramble("").intern(), appName);
            postData.put(StringUnscrambler.unscramble("").intern(), token);
            postData.put(StringUnscrambler.unscramble("").intern(), timestamp);
            postData.put(StringUnscrambler.unscramble("").intern(), sdkType);
            postData.put(StringUnscrambler.unscramble("").intern(), sdkName);
            postData.put(StringUnscrambler.unscramble("").intern(), sdkSign);

            // extraInfo is the only optional entry checked here. Every other field relies on null
            // removal instead.
            if(!TextUtils.isEmpty(extraInfo))
                postData.put(StringUnscrambler.unscramble("").intern(), extraInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return postData;

    }

    /**
     * The setters only store values, with no checks. Values take effect at the next toJson call.
     */
    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setSimType(String simType) {
        this.simType = simType;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    /**
     * Passing null here removes the non-null start value, so the netType key is then dropped.
     */
    public void setNetType(String netType) {
        this.netType = netType;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public void setIccid(String iccid) {
        this.iccid = iccid;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }


    public void setCostTime(String costTime) {
        this.costTime = costTime;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }


    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }


    public void setOperatorType(String operatorType) {
        this.operatorType = operatorType;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }


    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public void setSdkType(String sdkType) {
        this.sdkType = sdkType;
    }

    public void setSdkName(String sdkName) {
        this.sdkName = sdkName;
    }

    public void setSdkSign(String sdkSign) {
        this.sdkSign = sdkSign;
    }
}
