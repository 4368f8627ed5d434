/*
 * Encrypted-body request used by the authentication flow. applyParams copies a cached user-agent
 * value and, on its first call only, local IP addresses into the inner parameters. It then
 * refreshes the timestamp, marks the payload encrypted and replaces the serialized content
 * inherited from NetworkRequest2.
 */
package com.cmic.gen.sdk.request.auth;

import apkmanager.stringen.v1.StringUnscrambler;

import com.cmic.gen.sdk.SdkCache;
import com.cmic.gen.sdk.cache.IpUtil;
import com.cmic.gen.sdk.cache.Logger2;
import com.cmic.gen.sdk.payload.BaseParams;
import com.cmic.gen.sdk.payload.EncryptedParams;

/**
 * 网络请求
 */
public class CommonRequest extends NetworkRequest2 {
    /**
     * Kept with its concrete type so applyParams can reach the inner parameters and the encrypted
     * flag.
     */
    private final EncryptedParams body;

    /**
     * 是否初始化
     */
    private boolean initialized = false;

    /**
     * The superclass serializes the body here; that text stays in use until applyParams replaces
     * it.
     */
    public CommonRequest(String url, EncryptedParams body, String key, String token) {
        super(url, body, key, token);
        this.body = body;
    }

    /**
     * 用缓存中的值更新请求体并重新生成请求内容
     */
    public void applyParams(SdkCache cache) {
        // 请求体内容
        BaseParams params = body.getBaseParams();
        String andPlannedData = StringUnscrambler._se_v1("").intern();
        String agent = cache.getString(andPlannedData);
        params.setUserAgent(agent);
        String logStr = StringUnscrambler._se_v1("").intern() + cache.getString(andPlannedData);
        String tag = StringUnscrambler._se_v1("").intern();
        Logger2.logDebug(tag, logStr);

        // 获取IP
        if(!initialized) {
            // IP lookups run only on the first call; later calls keep the first mobile and carrier
            // values, and when both flags are unset one lookup supplies index 0 and index 1.
            String[] ips = null;
            if(!cache.getBoolean(StringUnscrambler._se_v1("").intern(), false)) {
                ips = IpUtil.getIpAddresses(true);
                params.setMobile(ips[0]);
            }

            if(!cache.getBoolean(StringUnscrambler._se_v1("").intern(), false)) {
                if(ips == null) {
                    ips = IpUtil.getIpAddresses(true);
                }
                params.setCarrier(ips[1]);
            }
            initialized = true;
        }

        params.setTimestamp(params.encodeValue(cache.getString(StringUnscrambler._se_v1("").intern())));
        // 更新请求体参数
        body.setBaseParams(params);
        // 设置flag
        body.setEncrypted(true);
        // Overwrites the superclass field, so getContent returns this reserialized, encrypted-flag
        // form from now on.
        content = body.toJson().toString();
    }
}
