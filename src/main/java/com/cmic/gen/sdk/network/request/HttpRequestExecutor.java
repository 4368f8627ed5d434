/*
 * Sends one HTTP or HTTPS request described by a NetworkRequest2 and reports the outcome to a
 * ResponseCallback. For FullParams or EncryptedParams data, execute replaces the URL host with one
 * cached in SdkCache, passes the original host as a request property and checks the certificate
 * against it. After an UnknownHostException it stores a rebuilt value under that same cache key
 * for later calls. The connection opens on the request's Network when one is set, otherwise on the
 * default route. A BindingSocketFactory is shared process-wide through a static field that the
 * synchronized getSslSocketFactory manages.
 */
package com.cmic.gen.sdk.network.request;

import android.annotation.TargetApi;
import android.os.Build;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringUnscrambler;

import com.cmic.gen.sdk.SdkCache;
import com.cmic.gen.sdk.cache.Logger2;
import com.cmic.gen.sdk.net.BindingSocketFactory;
import com.cmic.gen.sdk.net.VerifyingSocketFactory;
import com.cmic.gen.sdk.request.auth.CommonRequest;
import com.cmic.gen.sdk.request.auth.NetworkRequest2;
import com.cmic.gen.sdk.payload.EncryptedParams;
import com.cmic.gen.sdk.payload.FullParams;
import com.cmic.gen.sdk.payload.NetworkType;
import com.cmic.gen.sdk.c.status.HttpResponse;
import com.cmic.gen.sdk.c.status.ResponseCallback;
import com.cmic.gen.sdk.c.status.ResultCode;

import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;

public class HttpRequestExecutor implements RequestHandler {
    
    /**
     * Shared by all instances; set on the first getSslSocketFactory call and then reused by later
     * calls for data that is not EncryptedParams.
     */
    private static BindingSocketFactory sslSocketFactory;

    /**
     * Joins entries 0, 2, 4 and 6 of CryptoConstants.strings with the same separator between each
     * pair; execute stores the result under the host cache key after a DNS failure, so the next
     * such request uses it as its host.
     */
    private String buildConfigKey() {
        String part1 = com.cmic.gen.sdk.CryptoConstants.strings[0];
        String separator = StringUnscrambler.unscramble("").intern();
        String part2 = com.cmic.gen.sdk.CryptoConstants.strings[2];
        String part3 = com.cmic.gen.sdk.CryptoConstants.strings[4];
        String part4 = com.cmic.gen.sdk.CryptoConstants.strings[6];
        
        return new StringBuilder()
                .append(part1)
                .append(separator)
                .append(part2)
                .append(separator)
                .append(part3)
                .append(separator)
                .append(part4)
                .toString();
    }

    /**
     * Null is ignored, and an IOException from close is printed and swallowed so cleanup does not
     * replace the request's own result.
     */
    private void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Synchronized because it reads and writes the static factory. For EncryptedParams it builds
     * and returns a fresh factory on each call, storing it only if none is stored yet. For other
     * types the stored factory is created on first use and returned from then on, so it keeps the
     * SdkCache that was passed first.
     */
    public synchronized SSLSocketFactory getSslSocketFactory(NetworkType networkType, SdkCache sdkCache) {
        if (networkType instanceof EncryptedParams) {
            BindingSocketFactory factory = new BindingSocketFactory(HttpsURLConnection.getDefaultSSLSocketFactory(), sdkCache);
            if (sslSocketFactory == null) {
                sslSocketFactory = factory;
            }
            return factory;
        } else {
            
            if (sslSocketFactory == null) {
                sslSocketFactory = new BindingSocketFactory(HttpsURLConnection.getDefaultSSLSocketFactory(), sdkCache);
            }
            return sslSocketFactory;
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void execute(final NetworkRequest2 request, final ResponseCallback callback, final SdkCache cache) {
        String apiCacheKey = StringUnscrambler.unscramble("").intern();
        String bodyLogPrefix = StringUnscrambler.unscramble("").intern();
        String codeLogPrefix = StringUnscrambler.unscramble("").intern();
        String directLogPrefix = StringUnscrambler.unscramble("").intern();
        String networkLogPrefix = StringUnscrambler.unscramble("").intern();
        String requestLog = new StringBuilder(StringUnscrambler.unscramble("").intern()).append(request.getUrl()).toString();
        String tag = StringUnscrambler.unscramble("").intern();
        Logger2.logDebug(tag, requestLog);
        URL url;
        HttpURLConnection conn = null;
        // -1 means no status has been read yet; the catch block replaces it with an internal code.
        int httpCode = -1;
        StringBuilder builder = new StringBuilder();
        InputStream inputStream = null;
        OutputStream outputStream = null;
        HttpResponse httpResponse = null;
        try {
            try {
                String requestUrl = request.getUrl();
                url = new URL(requestUrl);
                String oldHost = url.getHost();
                NetworkType data = request.getData();
                // Set only when a cached host replaced the URL's host; it later chooses between
                // the original-host TLS setup and the shared socket factory.
                boolean dnsResolved = false;
                if (data instanceof FullParams || data instanceof EncryptedParams) {
                    // 使用缓存的地址替换主机名
                    String host = cache.getString(apiCacheKey);
                    if (!TextUtils.isEmpty(host)) {
                        // replaceFirst reads oldHost as a regular expression and changes only its
                        // first match in the whole URL string; with host a.b and cached host c.d,
                        // only the first occurrence of a.b becomes c.d.
                        url = new URL(requestUrl.replaceFirst(oldHost, host));
                        dnsResolved = true;
                    }
                }
                // When a Network is attached, as NetworkTask does, the socket opens on that
                // network rather than on the system default.
                if (request.getNetwork() != null) {
                    Logger2.logDebug(tag,
                            new StringBuilder(networkLogPrefix).append(url).toString());

                    //通过指定的网络打开连接
                    conn = (HttpURLConnection) request.getNetwork().openConnection(url);
                } else {
                    Logger2.logDebug(tag,
                            new StringBuilder(directLogPrefix).append(url).toString());
                    conn = (HttpURLConnection) url.openConnection();
                }

                // Each entry of getParams is added as a request header; addRequestProperty
                // appends, so it does not overwrite an earlier value with the same name.
                Map<String, String> headers = request.getParams();
                if (headers != null) {
                    for (String str : headers.keySet()) {
                        conn.addRequestProperty(str, headers.get(str));
                    }
                }
                boolean https = conn instanceof HttpsURLConnection;
                // Only HTTPS connections carrying FullParams or EncryptedParams data get a custom
                // socket factory; all other requests keep the platform defaults.
                if (https && (data instanceof FullParams || data instanceof EncryptedParams)) {
                    if (dnsResolved) {
                        Logger2.logDebug(tag, StringUnscrambler.unscramble("").intern() + oldHost);

                        // The URL no longer contains the original host, so it is sent as a request
                        // property instead.
                        conn.setRequestProperty(StringUnscrambler.unscramble("").intern(), oldHost);
                        Logger2.logDebug(tag, StringUnscrambler.unscramble("").intern());
                        ((HttpsURLConnection) conn).setSSLSocketFactory(new VerifyingSocketFactory((HttpsURLConnection) conn, request.getNetwork(), cache));
                        // 证书仍按原主机名校验
                        ((HttpsURLConnection) conn).setHostnameVerifier(new HostnameVerifier() {
                            // Ignores the host it is given, which is the substituted one, and
                            // checks the certificate against oldHost with the platform's default
                            // verifier.
                            @Override
                            public boolean verify(String host, SSLSession session) {
                                HostnameVerifier hv = HttpsURLConnection.getDefaultHostnameVerifier();
                                return hv.verify(oldHost, session);
                            }
                        });
                    } else {
                        ((HttpsURLConnection) conn).setSSLSocketFactory(getSslSocketFactory(data, cache));
                    }
                }

                conn.setDoInput(true);
                // Redirects are not followed, so a 301 or 302 reaches the callback and
                // RequestChain handles it.
                conn.setInstanceFollowRedirects(false);
                // Connect and read each time out after 5000 ms; a timeout surfaces as an exception
                // and is reported as 102102.
                conn.setConnectTimeout(5000);
                conn.setReadTimeout(5000);
                conn.setDefaultUseCaches(false);

                // The request's getKey value is used as the HTTP method name.
                String method = request.getKey();

                conn.setRequestMethod(method);

                conn.setDoOutput(true);

                // A CommonRequest connects first and only then applies its parameters to the
                // cache, before any body is written.
                if(request instanceof CommonRequest) {
                    conn.connect();
                    ((CommonRequest)request).applyParams(cache);
                }
                // A body is written only when the method name ends with the configured suffix; the
                // charset named by commonParam both encodes the body and decodes the response.
                boolean sendsBody = method.endsWith(StringUnscrambler.unscramble("").intern());
                String commonParam = StringUnscrambler.unscramble("").intern();
                if (sendsBody) {
                    outputStream = conn.getOutputStream();
                    outputStream.write(request.getContent().getBytes(commonParam));

                    outputStream.flush();
                }

                // Sends the request if it has not been sent yet, and blocks until headers arrive
                // or the read timeout passes.
                httpCode = conn.getResponseCode();

                // For status 400 and above HttpURLConnection.getInputStream throws, so such
                // responses end in the catch block with code 102102.
                inputStream = conn.getInputStream();
                // Reads in 2048-byte chunks until read returns zero or -1.
                byte[] buffer = new byte[2048];
                int len;
                while ((len = inputStream.read(buffer)) > 0) {
                    builder.append(new String(buffer, 0, len, commonParam));
                }

                // Built only when every step above succeeded; it holds the status, all response
                // headers and the decoded body.
                httpResponse = new HttpResponse(httpCode, conn.getHeaderFields(), builder.toString());
            } catch (Exception e) {
                e.printStackTrace();
                Logger2.logError(tag, StringUnscrambler.unscramble("").intern() + request.getUrl());
                // The exception is kept in the cache's response record for later inspection.
                cache.getResponse().throwables.add(e);

                // An EOFException maps to 200050 and any other Exception to 102102, replacing any
                // status already read.
                httpCode = e instanceof EOFException ? 200050 : 102102;
                // A DNS failure for FullParams or EncryptedParams data stores buildConfigKey's
                // value under the host cache key, so the next such request uses it in place of the
                // URL's host.
                if (e instanceof UnknownHostException && (request.getData() instanceof FullParams || request.getData() instanceof EncryptedParams)) {
                    cache.putString(apiCacheKey, buildConfigKey());
                }
            }
        } catch (Throwable t) {
            // 非 Exception 的错误: 清理并回调后继续抛出
            closeQuietly(outputStream);
            // For errors that are not Exceptions, this path still releases resources, logs and
            // calls back once before rethrowing.
            closeQuietly(inputStream);
            if (conn != null) {
                conn.disconnect();
            }

            Logger2.logDebug(tag,
                    new StringBuilder(codeLogPrefix).append(httpCode).toString());
            Logger2.logDebug(tag,
                    new StringBuilder(bodyLogPrefix).append(TextUtils.isEmpty(builder) ? "" : builder.toString()).toString());
            if (!(httpCode == 200 || httpCode == 301 || httpCode == 302)) {
                callback.onError(ResultCode.fromCode(httpCode));
            } else {
                callback.onResponse(null);
            }
            throw t;
        }

        // Resources are released before the callback, so a follow-up request started from the
        // callback does not run while this connection is still open.
        closeQuietly(outputStream);
        closeQuietly(inputStream);
        if (conn != null) {
            conn.disconnect();
        }

        Logger2.logDebug(tag,
                new StringBuilder(codeLogPrefix).append(httpCode).toString());
        Logger2.logDebug(tag,
                new StringBuilder(bodyLogPrefix).append(TextUtils.isEmpty(builder) ? "" : builder.toString()).toString());

        // RequestChain treats 200, 301 and 302 as responses; any other code, including the
        // internal ones from the catch block, becomes a ResultCode.
        if (httpCode == 200 || httpCode == 301 || httpCode == 302) {
            callback.onResponse(httpResponse);
        } else {
            callback.onError(ResultCode.fromCode(httpCode));
        }
    }
}
