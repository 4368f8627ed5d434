// Stand-in for the China Mobile auth SDK's cellular-network wait (missing from the app): continues the chain in a
// NetworkTask once the network answers.
package com.cmic.gen.sdk.network.request;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;

import com.cmic.gen.sdk.SdkCache;
import com.cmic.gen.sdk.c.status.ResponseCallback;
import com.cmic.gen.sdk.cache.NetworkMonitor;
import com.cmic.gen.sdk.cache.TaskExecutor;
import com.cmic.gen.sdk.request.auth.NetworkRequest2;

class ProceedCallback implements NetworkMonitor.NetworkCallbackListener {
    final Context context;
    final NetworkRequest2 request;
    final RequestChain chain;
    final ResponseCallback callback;
    final SdkCache cache;
    final Dispatcher registry;

    ProceedCallback(Context context, NetworkRequest2 request, RequestChain chain, ResponseCallback callback,
                    SdkCache cache, Dispatcher registry) {
        this.context = context;
        this.request = request;
        this.chain = chain;
        this.callback = callback;
        this.cache = cache;
        this.registry = registry;
    }

    @Override
    public void onNetworkResult(Network network, ConnectivityManager.NetworkCallback networkCallback) {
        TaskExecutor.executeTask(new NetworkTask(this, context, cache, network, networkCallback));
    }
}
