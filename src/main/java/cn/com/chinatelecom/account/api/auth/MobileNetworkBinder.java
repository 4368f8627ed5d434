/*
 * Obtains a route over the cellular network in one of two ways and reports the outcome through an
 * ActivityResultRouter's onNetworkReady, onTimeout or onFailure. requestMobileNetwork asks
 * ConnectivityManager for a network with capability 12 and transport 0 and races its callback
 * against a 2500 ms main-thread timer; the synchronized done flag lets only the first of
 * availability, timeout or a thrown exception call back. checkHostRoute instead runs routeToHost
 * in the background, which, through reflection, brings up network type 5 if needed, resolves the
 * URL's host to a packed IPv4 int and requests a host route. releaseNetwork unregisters the
 * callback kept by requestMobileNetwork.
 */
package cn.com.chinatelecom.account.api.auth;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Handler;
import android.os.Looper;

import apkmanager.stringen.v1.StringUnscrambler;

import cn.com.chinatelecom.account.api.CtAuth;

import java.net.InetAddress;

public class MobileNetworkBinder {

    private static final String TAG = "";

    /**
     * Main-looper handler shared by all instances for timeouts and for posting checkHostRoute's
     * failure callbacks.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    private boolean done;

    private ConnectivityManager.NetworkCallback networkCallback;

    private Context context;

    public MobileNetworkBinder(Context context) {
        this.context = context;
    }

    /**
     * Returns 0 when the route is granted, -2 when the route call returns false, and -1 when any
     * step throws.
     */
    private int routeToHost(String str) {
        Class<?> cls;
        ConnectivityManager connectivityManager;
        int state;
        try {
            cls = Class.forName(StringUnscrambler.unscramble("").intern());
            connectivityManager = (ConnectivityManager) this.context.getSystemService(StringUnscrambler.unscramble("").intern());
            // compareTo gives 0 only for CONNECTED; any exception in this lookup returns -1.
            state = connectivityManager.getNetworkInfo(5).getState().compareTo(NetworkInfo.State.CONNECTED);
        } catch (Throwable th) {
            CtAuth.warn(TAG, StringUnscrambler.unscramble("").intern(), th);
            return -1;
        }
        Class<?> intType = Integer.TYPE;
        if (state != 0) {
            String methodName = StringUnscrambler.unscramble("").intern();
            try {
                // Invoked only when type 5 is not yet connected, through a method looked up by
                // name taking (int, String).
                cls.getMethod(methodName, intType, String.class).invoke(connectivityManager, 0, StringUnscrambler.unscramble("").intern());
                // Wait up to 2.5 s for network type 5 to connect
                try {
                    for (int i = 0; i < 5 && connectivityManager.getNetworkInfo(5).getState().compareTo(NetworkInfo.State.CONNECTED) != 0; i++) {
                        Thread.sleep(500);
                    }
                } catch (Throwable th) {
                    CtAuth.warn(TAG, StringUnscrambler.unscramble("").intern(), th);
                }
            } catch (Throwable th2) {
                CtAuth.warn(TAG, StringUnscrambler.unscramble("").intern(), th2);
                return -1;
            }
        }
        int address;
        try {
            address = resolveAddress(extractHost(str));
        } catch (Throwable th3) {
            CtAuth.warn(TAG, StringUnscrambler.unscramble("").intern(), th3);
            return -1;
        }
        String methodName = StringUnscrambler.unscramble("").intern();
        try {
            // The (int, int) method gets network type 5 and the packed address; its boolean picks
            // 0 or -2.
            boolean booleanValue = (Boolean) cls.getMethod(methodName, intType, intType).invoke(connectivityManager, 5, address);
            CtAuth.info(TAG, StringUnscrambler.unscramble("").intern() + booleanValue);
            if (booleanValue) {
                return 0;
            }
            return -2;
        } catch (Throwable th4) {
            CtAuth.warn(TAG, StringUnscrambler.unscramble("").intern(), th4);
            return -1;
        }
    }

    /**
     * Returns -1 when the name cannot be resolved.
     */
    public static int resolveAddress(String str) {
        InetAddress byName;
        try {
            byName = InetAddress.getByName(str);
        } catch (Throwable th) {
            CtAuth.warn(TAG, StringUnscrambler.unscramble("").intern(), th);
            return -1;
        }
        byte[] address = byName.getAddress();
        // Packs the first four address bytes in little-endian order
        return (address[0] & 255) | ((address[3] & 255) << 24) | ((address[2] & 255) << 16) | ((address[1] & 255) << 8);
    }

    // Strips scheme, port, path and query, leaving the host
    public static String extractHost(String str) {
        // The separator is skipped only when found past index 0, and indexOf + 3 assumes it is
        // three characters long.
        int indexOf = str.indexOf(StringUnscrambler.unscramble("").intern());
        if (indexOf > 0) {
            str = str.substring(indexOf + 3);
        }
        // Cutting at ':' first drops the port, so "host:8080/p?q" becomes "host" before the '/'
        // and '?' checks.
        int indexOf2 = str.indexOf(58);
        if (indexOf2 >= 0) {
            str = str.substring(0, indexOf2);
        }
        int indexOf3 = str.indexOf(47);
        if (indexOf3 >= 0) {
            str = str.substring(0, indexOf3);
        }
        int indexOf4 = str.indexOf(63);
        if (indexOf4 >= 0) {
            return str.substring(0, indexOf4);
        }
        return str;
    }

    /**
     * markDone and isDone share the instance lock because the timer runs on the main thread and
     * the network callback may not.
     */
    private synchronized void markDone() {
        this.done = true;
    }

    /**
     * After 2500 ms it fires onTimeout only if nothing else has finished; a null callback means
     * nothing is reported.
     */
    private void scheduleTimeout(final ActivityResultRouter callback) {
        mainHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (!MobileNetworkBinder.this.isDone() && callback != null) {
                    MobileNetworkBinder.this.markDone();
                    callback.onTimeout();
                }
            }
        }, 2500);
    }

    private synchronized boolean isDone() {
        return this.done;
    }

    @TargetApi(21)
    public void releaseNetwork() {
        try {
            // The null check and reset make repeated releases harmless; failures are printed, not
            // thrown.
            if (this.networkCallback != null) {
                ((ConnectivityManager) this.context.getSystemService(StringUnscrambler.unscramble("").intern())).unregisterNetworkCallback(this.networkCallback);
                this.networkCallback = null;
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @TargetApi(21)
    public void requestMobileNetwork(final ActivityResultRouter callback) {
        final long currentTimeMillis = System.currentTimeMillis();
        try {
            // The timer starts before requestNetwork so a request that never calls back still ends
            // in onTimeout.
            scheduleTimeout(callback);
            ConnectivityManager connectivityManager = (ConnectivityManager) this.context.getSystemService(StringUnscrambler.unscramble("").intern());
            NetworkRequest.Builder builder = new NetworkRequest.Builder();
            builder.addCapability(12);
            builder.addTransportType(0);
            // Kept in a field so releaseNetwork can unregister it; it stays registered after a
            // timeout until released.
            connectivityManager.requestNetwork(builder.build(), this.networkCallback = new ConnectivityManager.NetworkCallback() {

                @Override
                public void onAvailable(Network network) {
                    if (!isDone() && callback != null) {
                        markDone();
                        // The elapsed wait passed here is what AuthRequest subtracts from its
                        // total timeout.
                        callback.onNetworkReady(network, System.currentTimeMillis() - currentTimeMillis);
                    }
                }
            });
        } catch (Throwable unused) {
            // An exception while requesting ends in onFailure with the elapsed time, unless the
            // timer already reported.
            if (!isDone() && callback != null) {
                markDone();
                callback.onFailure(System.currentTimeMillis() - currentTimeMillis);
            }
        }
    }

    /**
     * Unlike requestMobileNetwork this uses no done flag and no null check on the callback.
     */
    public void checkHostRoute(final ActivityResultRouter callback, final String str) {
        new TaskRunner().execute(new Task() {

            @Override
            public void runTask() {
                final long currentTimeMillis = System.currentTimeMillis();
                int routeResult = MobileNetworkBinder.this.routeToHost(str);
                if (routeResult == 0) {
                    // Success is reported on the background thread with a null network, while -1
                    // and -2 are posted to the main thread.
                    callback.onNetworkReady(null, System.currentTimeMillis() - currentTimeMillis);
                } else if (routeResult == -1) {
                    mainHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            callback.onFailure(System.currentTimeMillis() - currentTimeMillis);
                        }
                    });
                } else {
                    mainHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            // A refused route (-2) is reported as a timeout.
                            callback.onTimeout();
                        }
                    });
                }
            }
        });
    }
}
