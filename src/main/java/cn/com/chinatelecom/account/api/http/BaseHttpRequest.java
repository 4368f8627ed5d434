/*
 * Builds and opens HTTP and HTTPS connections, and has a helper that asks the connectivity
 * service, by reflection, to route a host over mobile network type 5. Both openers run the same
 * sequence. They pick a route, set the method, timeouts, caching and redirect handling, add fixed
 * headers plus the user agent and device sign, then either connect or write the body. Subclasses
 * may override isRedirectAllowed and shouldUseProxy to change the route and the redirect handling.
 */
package cn.com.chinatelecom.account.api.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringUnscrambler;

import cn.com.chinatelecom.account.api.CtAuth;
import cn.com.chinatelecom.account.api.auth.MobileNetworkBinder;
import cn.com.chinatelecom.account.api.http2.DeviceInfo;
import cn.com.chinatelecom.account.api.http2.DomainConfig;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public abstract class BaseHttpRequest implements RequestHandler {
    private static final String EMPTY = "";
    protected Context context;

    /**
     * Returns true here, which lets the openers route through RequestConfig.network and keeps
     * redirects followed. A subclass that returns false gets the default route instead.
     */
    public boolean isRedirectAllowed() {
        return true;
    }

    public boolean startsWithPrefix(String str) {
        return str.startsWith(StringUnscrambler.unscramble("").intern());
    }

    /**
     * True only when the flag is set and the string is non-null; an empty string still passes.
     */
    public boolean isValid(boolean z, String str) {
        return z && str != null;
    }

    // When network type 5 is connected, invokes a ConnectivityManager method by reflection
    // with that type and the host's address.
    public static void enableMobileData(Context context2, String str) {
        if (!TextUtils.isEmpty(str)) {
            ConnectivityManager connectivityManager;
            int resolveHostToInt;
            Class cls;
            try {
                connectivityManager = (ConnectivityManager) context2.getSystemService(
                        StringUnscrambler.unscramble("").intern());
                // Stops quietly unless network type 5 reports CONNECTED. A null NetworkInfo throws
                // here and is caught below.
                if (connectivityManager.getNetworkInfo(5).getState().compareTo(NetworkInfo.State.CONNECTED) != 0) {
                    return;
                }
                // The host part of str is resolved to an int address, the form the reflected
                // method takes as its second argument.
                resolveHostToInt = MobileNetworkBinder.resolveAddress(MobileNetworkBinder.extractHost(str));
                cls = Class.forName(StringUnscrambler.unscramble("").intern());
            } catch (Throwable th) {
                // Any failure getting the service, resolving the host or loading the class is
                // logged and ends the call.
                CtAuth.warn(EMPTY, StringUnscrambler.unscramble("").intern(), th);
                return;
            }
            try {
                // The invoke result is unboxed and discarded. A missing method, a non-Boolean
                // result or an exception inside the call all land in the catch below.
                Method method = cls.getMethod(StringUnscrambler.unscramble("").intern(),
                        new Class[]{Integer.TYPE, Integer.TYPE});
                ((Boolean) method.invoke(connectivityManager, new Object[]{Integer.valueOf(
                        5), Integer.valueOf(resolveHostToInt)})).booleanValue();
            } catch (Throwable th) {
                CtAuth.warn(EMPTY, StringUnscrambler.unscramble("").intern(), th);
            }
        }
    }

    protected boolean shouldUseProxy() {
        return DomainConfig.isMobileNetwork(this.context);
    }

    /**
     * Opens a plain HTTP connection, where i selects the method and str2 is the optional body. The
     * returned connection is already connected or has had its body written, so the caller only
     * reads the response and disconnects.
     */
    public HttpURLConnection openConnection(String str, String str2, int i,
                                            RequestConfig requestConfig) throws IOException {
        URL url = new URL(str);
        HttpURLConnection httpURLConnection;
        // Example: with network set and isRedirectAllowed true, the connection goes through that
        // Network. With network null, or a subclass that disallows redirects, it uses the default
        // route.
        URLConnection openConnection = (requestConfig.network == null || !isRedirectAllowed())
                                       ? url.openConnection()
                                       : requestConfig.network.openConnection(url);
        httpURLConnection = (HttpURLConnection) openConnection;
        httpURLConnection.setRequestProperty(StringUnscrambler.unscramble("").intern(),
                StringUnscrambler.unscramble("").intern());
        // Zero picks one method with no output; any other value picks another and enables output
        // for a body.
        if (i == 0) {
            httpURLConnection.setRequestMethod(StringUnscrambler.unscramble("").intern());
        } else {
            httpURLConnection.setRequestMethod(StringUnscrambler.unscramble("").intern());
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setDoInput(true);
        }
        httpURLConnection.setConnectTimeout(requestConfig.getConnectTimeout());
        httpURLConnection.setReadTimeout(requestConfig.getReadTimeout());
        httpURLConnection.setUseCaches(false);
        // Redirect following is turned off only when the request is neither on a mobile network
        // nor allowed to redirect. With the default isRedirectAllowed this branch is skipped.
        if (!(shouldUseProxy() || isRedirectAllowed())) {
            httpURLConnection.setInstanceFollowRedirects(false);
        }
        String headerName = StringUnscrambler.unscramble("").intern();
        // This value is sent as a header value and also used below to encode the body, so it must
        // name a supported charset or getBytes throws.
        String charset = StringUnscrambler.unscramble("").intern();
        httpURLConnection.addRequestProperty(headerName, charset);
        String str3 = requestConfig.userAgent;
        httpURLConnection.addRequestProperty(StringUnscrambler.unscramble("").intern(), str3);
        String deviceSign = DeviceInfo.getDeviceSign(this.context);
        httpURLConnection.addRequestProperty(StringUnscrambler.unscramble("").intern(),
                deviceSign);
        // A null or empty body only connects; otherwise writing to the output stream connects
        // implicitly.
        if (TextUtils.isEmpty(str2)) {
            httpURLConnection.connect();
        } else {
            DataOutputStream dataOutputStream = new DataOutputStream(
                    new BufferedOutputStream(httpURLConnection.getOutputStream()));
            dataOutputStream.write(str2.getBytes(charset));
            dataOutputStream.flush();
            dataOutputStream.close();
        }
        return httpURLConnection;
    }

    /**
     * HTTPS counterpart of openConnection with the same steps, plus the extra headers from
     * RequestConfig.headers. A URL whose connection is not HTTPS fails the cast with
     * ClassCastException.
     */
    public HttpsURLConnection openSecureConnection(String str, String str2, int i,
                                                   RequestConfig requestConfig) throws IOException {
        URL url = new URL(str);
        HttpsURLConnection httpsURLConnection;
        URLConnection openConnection = (requestConfig.network == null || !isRedirectAllowed())
                                       ? url.openConnection()
                                       : requestConfig.network.openConnection(url);
        httpsURLConnection = (HttpsURLConnection) openConnection;
        httpsURLConnection.setRequestProperty(StringUnscrambler.unscramble("").intern(),
                StringUnscrambler.unscramble("").intern());
        if (i == 0) {
            httpsURLConnection.setRequestMethod(StringUnscrambler.unscramble("").intern());
        } else {
            httpsURLConnection.setRequestMethod(StringUnscrambler.unscramble("").intern());
            httpsURLConnection.setDoOutput(true);
            httpsURLConnection.setDoInput(true);
        }
        httpsURLConnection.setConnectTimeout(requestConfig.getConnectTimeout());
        httpsURLConnection.setReadTimeout(requestConfig.getReadTimeout());
        httpsURLConnection.setUseCaches(false);
        if (!(shouldUseProxy() || isRedirectAllowed())) {
            httpsURLConnection.setInstanceFollowRedirects(false);
        }
        String headerName = StringUnscrambler.unscramble("").intern();
        String charset = StringUnscrambler.unscramble("").intern();
        httpsURLConnection.addRequestProperty(headerName, charset);
        String str3 = requestConfig.userAgent;
        httpsURLConnection.addRequestProperty(StringUnscrambler.unscramble("").intern(), str3);
        String deviceSign = DeviceInfo.getDeviceSign(this.context);
        httpsURLConnection.addRequestProperty(StringUnscrambler.unscramble("").intern(),
                deviceSign);
        // Extra headers go after the fixed ones, and addRequestProperty appends, so a repeated
        // name yields two values rather than replacing the first.
        if (!(requestConfig.headers == null || requestConfig.headers.isEmpty())) {
            for (Map.Entry<String, String> entry : requestConfig.headers.entrySet()) {
                httpsURLConnection.addRequestProperty(entry.getKey(),
                        entry.getValue());
            }
        }
        if (TextUtils.isEmpty(str2)) {
            httpsURLConnection.connect();
        } else {
            DataOutputStream dataOutputStream = new DataOutputStream(
                    new BufferedOutputStream(httpsURLConnection.getOutputStream()));
            dataOutputStream.write(str2.getBytes(charset));
            dataOutputStream.flush();
            dataOutputStream.close();
        }
        return httpsURLConnection;
    }

    public BaseHttpRequest(Context context2) {
        this.context = context2;
    }
}
