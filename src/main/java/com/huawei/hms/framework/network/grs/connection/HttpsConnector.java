/*
 * Opens an HTTPS connection set up with the TLS socket factory and hostname verifier from
 * SslHelper, fixed timeouts, no caching, output enabled and a user agent header, then writes a
 * request body to it. A caller first gets the connection from openConnection2, then passes it with
 * a body to writeBody. Because doOutput is set, the getOutputStream call in writeBody makes
 * HttpURLConnection send a POST unless another method was chosen. An empty URL or a non-HTTPS
 * connection gives null, and writeBody only logs when either argument is null.
 */
package com.huawei.hms.framework.network.grs.connection;

import android.content.Context;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringUnscrambler;

import com.huawei.hms.framework.common.IoUtils;
import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.framework.network.grs.helper.UserAgentBuilder;
import com.huawei.hms.framework.network.grs.ssl.SslHelper;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import javax.net.ssl.HttpsURLConnection;

public class HttpsConnector {
    public static HttpsURLConnection openConnection2(String urlStr, Context context, String pkgName)
            throws IOException {
        // A null or empty URL returns null without opening anything, so callers must check the
        // result for null.
        if (TextUtils.isEmpty(urlStr)) {
            return null;
        }
        URLConnection urlConnection = new URL(urlStr).openConnection();
        String logTag = StringUnscrambler._se_v1("").intern();
        // Only HTTPS connections are set up; any other connection type, such as one from an http
        // URL, falls through to the warning and a null return.
        if (urlConnection instanceof HttpsURLConnection) {
            HttpsURLConnection httpsURLConnection = (HttpsURLConnection) urlConnection;
            try {
                httpsURLConnection.setSSLSocketFactory(SslHelper.createSslSocketFactory(context));
                httpsURLConnection.setHostnameVerifier(SslHelper.getHostnameVerifier());
            } catch (IllegalArgumentException e) {
                Logger.w(logTag, StringUnscrambler._se_v1("").intern());
            }
            // Connect and read timeouts are both 10000 ms, so each phase gives up after 10
            // seconds.
            httpsURLConnection.setConnectTimeout(10000);
            httpsURLConnection.setReadTimeout(10000);
            httpsURLConnection.setDoOutput(true);
            httpsURLConnection.setUseCaches(false);
            String userAgent = UserAgentBuilder.getUserAgent(context, StringUnscrambler._se_v1("").intern(), pkgName);
            Logger.d(logTag, new StringBuilder(StringUnscrambler._se_v1("").intern()).append(userAgent).toString());
            httpsURLConnection.setRequestProperty(StringUnscrambler._se_v1("").intern(), userAgent);
            return httpsURLConnection;
        }
        Logger.w(logTag, StringUnscrambler._se_v1("").intern());
        return null;
    }

    public static void writeBody(HttpsURLConnection urlConnection, String body) throws IOException {
        // The body is checked first, so a null body with a null connection logs the body message.
        if (body == null) {
            Logger.i(StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern());
        } else if (urlConnection != null) {
            OutputStream outputStream = null;
            try {
                outputStream = urlConnection.getOutputStream();
                // The body is encoded with the charset named by the constant passed to getBytes.
                // The finally block closes the stream even when write or flush throws, and the
                // IOException still reaches the caller.
                outputStream.write(body.getBytes(StringUnscrambler._se_v1("").intern()));
                outputStream.flush();
            } finally {
                IoUtils.closeSecure(outputStream);
            }
        } else {
            Logger.i(StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern());
        }
    }
}
