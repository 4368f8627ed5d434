/*
 * Gathers device-level facts as string maps for the device profile. collectDeviceInfo records root
 * and emulator flags from DeviceUtils, a set of android.os.Build fields, the result of a static
 * method found by reflection, and a value from NetHelper.readFileValue. probeEnvironment
 * constructs an EnvironmentProbe and returns a one-entry map, or an empty map if that throws. Both
 * are synchronized static methods that return a new HashMap on each call, and DeviceInfoSigner
 * merges both into its cache.
 */
package com.alipay.apmobilesecuritysdk.device;

import android.content.Context;
import android.os.Build;

import apkmanager.stringen.v1.StringUnscrambler;

import app.net3.NetHelper;
import app.profile.DeviceUtils;

import com.alipay.apmobilesecuritysdk.log.EnvironmentProbe;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * @description: 设备信息收集器2
 */
public final class DeviceInfoCollector2 {

    public static synchronized Map<String, String> probeEnvironment() {
        HashMap envMap = new HashMap();

        try {
            String envKey = StringUnscrambler._se_v1("").intern();
            // The probe is only constructed. If the constructor or the key lookup throws, the
            // Throwable is swallowed and the caller gets an empty map instead of the single entry.
            new EnvironmentProbe();
            envMap.put(envKey, "");
        } catch (Throwable e) {
        }

        return envMap;
    }

    public static synchronized Map<String, String> collectDeviceInfo(Context context) {
        HashMap ret = new HashMap();
        ret.put(StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern());
        // Each flag is stored as one of two fixed strings rather than a boolean. The "" + prefix
        // turns a null choice into the text "null" instead of a null map value.
        ret.put(StringUnscrambler._se_v1("").intern(), "" + (DeviceUtils.isRooted() ? StringUnscrambler._se_v1("").intern() : StringUnscrambler._se_v1("").intern()));
        ret.put(StringUnscrambler._se_v1("").intern(), "" + (DeviceUtils.isEmulator(context) ? StringUnscrambler._se_v1("").intern() : StringUnscrambler._se_v1("").intern()));
        ret.put(StringUnscrambler._se_v1("").intern(), Build.BOARD);
        ret.put(StringUnscrambler._se_v1("").intern(), Build.BRAND);
        ret.put(StringUnscrambler._se_v1("").intern(), Build.DEVICE);
        ret.put(StringUnscrambler._se_v1("").intern(), Build.DISPLAY);
        ret.put(StringUnscrambler._se_v1("").intern(), Build.VERSION.INCREMENTAL);
        ret.put(StringUnscrambler._se_v1("").intern(), Build.MANUFACTURER);
        ret.put(StringUnscrambler._se_v1("").intern(), Build.MODEL);
        ret.put(StringUnscrambler._se_v1("").intern(), Build.PRODUCT);
        ret.put(StringUnscrambler._se_v1("").intern(), Build.VERSION.RELEASE);
        // Build.VERSION.SDK already gives the API level as a string, so no conversion is needed.
        ret.put(StringUnscrambler._se_v1("").intern(), Build.VERSION.SDK);
        ret.put(StringUnscrambler._se_v1("").intern(), Build.TAGS);
        String resultKey = StringUnscrambler._se_v1("").intern();
        String firstArg = StringUnscrambler._se_v1("").intern();
        String value = StringUnscrambler._se_v1("").intern();
        Object[] args = new Object[]{firstArg, value};

        // Reflective static lookup; the second argument is kept when the call fails
        try {
            Class targetClass = Class.forName(StringUnscrambler._se_v1("").intern());
            Method targetMethod = targetClass.getMethod(StringUnscrambler._se_v1("").intern(), String.class, String.class);
            Object obj = null;
            // The target method is static, so invoke gets a null receiver. The two-element args
            // array matches the (String, String) signature looked up above.
            String invoked = (String)targetMethod.invoke(obj, args);
            value = invoked;
        } catch (Exception e) {
        }

        ret.put(resultKey, value);
        ret.put(StringUnscrambler._se_v1("").intern(), NetHelper.readFileValue());
        return ret;
    }

}
