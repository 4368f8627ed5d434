/*
 * Reports device facts for the SDK: build values captured once when the class loads, whether a SIM
 * is present, a manufacturer match, and a coarse network type code. getNetworkType reads the
 * active network from ConnectivityManager. For Wi-Fi it may call checkDataEnabled, which reads the
 * mobile-data flag through reflection and also records a data-state string in the supplied
 * SdkCache. The network checks catch their exceptions and log them, so callers get 0 or false
 * rather than an exception.
 */
package com.cmic.gen.sdk.cache;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import apkmanager.stringen.v1.StringUnscrambler;
import com.cmic.gen.sdk.SdkCache;

import java.lang.reflect.Method;

public class DeviceInfo2 {
    private static final String brand = android.os.Build.BRAND;
    private static final String model = android.os.Build.MODEL;
    private static final String osVersion = StringUnscrambler._se_v1("").intern() + android.os.Build.VERSION.RELEASE;
    /**
     * True for API level 28 and below; like the other build fields, it is fixed when the class
     * loads.
     */
    private static final boolean legacySdk = android.os.Build.VERSION.SDK_INT <= 28;
    private static final String manufacturer = android.os.Build.MANUFACTURER;

    /**
     * Returns 0 when no usable network is active, the type is neither Wi-Fi nor mobile, or the
     * lookup fails. It returns 1 for mobile, 2 for Wi-Fi, and 3 for Wi-Fi when the setting check,
     * the caller's flag and the reflected data flag all pass. Example: Wi-Fi with the setting on
     * gives 3 if the caller passes true and reflection yields true, but 2 if the caller passes
     * false.
     */
    public static int getNetworkType(Context context, boolean checkDataEnabled, SdkCache cache) {
        int type = 0;
        String prefix = StringUnscrambler._se_v1("").intern();
        ConnectivityManager connectivityManager;
        NetworkInfo networkInfo;
        try {
            connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(StringUnscrambler._se_v1("").intern());
            if (connectivityManager == null) {
                networkInfo = null;
            } else {
                networkInfo = connectivityManager.getActiveNetworkInfo();
            }
            // An active network that is not available counts the same as no network, so 0 is
            // returned before the type is inspected.
            if (networkInfo == null || !networkInfo.isAvailable()) {
                return type;
            }
            int netType = networkInfo.getType();
            String tag = StringUnscrambler._se_v1("").intern();
            try {
                if (netType == ConnectivityManager.TYPE_WIFI) {
                    Logger2.logDebug(tag, StringUnscrambler._se_v1("").intern());
                    boolean wifiEnabled = SettingChecker.isSettingEnabled(context, StringUnscrambler._se_v1("").intern());
                    Logger2.logError(tag, prefix + wifiEnabled);
                    // Short-circuit order matters: the private checkDataEnabled runs, and writes
                    // to the cache, only after the setting check and the caller's flag have both
                    // passed.
                    if (wifiEnabled && checkDataEnabled && checkDataEnabled(connectivityManager, context, cache)) {
                        Logger2.logDebug(tag, StringUnscrambler._se_v1("").intern());
                        type = 3;
                    } else {
                        type = 2;
                    }
                } else if (netType == ConnectivityManager.TYPE_MOBILE) {
                    Logger2.logDebug(tag, StringUnscrambler._se_v1("").intern());
                    type = 1;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return type;
    }

    public static String getBrand() {
        return brand;
    }

    /**
     * Only SIM_STATE_ABSENT counts as not ready; every other state, including unknown or locked,
     * returns true. A missing TelephonyManager also gives true.
     */
    public static boolean isSimReady(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(StringUnscrambler._se_v1("").intern());
        if (manager != null) {
            int state = manager.getSimState();
            return TelephonyManager.SIM_STATE_ABSENT != state;
        }
        return true;
    }

    /**
     * Returns the reflected mobile-data flag. If reflection fails it returns false at once and
     * leaves the cache untouched. Otherwise it also stores a string under a fixed key: on API 26
     * and above, one of two values chosen by the default subscription's isDataEnabled; below API
     * 26, a third fixed value. A failure in this second step is only logged and does not change
     * the returned flag.
     */
    private static boolean checkDataEnabled(ConnectivityManager connectivityManager, Context context, SdkCache cache) {
        String tag = StringUnscrambler._se_v1("").intern();
        String prefix = StringUnscrambler._se_v1("").intern();
        String methodName = StringUnscrambler._se_v1("").intern();
        boolean result = false;
        try {
            // Reads the hidden mobile-data flag of ConnectivityManager through reflection
            Method method = ConnectivityManager.class.getDeclaredMethod(methodName);
            // getDeclaredMethod finds only methods declared on ConnectivityManager itself, and
            // setAccessible lets a non-public one be invoked.
            method.setAccessible(true);
            // If invoke returns null, the unboxing cast throws, which lands in the catch and
            // yields false.
            result = (boolean) method.invoke(connectivityManager);
            Logger2.logDebug(tag, prefix + result);
        } catch (Exception e) {
            Logger2.logError(tag, StringUnscrambler._se_v1("").intern());
            return result;
        }
        String key = StringUnscrambler._se_v1("").intern();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                TelephonyManager manager = (TelephonyManager) context.getSystemService(StringUnscrambler._se_v1("").intern());
                if (manager != null) {
                    // createForSubscriptionId and getDefaultSubscriptionId need API 24 and
                    // isDataEnabled needs API 26, all covered by the version check above.
                    boolean dataEnabled = manager.createForSubscriptionId(SubscriptionManager.getDefaultSubscriptionId()).isDataEnabled();
                    if (dataEnabled) {
                        cache.putString(key, StringUnscrambler._se_v1("").intern());
                    } else {
                        cache.putString(key, StringUnscrambler._se_v1("").intern());
                    }
                }
            } else {
                cache.putString(key, StringUnscrambler._se_v1("").intern());
            }
        } catch (Exception e2) {
            Logger2.logError(tag, StringUnscrambler._se_v1("").intern());
        }
        return result;
    }

    public static String getModel() {
        return model;
    }

    public static String getOsVersion() {
        return osVersion;
    }

    public static boolean isLegacySdk() {
        return legacySdk;
    }

    /**
     * Logs the build manufacturer at error level, then compares it case-insensitively with a fixed
     * name. A null manufacturer gives false because the literal is the receiver.
     */
    public static boolean isTargetManufacturer() {
        String manufacturer = DeviceInfo2.manufacturer;
        Logger2.logError(StringUnscrambler._se_v1("").intern(), manufacturer);
        return StringUnscrambler._se_v1("").intern().equalsIgnoreCase(manufacturer);
    }
}
