/*
 * Holds one outgoing request: its URL, a payload serialized to content at construction, a string
 * parameter map seeded by initParams, a key and a token. It also carries mutable per-send state
 * (start time, network, retry count, sent flag). isValid decides whether callbacks are delivered,
 * and canRetry counts attempts.
 */
package com.cmic.gen.sdk.request.auth;

import android.net.Network;

import apkmanager.stringen.v1.StringUnscrambler;

import android.text.TextUtils;
import com.cmic.gen.sdk.payload.NetworkType;

import java.util.HashMap;
import java.util.Map;

/**
 * NetworkRequest
 *
 */
public class NetworkRequest2 {
    private final String url;
    private final NetworkType data;

    private final Map<String, String> params;
    private final String operatorType;
    private final String token;
    private final String key;

    private long startTime;
    private Network network;
    private int retryCount;
    private boolean sent = false;

    /**
     * Package-private so CommonRequest can replace the serialized payload.
     */
    String content;

    /**
     * Always passes null parameters, so each request starts with a fresh HashMap.
     */
    public NetworkRequest2(String url, NetworkType data, String csk, String token) {
        this(url, null, data, csk, token);
    }

    private NetworkRequest2(String url, Map<String, String> params, NetworkType data,
    String key, String token) {
        this.url = url;
        this.data = data;
        this.params = params == null ? new HashMap<String, String>() : params;
        // A null payload gives empty content and an empty operatorType.
        this.content = data == null ? "" : data.toJson().toString();
        this.key = key;
        this.token = token;
        this.operatorType = data != null ? data.getSign() : "";
        // Runs last, after token and operatorType are assigned, because initParams stores both in
        // the map.
        initParams();
    }

    /**
     * 初始化参数
     */
    private void initParams() {
        params.put(StringUnscrambler._se_v1("").intern(),
                StringUnscrambler._se_v1("").intern());
        params.put(StringUnscrambler._se_v1("").intern(),
                StringUnscrambler._se_v1("").intern());
        params.put(StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern());
        params.put(StringUnscrambler._se_v1("").intern(), token);
        params.put(StringUnscrambler._se_v1("").intern(), operatorType);
        params.put(StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern());
    }

    public String getUrl() {
        return this.url;
    }

    public void setStartTime(long time) {
        this.startTime = time;
    }

    public void setNetwork(Network network) {
        this.network = network;
    }

    /**
     * HashMap.put replaces earlier values, so a later addParam can overwrite any entry seeded by
     * initParams.
     */
    public void addParam(String key, String value) {
        params.put(key, value);
    }

    public void setSent(boolean sent) {
        this.sent = sent;
    }

    public boolean isSent() {
        return sent;
    }

    public Map<String, String> getParams() {
        return this.params;
    }

    public String getContent() {
        return this.content;
    }

    public String getKey() {
        return this.key;
    }

    public String getToken() {
        return this.token;
    }

    /**
     * True when the token is non-empty or the URL contains either marker; TextUtils.isEmpty also
     * treats a null token as empty.
     */
    public boolean isValid() {
        if(!TextUtils.isEmpty(this.token) || this.url.contains(StringUnscrambler._se_v1("").intern())
        || this.url.contains(StringUnscrambler._se_v1("").intern())) {
            return true;
        }
        return false;
    }

    public Network getNetwork() {
        return this.network;
    }

    public long getStartTime() {
        return this.startTime;
    }

    /**
     * The count is compared before it is incremented, so successive calls return true, true,
     * false, false, and the count keeps growing on every call.
     */
    public boolean canRetry() {
        return retryCount++ < 2;
    }

    public NetworkType getData() {
        return this.data;
    }

}
