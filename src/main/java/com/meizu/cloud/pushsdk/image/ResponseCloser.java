package com.meizu.cloud.pushsdk.image;

import android.net.TrafficStats;

import apkmanager.stringen.v1.StringUnscrambler;

import com.meizu.cloud.pushsdk.networking.common.NetworkLogger;
import com.meizu.cloud.pushsdk.networking.common.NetworkRequest;
import com.meizu.cloud.pushsdk.networking.common.ResponseType;
import com.meizu.cloud.pushsdk.networking.http.Response;
import com.meizu.cloud.pushsdk.util.MinSdkChecker;

/**
 * Helper class to close response sources.
 */
public final class ResponseCloser {

    /**
     * Closes the source of the given {@link Response} unless the request hands it on as is,
     * then clears the thread's traffic stats tag.
     */
    public static void closeResponse(Response responseListener, NetworkRequest request) {
        if (request.getResponseType() != ResponseType.RAW_RESPONSE && responseListener != null
                && responseListener.body() != null
                && responseListener.body().source() != null) {
            try {
                responseListener.body().source().close();
            } catch (Exception e) {
                NetworkLogger.log(StringUnscrambler.unscramble("").intern());
            } finally {
                if (MinSdkChecker.isSupportNotificationChannel()) {
                    TrafficStats.clearThreadStatsTag();
                }
            }
        }
    }

}
