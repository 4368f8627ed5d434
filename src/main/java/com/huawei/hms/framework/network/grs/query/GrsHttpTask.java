/*
 * Runs one GRS HTTPS request as a Callable: it opens a connection for the task's URL, context and
 * app name, sends a request with a single header, and reads the body only on HTTP 200. Timing is
 * taken from both the elapsed-realtime clock and the wall clock. The elapsed difference goes into
 * the GrsResponse, and the wall-clock begin and end times are stored on it afterwards. The
 * finished response is handed to the callback, if one is set, and also returned.
 */
package com.huawei.hms.framework.network.grs.query;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringUnscrambler;

import com.huawei.hms.framework.common.IoUtils;
import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.framework.network.grs.GrsBaseInfo;
import com.huawei.hms.framework.network.grs.connection.HttpsConnector;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.net.ssl.HttpsURLConnection;

/**
 * 请求类
 */
public class GrsHttpTask extends BaseGrsRequest implements Callable<GrsResponse> {

    private static final String TAG = "";

    public GrsHttpTask(
            String url, int timeOut, GrsQueryManager config, Context futureCtx,String appNameFuture,GrsBaseInfo grsBaseInfo) {
        super(url, timeOut, config, futureCtx,appNameFuture,  grsBaseInfo,null);
    }

    @Override
    public GrsResponse call() {
        String closeRuntimeErrorMessage = StringUnscrambler._se_v1("").intern();
        String closeErrorMessage = StringUnscrambler._se_v1("").intern();
        long beginTime = 0L;
        long endTime = 0L;
        Logger.i(TAG, StringUnscrambler._se_v1("").intern());

        HttpsURLConnection connection = null;

        InputStream is = null;
        byte[] body = null;
        // Elapsed realtime is monotonic, so the duration measured from it is not affected by
        // wall-clock changes; currentTimeMillis is kept separately for the begin and end stamps
        // stored on the response.
        long beginTimeREALTIME = SystemClock.elapsedRealtime();
        try {
            beginTime = System.currentTimeMillis();
            connection = HttpsConnector.openConnection2(getUrl(), getContext(),getAppName());

            // A null connection ends the task with a null result and skips the callback, so
            // callers of call() must handle null.
            if(connection == null){
                Logger.w(TAG, StringUnscrambler._se_v1("").intern());
                return null;
            }
            connection.setRequestMethod(StringUnscrambler._se_v1("").intern());
            String headerValue="";
            // The header value comes from the callback when one is set, and otherwise from the
            // fallback below.
            if (getCallback()!=null){
                headerValue= getCallback().getHeaderValue();
            }
            String headerName=StringUnscrambler._se_v1("").intern();
            // fall back to a default header value when the callback gives none
            if (TextUtils.isEmpty(headerValue)){
                headerValue=StringUnscrambler._se_v1("").intern();
            }
            connection.setRequestProperty(headerName,headerValue);
            connection.connect();
            int statusCode = connection.getResponseCode();
            // Only a 200 reply has its body read; any other status still records the status and
            // headers, with the null body turned into an empty byte array.
            if (statusCode == HttpsURLConnection.HTTP_OK) {
                try {
                    is = connection.getInputStream();
                    body = IoUtils.toByteArray(is);
                } finally {
                    IoUtils.closeSecure(is);
                }
            }
            // Headers are read before disconnecting, since they come from the live connection.
            Map<String, List<String>> header = connection.getHeaderFields();
            connection.disconnect();
            long endTimeREALTIME = SystemClock.elapsedRealtime();

            endTime = System.currentTimeMillis();
            response = new GrsResponse(statusCode, header, body == null ? new byte[0] : body, endTimeREALTIME - beginTimeREALTIME);
        } catch (IOException exception) {
            long endTimeREALTIME = SystemClock.elapsedRealtime();
            endTime = System.currentTimeMillis();
            Logger.w(TAG, StringUnscrambler._se_v1("").intern(), exception);
            response = new GrsResponse(exception, endTimeREALTIME - beginTimeREALTIME);
        }finally {
            // Disconnecting again in finally covers the exception path, where the disconnect in
            // the try was never reached; any failure there is only logged.
            try {
                if(connection != null){
                    connection.disconnect();
                 }
              } catch (RuntimeException e) {
                Logger.w(TAG, closeRuntimeErrorMessage);
             } catch (Throwable throwable) {
                Logger.w(TAG, closeErrorMessage);
            }
        }

        // The request URL is stored through setEtag, and the wall-clock begin and end times
        // through setCacheTime and setRetryDelay; GrsReportHelper reads these back for the host
        // and its two time fields.
        response.setEtag(getUrl());
        response.setRequestUrl(getGrsParams());
        response.setCacheTime(beginTime);
        response.setRetryDelay(endTime);
        if (getCallback() != null) {
            getCallback().onResult(response);
        }
        return response;
    }
}
