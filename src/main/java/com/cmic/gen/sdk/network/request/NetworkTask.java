/*
 * Runs once a network lookup has finished. With a Network, it attaches it to the pending request
 * and resumes the chain held by the ProceedCallback; without one, it reports error 102508.
 */
package com.cmic.gen.sdk.network.request;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;

import apkmanager.stringen.v1.StringUnscrambler;

import com.cmic.gen.sdk.SdkCache;
import com.cmic.gen.sdk.cache.Logger2;
import com.cmic.gen.sdk.cache.TaskExecutor;
import com.cmic.gen.sdk.c.status.ResultCode;

class NetworkTask extends TaskExecutor.Task {
    final ProceedCallback outer;
    final Network network;
    final ConnectivityManager.NetworkCallback callback;

    public NetworkTask(ProceedCallback outer, Context context, SdkCache cache, Network network, ConnectivityManager.NetworkCallback callback) {
        super(context, cache);
        this.outer = outer;
        this.network = network;
        this.callback = callback;
    }

    @Override
    public void runTask() {
        if (network != null) {
            Logger2.logDebug(StringUnscrambler.unscramble("").intern(),
                    StringUnscrambler.unscramble("").intern());
            outer.request.setNetwork(network);
            outer.chain.proceed(outer.request, outer.callback, outer.cache);
        } else {
            ResultCode code = ResultCode.fromCode(102508);
            outer.callback.onError(code);
        }

        // Registration happens on both branches, after the request has been handed on or has
        // failed.
        outer.registry.register(callback);
    }
}
