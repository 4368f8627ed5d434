/*
 * Builds the SDK's authentication, JSON and flag requests and delivers each outcome to a
 * RequestCallback. Each public method fills a payload object from the SdkCache, its RequestConfig
 * and unscrambled constants. It wraps the payload in a NetworkRequest2, or in a CommonRequest for
 * the encrypted authentication branch, and passes it to sendRequest. sendRequest links Dispatcher,
 * RequestChain and HttpRequestExecutor and turns either an HTTP body or a ResultCode into a code,
 * a message and a JSONObject for the callback. The same SdkCache supplies settings and is also
 * written back with timings, result codes and flags produced while building and answering
 * requests.
 */
package com.cmic.gen.sdk.request.auth;

import android.os.SystemClock;

import apkmanager.stringen.v1.StringUnscrambler;

import com.cmic.gen.sdk.CryptoConstants;
import com.cmic.gen.sdk.SdkCache;
import com.cmic.gen.sdk.auth.ResponseParser;
import com.cmic.gen.sdk.cache.DateUtil;
import com.cmic.gen.sdk.cache.DeviceInfo2;
import com.cmic.gen.sdk.cache.IdUtil;
import com.cmic.gen.sdk.cache.Logger2;
import com.cmic.gen.sdk.cache.PrefsStore;
import com.cmic.gen.sdk.cache.RsaCipher;
import com.cmic.gen.sdk.config.RequestConfig;
import com.cmic.gen.sdk.network.request.Dispatcher;
import com.cmic.gen.sdk.network.request.HttpRequestExecutor;
import com.cmic.gen.sdk.network.request.RequestChain;
import com.cmic.gen.sdk.payload.CompositeParams;
import com.cmic.gen.sdk.payload.EncryptedParams;
import com.cmic.gen.sdk.payload.FullParams;
import com.cmic.gen.sdk.payload.SignedParams;
import com.cmic.gen.sdk.c.status.HttpResponse;
import com.cmic.gen.sdk.c.status.ResponseCallback;
import com.cmic.gen.sdk.c.status.ResultCode;

import org.json.JSONObject;

/**
 * 请求管理类
 */
public class AuthManager {

    /**
     * Created by the first getInstance call and then shared by every caller.
     */
    private static AuthManager instance;

    private AuthManager() {}

    /**
     * The outer null test skips locking once the instance exists; the second test, under the class
     * lock, stops two racing threads from both constructing one.
     */
    public static AuthManager getInstance() {
        if(instance == null) {
            synchronized(AuthManager.class) {
                if(instance == null) {
                    instance = new AuthManager();
                }
            }
        }
        return instance;
    }

    /**
     * Links the handlers in a fixed order, dispatcher to chain to executor, before dispatching;
     * the start time is stamped just before dispatch so the duration measured in the callback
     * covers the whole chain.
     */
    private void sendRequest(final NetworkRequest2 request, final RequestCallback callback, final SdkCache cache) {
        Dispatcher dispatcher = new Dispatcher();
        RequestChain chain = new RequestChain();
        HttpRequestExecutor executor = new HttpRequestExecutor();
        dispatcher.setNext(chain);
        chain.setNext(executor);
        // elapsedRealtime is monotonic, so changes to the wall clock do not distort the measured
        // duration.
        request.setStartTime(SystemClock.elapsedRealtime());
        dispatcher.dispatch(request, new ResponseCallback() {

            /**
             * 记录请求耗时
             */
            private void recordElapsedTime() {
                // Only URLs without the given marker record a duration; for example, a start at
                // 1000 ms and a callback at 1350 ms appends "350" to the cache.
                if(!request.getUrl().contains(StringUnscrambler._se_v1("").intern())) {
                    IdUtil.appendTokenValue(cache, String.valueOf(SystemClock.elapsedRealtime() - request.getStartTime()));
                }
            }

            @Override
            public void onError(ResultCode resultcode) {
                // A request that fails isValid gets no callback at all on either path, so the
                // caller is never notified.
                if(!request.isValid()) {
                    return;
                }
                recordElapsedTime();
                // The numeric code is stored as decimal text, e.g. 102223 becomes "102223", and
                // the same text is passed to the parser and the callback.
                IdUtil.appendSessionValue(cache, String.valueOf(resultcode.getCode()));
                JSONObject json = ResponseParser.parse(String.valueOf(resultcode.getCode()), resultcode.getMessage());
                callback.onResult(String.valueOf(resultcode.getCode()), resultcode.getMessage(), json);
            }

            @Override
            public void onResponse(HttpResponse httpresponse) {
                if(!request.isValid()) {
                    return;
                }
                try {
                    recordElapsedTime();
                    // A body that is not valid JSON throws here and ends in the catch below, which
                    // reports code 102223 through onError.
                    JSONObject json = new JSONObject(httpresponse.getBody());
                    String resultCode = "";
                    // The code is read from the first key when present, otherwise from a second
                    // one; if neither exists getString throws and the 102223 path is taken.
                    if(json.has(StringUnscrambler._se_v1("").intern())) {
                        resultCode = json.getString(StringUnscrambler._se_v1("").intern());
                    } else {
                        resultCode = json.getString(StringUnscrambler._se_v1("").intern());
                    }
                    IdUtil.appendSessionValue(cache, resultCode);

                    // optString gives an empty message instead of throwing when the message key is
                    // absent.
                    callback.onResult(resultCode,
                            json.optString(StringUnscrambler._se_v1("").intern()), json);
                } catch (Exception e) {
                    e.printStackTrace();
                    onError(ResultCode.fromCode(102223));
                }
            }

        }, cache);
    }

    /**
     * 认证方法
     */
    public void requestAuth(SdkCache cache, RequestCallback callback) {
        // The stored network type steers the branches below and is also sent as text.
        int networkType = cache.getInt(StringUnscrambler._se_v1("").intern());
        // 构造参数
        FullParams params = new FullParams();
        params.setAppId(StringUnscrambler._se_v1("").intern());
        params.setToken(StringUnscrambler._se_v1("").intern());
        params.setSign(cache.getString(StringUnscrambler._se_v1("").intern()));
        params.setVersion(cache.getString(StringUnscrambler._se_v1("").intern()));
        // Concatenating with an empty string gives the decimal text of the int, e.g. 3 becomes
        // "3".
        params.setImsi("" + networkType);
        // Brand, model and OS version are placed in the encoded data, encoded token and encoded
        // nonce fields.
        params.setEncodedData(DeviceInfo2.getBrand());
        params.setEncodedToken(DeviceInfo2.getModel());
        params.setEncodedNonce(DeviceInfo2.getOsVersion());
        String pub1 = StringUnscrambler._se_v1("").intern();
        params.setPubKey(pub1);
        String pri1 = StringUnscrambler._se_v1("").intern();
        params.setPriKey(pri1);
        params.setDeviceId(IdUtil.generateUuid());
        params.setAccessToken(DateUtil.getCurrentTime());
        params.setServiceCode(cache.getString(StringUnscrambler._se_v1("").intern()));
        params.setExtra(cache.getString(StringUnscrambler._se_v1("").intern()));
        params.setImei(PrefsStore.getString3(StringUnscrambler._se_v1("").intern(), ""));
        String networkKey = StringUnscrambler._se_v1("").intern();
        // For a network type other than 3 with the cache flag unset, the OS version field is first
        // set from the cache and then replaced by one of two constants chosen by whether the type
        // is 1; the channel value differs between this branch and the else branch.
        if (cache.getInt(networkKey) != 3
                && !cache.getBoolean(StringUnscrambler._se_v1("").intern(), false)) {
            params.setOsVersion(cache.getString(StringUnscrambler._se_v1("").intern()));
            if (cache.getInt(networkKey) == 1) {
                params.setOsVersion(StringUnscrambler._se_v1("").intern());
            } else {
                params.setOsVersion(StringUnscrambler._se_v1("").intern());
            }
            params.setChannel(StringUnscrambler._se_v1("").intern());
        } else {
            params.setChannel(StringUnscrambler._se_v1("").intern());
        }
        // Appends a fixed value to the cache before the request is built.
        IdUtil.appendCookieValue(cache, StringUnscrambler._se_v1("").intern());
        // 配置
        RequestConfig config = cache.getConfig();
        String key2 = StringUnscrambler._se_v1("").intern();
        // URL前期
        String urlStart = StringUnscrambler._se_v1("").intern();
        String type = StringUnscrambler._se_v1("").intern();
        // 字段
        String jkey = StringUnscrambler._se_v1("").intern();
        // 构造URL
        String path = StringUnscrambler._se_v1("").intern();
        NetworkRequest2 request;
        String useEncryption = StringUnscrambler._se_v1("").intern();

        // The plain request is chosen when either cache flag is set or the network type is 1;
        // otherwise the payload is AES-wrapped and sent as a CommonRequest.
        if (cache.getBoolean(useEncryption, false) || cache.getInt(networkKey) == 1
                || cache.getBoolean(StringUnscrambler._se_v1("").intern(), false)) {

            // 普通接口  构造请求体
            params.setDeviceModel(cache.getString(StringUnscrambler._se_v1("").intern()));
            // The timestamp field receives the encodeValue form of a cached string.
            params.setTimestamp(params.encodeValue(cache.getString(StringUnscrambler._se_v1("").intern())));
            // 构造URL
            String url = urlStart + config.getKeyword() + path;
            // 构造网络请求
            request = new NetworkRequest2(url, params, type, cache.getString(jkey));
            // 添加参数
            request.addParam(key2, pub1);

        } else {
            // 构造请求体
            EncryptedParams encryptedParams = new EncryptedParams();
            // Key and IV come from the cache; the payload starts unencrypted, and
            // CommonRequest.applyParams later sets the flag and reserializes the body.
            encryptedParams.setKey(cache.getBytes(CryptoConstants.AesParams.aesKey));
            encryptedParams.setIv(cache.getBytes(CryptoConstants.AesParams.aesIv));
            encryptedParams.setBaseParams(params);
            encryptedParams.setEncrypted(false);
            // 设置其他配置
            boolean follow = config.isFollowRedirects();
            String key = StringUnscrambler._se_v1("").intern();
            // Config values are copied into cache flags so later stages can read them from the
            // cache.
            cache.putBoolean(key, follow);
            String key0 = StringUnscrambler._se_v1("").intern();
            boolean useAccessToken = config.isSecure();
            cache.putBoolean(key0, useAccessToken);
            // 构造URL
            String url = urlStart + config.getEndpoint() + path;
            // 构造请求关键字
            String key1;
            // With this cache flag set, an error-level log is written and the cached AES key is
            // wrapped with the secondary RSA key; otherwise the primary key is used, and either
            // result becomes the key id.
            if (cache.getBoolean(StringUnscrambler._se_v1("").intern(), false)) {
                Logger2.logError(StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern());
                encryptedParams.setImsi(StringUnscrambler._se_v1("").intern());
                key1 = RsaCipher.getInstance().encryptWithSecondary(cache.getBytes(CryptoConstants.AesParams.aesKey));
            } else {
                key1 = RsaCipher.getInstance().encryptWithPrimary(cache.getBytes(CryptoConstants.AesParams.aesKey));
            }
            encryptedParams.setKeyId(key1);
            // 构造网络请求
            request = new CommonRequest(url, encryptedParams, type, cache.getString(jkey));
            request.addParam(key2, StringUnscrambler._se_v1("").intern());
            boolean isSend = false;
            String sentKey = StringUnscrambler._se_v1("").intern();
            // Network type 3 marks the request as sent and stores true under sentKey; any other
            // type stores false.
            if(networkType == 3) {
                isSend = true;
                request.setSent(true);
            } else {
                request.setSent(false);
            }
            cache.putBoolean(sentKey, isSend);
        }
        // 添加参数
        request.addParam(StringUnscrambler._se_v1("").intern(), pri1);
        // 发送请求
        sendRequest(request, callback, cache);
    }

    /**
     * 发送Json请求
     */
    public void sendJsonRequest(JSONObject object, SdkCache cache, RequestCallback callback) {
        // 构造参数
        CompositeParams params = new CompositeParams();
        // 构造参数
        CompositeParams.TokenInfo tokenInfo = new CompositeParams.TokenInfo();
        // 构造参数
        CompositeParams.AuthParams authParams = new CompositeParams.AuthParams();
        // 设置标识
        authParams.setNonce(IdUtil.generateUuid());
        // 设置时间戳
        authParams.setAppId(DateUtil.getCurrentTime());
        // 设置版本号
        authParams.setVersion(StringUnscrambler._se_v1("").intern());
        // The sign comes from the cache with an empty-string fallback.
        authParams.setSign(cache.getString(StringUnscrambler._se_v1("").intern(), ""));
        // The token field holds the encoded form of an empty string.
        authParams.setToken(authParams.encodeValue(""));
        // 设置Json对象
        tokenInfo.setPayload(object);
        // 设置参数
        params.setBaseParams(tokenInfo);
        // 设置参数
        params.setSignedParams(authParams);
        // 配置
        RequestConfig config = cache.getConfig();
        // 进行URL的构造
        String urlStart = StringUnscrambler._se_v1("").intern();
        // The path starts with the config's user-agent value plus a constant suffix, and the URL
        // prefix is put in front.
        String urlStr = config.getUserAgent() + StringUnscrambler._se_v1("").intern();
        String url = urlStart + urlStr;
        // 字段
        String jkey = StringUnscrambler._se_v1("").intern();
        // This cached value becomes the request token; if it is empty and the URL contains neither
        // isValid marker, sendRequest returns no callback.
        String csk = cache.getString(jkey);
        String type = StringUnscrambler._se_v1("").intern();
        // 发送请求
        NetworkRequest2 request = new NetworkRequest2(url, params, type, csk);
        // Unlike requestAuth, this request is a plain NetworkRequest2 with no extra parameters.
        sendRequest(request, callback, cache);
    }

    /**
     * flag 请求
     */
    public void sendFlagRequest(boolean enabled, SdkCache cache, RequestCallback callback) {
        // 构建参数
        SignedParams params = new SignedParams();
        params.setAppId(StringUnscrambler._se_v1("").intern());
        String token = StringUnscrambler._se_v1("").intern();
        params.setToken(token);
        // 设置标识
        String flag = StringUnscrambler._se_v1("").intern();
        // The nonce comes from stored preferences, with an empty string when absent.
        params.setNonce(PrefsStore.getString3(flag, ""));
        // 设置版本号
        String version = enabled ? StringUnscrambler._se_v1("")
                .intern() : StringUnscrambler._se_v1("").intern();
        // enabled chooses which of two constants is sent as the version.
        params.setVersion(version);
        String imsi =StringUnscrambler._se_v1("")
                .intern();
        params.setImsi(imsi);
        params.setSign(cache.getString(StringUnscrambler._se_v1("").intern()));
        params.setEncodedData(params.encodeValue(StringUnscrambler._se_v1("").intern()));
        // 获取配置
        RequestConfig config = cache.getConfig();
        String startUrl = StringUnscrambler._se_v1("").intern();
        // The URL path is the config's content-type value plus a constant suffix.
        String urlStr = config.getContentType() + StringUnscrambler._se_v1("").intern();
        // 构造URL
        String url = startUrl + urlStr;
        String jkey = StringUnscrambler._se_v1("").intern();
        // As in sendJsonRequest, an empty cached value here can make isValid fail and suppress the
        // callback.
        String csk = cache.getString(jkey);
        String type = StringUnscrambler._se_v1("").intern();
        // 构造网络请求
        NetworkRequest2 request = new NetworkRequest2(url, params, type, csk);
        sendRequest(request, callback, cache);
    }

}
