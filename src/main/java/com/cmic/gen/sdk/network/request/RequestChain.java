/*
 * Links request handlers. proceed wraps the caller's callback: a successful response makes the
 * tracker build a follow-up request, a response with a redirect URL makes it build a redirect
 * request, and an error is retried while the request allows it. Each follow-up goes back through
 * proceed, so next runs again until a plain response or a final error reaches the original
 * callback. Nothing runs when next is unset.
 */
package com.cmic.gen.sdk.network.request;

import android.text.TextUtils;

import apkmanager.stringen.v1.StringUnscrambler;

import com.cmic.gen.sdk.SdkCache;
import com.cmic.gen.sdk.cache.Logger2;
import com.cmic.gen.sdk.request.auth.NetworkRequest2;
import com.cmic.gen.sdk.c.status.HttpResponse;
import com.cmic.gen.sdk.c.status.ResponseCallback;
import com.cmic.gen.sdk.c.status.ResultCode;

public class RequestChain implements RequestHandler {

    private final com.cmic.gen.sdk.net.RequestHandler tracker = new com.cmic.gen.sdk.net.RequestHandler();
    private RequestHandler next;
    /**
     * Replaced on each proceed call; it holds the wrapper for the most recent request.
     */
    private ResponseCallback callback;

    public static com.cmic.gen.sdk.net.RequestHandler getTracker(RequestChain chain) {
        return chain.tracker;
    }

    public void setNext(RequestHandler next) {
        this.next = next;
    }

    @Override
    public void execute(NetworkRequest2 request, ResponseCallback callback, SdkCache cache) {
        proceed(request, callback, cache);
    }

    public void proceed(final NetworkRequest2 request, final ResponseCallback callback, final SdkCache cache) {
        if (next != null) {
            this.callback = new ResponseCallback() {
                @Override
                public void onResponse(HttpResponse response) {
                    // The tracker turns a successful response into the next request, which goes
                    // through the same chain with the caller's original callback.
                    if (response.isSuccessful()) {
                        NetworkRequest2 identifyReq = getTracker(RequestChain.this).handleResponse(request, response, cache);
                        proceed(identifyReq, callback, cache);
                    } else if (!TextUtils.isEmpty(getTracker(RequestChain.this).getRedirectUrl())) {
                        NetworkRequest2 identifyReq = getTracker(RequestChain.this).handleRedirect(request, response, cache);
                        proceed(identifyReq, callback, cache);
                    } else {
                        callback.onResponse(response);
                    }
                }

                @Override
                public void onError(ResultCode code) {
                    // canRetry is asked on each failure, and a retry resends the same request
                    // object, so retries go on while canRetry stays true.
                    if (request.canRetry()) {
                        String retryLog = new StringBuilder(StringUnscrambler.unscramble("").intern()).append(request.getUrl()).toString();
                        Logger2.logError(StringUnscrambler.unscramble("").intern(), retryLog);
                        proceed(request, callback, cache);
                    } else {
                        callback.onError(code);
                    }
                }
            };
            // An invalid request fails with 200025 without reaching next.
            if (request.isValid()) {
                next.execute(request, this.callback, cache);
            } else {
                callback.onError(ResultCode.fromCode(200025));
            }
        }
    }

}
