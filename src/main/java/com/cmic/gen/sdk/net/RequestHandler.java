/*
 * Turns one HTTP reply into the next request of a multi-step exchange: handleResponse reads the
 * headers to pick the next URL and remembers the first redirect address, while handleRedirect
 * later sends a request to that remembered address and clears it. Both steps append the reply's
 * status code to the cached session value and append a cookie value chosen by a cached setting.
 * The two URL fields live on the instance, so one handler must be reused for the whole exchange
 * and handleResponse must run before handleRedirect.
 */
package com.cmic.gen.sdk.net;

import android.text.TextUtils;

import apkmanager.stringen.v1.StringUnscrambler;

import com.cmic.gen.sdk.SdkCache;
import com.cmic.gen.sdk.cache.IdUtil;
import com.cmic.gen.sdk.cache.Logger2;
import com.cmic.gen.sdk.c.status.HttpResponse;
import com.cmic.gen.sdk.payload.NetworkType;
import com.cmic.gen.sdk.payload.RequestConfig;
import com.cmic.gen.sdk.payload.SimpleParams;
import com.cmic.gen.sdk.request.auth.NetworkRequest2;

import java.util.List;
import java.util.Map;

public class RequestHandler {

    /**
     * Set only while empty, so later redirect headers are ignored until handleRedirect resets it
     * to null.
     */
    private String redirectUrl;//记录重定向地址
    /**
     * Kept across calls; a reply without the next-URL header reuses the value from an earlier
     * call, or null on the first call.
     */
    private String nextUrl;

    /**
     * Note the argument order: the NetworkRequest2 constructor takes the network type second and
     * the signature last. One fixed parameter is added only for a single request type; other types
     * get none.
     */
    private NetworkRequest2 createResponse(String url, String sign, String requestType, NetworkType networkType) {
        NetworkRequest2 request = new NetworkRequest2(url, networkType, requestType, sign);
        if (requestType.equals(StringUnscrambler.unscramble("").intern())) {
            request.addParam(StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern());
        }
        return request;


    }

    /**
     * 解析返回的响应头，生成下一次请求
     */
    public NetworkRequest2 handleResponse(NetworkRequest2 response, HttpResponse callBackReply, SdkCache config) {
        Map<String, List<String>> headers = callBackReply.getHeaders();
        //只记录最早返回的地址
        if (TextUtils.isEmpty(redirectUrl)) {
            List<String> stringList = headers.get(StringUnscrambler.unscramble("").intern());
            if (stringList != null && stringList.size() > 0) {
                redirectUrl = stringList.get(0);
            }
        }
        // 更新 SessionValue 的值
        IdUtil.appendSessionValue(config, String.valueOf(callBackReply.getCode()));

        String headerName = StringUnscrambler.unscramble("").intern();
        // 尝试从 headers 获取值
        List<String> stringList = headers.get(headerName);

        // 如果未找到，尝试使用小写版本的键
        if ((stringList == null || stringList.isEmpty())) {
            // Covers header maps that store their keys in lower case, where the exact-case lookup
            // misses.
            stringList = headers.get(headerName.toLowerCase());
        }
        // 存在该参数
        if (stringList != null && stringList.size() > 0) {
            nextUrl = stringList.get(0);

            // 确保 nextUrl 不为空
            if (!TextUtils.isEmpty(nextUrl)) {
                // A cookie value is appended only when a non-empty next URL arrived; the stored
                // setting, or its default when absent, selects which value.
                String storedValue = config.getString(StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern());

                // 根据 storedValue 调用对应的方法存储
                if (StringUnscrambler.unscramble("").intern().equals(storedValue)) {
                    IdUtil.appendCookieValue(config, StringUnscrambler.unscramble("").intern());
                } else if (StringUnscrambler.unscramble("").intern().equals(storedValue)) {
                    IdUtil.appendCookieValue(config, StringUnscrambler.unscramble("").intern());
                } else {
                    IdUtil.appendCookieValue(config, StringUnscrambler.unscramble("").intern());
                }
            }
        }

        Logger2.logDebug(headerName, nextUrl);
        // The next request keeps only the app id from the previous request's data, takes its token
        // as the signature, and then has the previous request's network copied onto it.
        RequestConfig requestConfig = new RequestConfig(response.getData().getAppId());
        NetworkRequest2 restResponse = createResponse(nextUrl, response.getToken(), StringUnscrambler.unscramble("").intern(), requestConfig);
        restResponse.setNetwork(response.getNetwork());
        return restResponse;

    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public NetworkRequest2 handleRedirect(NetworkRequest2 response, HttpResponse callBackReply, SdkCache config) {

        String storedValue = config.getString(StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern());

// 根据 storedValue 的值存储
        if (StringUnscrambler.unscramble("").intern().equals(storedValue)) {
            IdUtil.appendCookieValue(config, StringUnscrambler.unscramble("").intern());
        } else if (StringUnscrambler.unscramble("").intern().equals(storedValue)) {
            IdUtil.appendCookieValue(config, StringUnscrambler.unscramble("").intern());

        } else {
            IdUtil.appendCookieValue(config, StringUnscrambler.unscramble("").intern());
        }

        IdUtil.appendSessionValue(config, String.valueOf(callBackReply.getCode()));

        String appId = response.getData().getAppId();
        // The reply body, not a header, supplies the key passed into the new parameters.
        String appKey = callBackReply.getBody();
        String type = StringUnscrambler.unscramble("").intern();

        SimpleParams requestConfig = new SimpleParams(appId, type, appKey);
        String pImsi = config.getString(StringUnscrambler.unscramble("").intern());
        requestConfig.setImsi(pImsi);
        int configType = config.getInt(StringUnscrambler.unscramble("").intern());
        String version = StringUnscrambler.unscramble("").intern();

        String versionV2 = StringUnscrambler.unscramble("").intern();
        // configType 3 always takes version; any other type takes version only when the cached
        // flag is true, defaulting to false, so configType 1 with no flag stored gets versionV2.
        if (configType != 3) {
            boolean enabled = config.getBoolean(StringUnscrambler.unscramble("").intern(), false);
            if (enabled) {
                requestConfig.setVersion(version);
            } else {
                requestConfig.setVersion(versionV2);
            }
        } else {
            requestConfig.setVersion(version);
        }
        // redirectUrl comes from an earlier handleResponse; if none was recorded, it is still null
        // here.
        NetworkRequest2 restResponse = createResponse(redirectUrl, response.getToken(), StringUnscrambler.unscramble("").intern(), requestConfig);
        restResponse.setNetwork(response.getNetwork());
        // Clearing it lets the next handleResponse record a fresh redirect address.
        redirectUrl = null;
        return restResponse;
    }

}
