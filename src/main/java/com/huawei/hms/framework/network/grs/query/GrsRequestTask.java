/*
 * Runs one HTTPS query on the calling thread and turns its outcome into a GrsResponse held in the
 * inherited grsResponse field. call() opens a connection through HttpsConnector and sets headers,
 * including an entity tag taken from the callback or a default. It connects, writes the formatted
 * request body and reads the body only on status 200. Both the success path and the IOException
 * path record the elapsed monotonic time. The response then gets the URL and wall-clock timestamps
 * and goes to the callback before it is returned.
 */
package com.huawei.hms.framework.network.grs.query;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringUnscrambler;

import com.huawei.hms.framework.common.IoUtils;
import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.framework.network.grs.GrsBaseInfo;
import com.huawei.hms.framework.network.grs.config.GrsOptions;
import com.huawei.hms.framework.network.grs.connection.HttpsConnector;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.net.ssl.HttpsURLConnection;

/**
 * Grs query task.
 *
 */
public class GrsRequestTask extends BaseGrsRequest implements Callable<GrsResponse> {
    private static final String tag = "";

    public GrsRequestTask(final String url, final int headers,
        final GrsQueryManager manager, final Context context, String appName,
        GrsBaseInfo grsBaseInfo, GrsOptions options) {
        super(url, headers, manager, context, appName, grsBaseInfo, options);
    }

    /**
     * Returns null without notifying the callback when no connection opens. Otherwise it returns
     * the response it built. Exceptions other than IOException propagate out of call().
     */
    @Override
    public GrsResponse call() {
        String runtimeErrorMsg = StringUnscrambler._se_v1("").intern();
        String throwableErrorMsg = StringUnscrambler._se_v1("").intern();
        Logger.i(tag, StringUnscrambler._se_v1("").intern());
        HttpsURLConnection connection = null;
        long cacheTime = 0L;
        long retentionTime = 0L;
        /// Read response body.
        InputStream in = null;
        byte[] content = null;
        // The monotonic clock times the request, so wall-clock changes cannot skew the duration;
        // currentTimeMillis supplies only the stored timestamps.
        long requestStartTime = SystemClock.elapsedRealtime();
        try {
            cacheTime = System.currentTimeMillis();
            connection = HttpsConnector.openConnection2(getUrl(), getContext(), getAppName());
            if (connection == null) {
                Logger.w(tag, StringUnscrambler._se_v1("").intern());
                return null;
            }
            // write headers
            connection.setRequestProperty(StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern());
            connection.setRequestMethod(StringUnscrambler._se_v1("").intern());
            // Output must be enabled before connect() so that HttpsConnector.writeBody can send
            // the body afterwards.
            connection.setDoOutput(true);
            connection.setDoInput(true);
            String eTag = "";

            if (this.getCallback() != null) {
                eTag = this.getCallback().getHeaderValue();
            }
            String eTagHeader = StringUnscrambler._se_v1("").intern();
            // Null or empty values from the callback both fall back to the default tag value.
            if (TextUtils.isEmpty(eTag)) {
                eTag = StringUnscrambler._se_v1("").intern();
            }

            connection.setRequestProperty(eTagHeader, eTag);

            connection.connect();
            // write body
            HttpsConnector.writeBody(connection, getRequestBody().format(StringUnscrambler._se_v1("").intern(), ""));
            int statusCode = connection.getResponseCode();
            // Only status 200 reads the body. Any other status, such as 304, keeps its code and
            // ends with a zero-length content array below.
            if (statusCode == 200) {
                try {
                    in = connection.getInputStream();
                    content = IoUtils.toByteArray(in);
                } finally {
                    // The stream closes even if reading fails; that IOException then reaches the
                    // outer catch.
                    IoUtils.closeSecure(in);
                }
            }
            // Headers are captured before the disconnect that follows.
            Map<String, List<String>> responseHeaders = connection.getHeaderFields();
            connection.disconnect();
            long requestEndTime = SystemClock.elapsedRealtime();
            retentionTime = System.currentTimeMillis();
            if (null == content) {
                content = new byte[0];
            }
            // For example, a start of 1000 ms and an end of 1250 ms give a duration of 250.
            grsResponse = new GrsResponse(statusCode, responseHeaders, content, requestEndTime - requestStartTime);
        } catch (IOException e) {
            long requestEndTime = SystemClock.elapsedRealtime();
            retentionTime = System.currentTimeMillis();
            Logger.w(tag, StringUnscrambler._se_v1("").intern(), e);
            // A failed request still produces a response object carrying the exception and the
            // elapsed time, so the code after the try sees a non-null grsResponse.
            grsResponse = new GrsResponse(e, requestEndTime - requestStartTime);
        } finally {
            // Disconnecting again here covers the exception paths; any failure is only logged so
            // it cannot replace the result.
            if (connection != null) {
                try {
                    connection.disconnect();
                } catch (RuntimeException e) {
                    Logger.w(tag, runtimeErrorMsg);
                } catch (Throwable e) {
                    Logger.w(tag, throwableErrorMsg);
                }
            }
        }

        grsResponse.setEtag(getUrl());
        grsResponse.setRequestUrl(getRequestUrl());
        grsResponse.setCacheTime(cacheTime);
        grsResponse.setRetryDelay(retentionTime);

        // The callback receives the same object that is returned.
        if (this.getCallback() != null) {
            this.getCallback().onResult(grsResponse);
        }

        return grsResponse;
    }

}
