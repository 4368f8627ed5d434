// Stand-in for the China Mobile auth SDK's request dispatcher (missing from the app): on Wi-Fi with mobile data on
// (network type 3) the request waits for a cellular network and goes on in a NetworkTask; else it enters the chain.
package com.cmic.gen.sdk.network.request;

import android.net.ConnectivityManager;

import apkmanager.stringen.v1.StringUnscrambler;

import com.cmic.gen.sdk.SdkCache;
import com.cmic.gen.sdk.auth.GenAuthnHelper;
import com.cmic.gen.sdk.c.status.ResponseCallback;
import com.cmic.gen.sdk.cache.NetworkMonitor;
import com.cmic.gen.sdk.request.auth.NetworkRequest2;

public class Dispatcher {
    private RequestChain next;
    private ConnectivityManager.NetworkCallback networkCallback;

    public void setNext(RequestChain next) {
        this.next = next;
    }

    /** Keeps the cellular network callback so it can be released when the request is done. */
    public void register(ConnectivityManager.NetworkCallback callback) {
        this.networkCallback = callback;
    }

    public void dispatch(NetworkRequest2 request, ResponseCallback callback, SdkCache cache) {
        if (cache.getInt(StringUnscrambler._se_v1("").intern()) == 3) {
            ProceedCallback proceed = new ProceedCallback(GenAuthnHelper.appContext, request, next, callback, cache, this);
            NetworkMonitor.getInstance(GenAuthnHelper.appContext).requestNetworkCallback(proceed);
        } else {
            next.proceed(request, callback, cache);
        }
    }
}
