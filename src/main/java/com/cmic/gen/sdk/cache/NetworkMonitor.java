/*
 * Holds one process-wide ConnectivityManager and uses it to request a cellular network with
 * internet capability and pass the result to a listener, and to release that request afterwards.
 * getInstance creates the single instance lazily with double-checked locking, and the manager
 * comes from the first caller's context. The callback's onAvailable reports the network only if it
 * has cellular transport and reports null otherwise. The request stays registered until the
 * callback handed to the listener is passed to unregisterCallback.
 */
package com.cmic.gen.sdk.cache;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.ConnectivityManager.NetworkCallback;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;

import apkmanager.stringen.v1.StringUnscrambler;

public class NetworkMonitor {

    /**
     * Null if the system service lookup threw; both callback methods check for this before use.
     */
    private ConnectivityManager connectivityManager;

    private NetworkMonitor(Context context) {
        try {
            connectivityManager = (ConnectivityManager) context.getSystemService(StringUnscrambler._se_v1("").intern());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private static NetworkMonitor instance;

    /**
     * Static accessor for the manager held by the given monitor, which may be null.
     */
    public static ConnectivityManager getConnectivityManager(NetworkMonitor monitor) {
        return monitor.connectivityManager;
    }

    /**
     * Later calls ignore their context argument, since the manager was fixed by the first call.
     */
    public static NetworkMonitor getInstance(Context context) {
        if (instance == null) {
            synchronized (NetworkMonitor.class) {
                if (instance == null) {
                    instance = new NetworkMonitor(context);
                }
            }
        }
        return instance;
    }

    public void unregisterCallback(NetworkCallback networkCallback) {
        // Does nothing for a null callback or missing manager. Unregistering a callback the
        // framework does not know throws IllegalArgumentException, which is caught and printed.
        if (connectivityManager == null || networkCallback == null) {
            return;
        }
        try {
            Logger2.logDebug(StringUnscrambler._se_v1("").intern(),
                    StringUnscrambler._se_v1("").intern());
            connectivityManager.unregisterNetworkCallback(networkCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public interface NetworkCallbackListener {
        void onNetworkResult(Network network, NetworkCallback networkCallback);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public synchronized void requestNetworkCallback(final NetworkCallbackListener listener) {
        if (connectivityManager == null) {
            Logger2.logError(StringUnscrambler._se_v1("").intern(),
                    StringUnscrambler._se_v1("").intern());
            // With no manager, the listener gets null for both arguments, so there is nothing for
            // it to unregister.
            listener.onNetworkResult(null, null);
            return;
        }
        // Asking for internet over cellular transport lets the system bring up mobile data even
        // when another network, such as Wi-Fi, is the default.
        NetworkRequest request = new NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR).build();

        NetworkCallback networkCallback = new NetworkCallback() {

            @Override
            public void onAvailable(Network network) {
                try {
                    NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
                    // getNetworkCapabilities returns null for a network the system no longer
                    // knows; the resulting exception is caught below and reported as a null
                    // network.
                    if (networkCapabilities
                            .hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        // The callback itself is passed along so the listener can later hand it to
                        // unregisterCallback.
                        listener.onNetworkResult(network, this);
                    } else {
                        Logger2.logError(StringUnscrambler._se_v1("").intern(),
                                StringUnscrambler._se_v1("").intern());
                        listener.onNetworkResult(null, this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onNetworkResult(null, this);
                }
            }
        };
        try {
            // requestNetwork can throw, for example SecurityException without the network-change
            // permission. The listener then gets a null network together with the callback that
            // failed to register.
            connectivityManager.requestNetwork(request, networkCallback);
        } catch (Exception e) {
            e.printStackTrace();
            listener.onNetworkResult(null, networkCallback);
        }

    }
}
