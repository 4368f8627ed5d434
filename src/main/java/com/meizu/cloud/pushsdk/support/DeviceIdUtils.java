/*
 * Produces a device identifier and caches it in a static field for the life of the process.
 * getDeviceId picks its source by whether a system property read through SystemPropertyReader is
 * empty. If it is empty, the telephony path tries a reflected static method first and then
 * TelephonyManager.getDeviceId. Otherwise the serial path joins Build.SERIAL with a secondary id.
 * Failures give null, and because null or empty results don't count as cached, later calls try
 * again.
 */
package com.meizu.cloud.pushsdk.support;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringUnscrambler;

import com.meizu.cloud.log.PushLogger;
import com.meizu.cloud.pushsdk.reflect.InvokeResult;
import com.meizu.cloud.pushsdk.reflect.Reflector;

public class DeviceIdUtils {
    /**
     * An empty value marks "not yet computed"; TextUtils.isEmpty also treats a stored null that
     * way, so failed lookups are retried.
     */
    private static String cachedDeviceId = "";

    public static String getDeviceId(Context context) {
        if (!TextUtils.isEmpty(cachedDeviceId)) {
            return cachedDeviceId;
        } else {
            if (isSystemPropertyEmpty()) {
                cachedDeviceId = getTelephonyDeviceId(context);
            } else {
                cachedDeviceId = getSerialDeviceId(context);
            }

            return cachedDeviceId;
        }
    }

    public static boolean isSystemPropertyEmpty() {
        // SystemPropertyReader returns null when reflection fails, and that null counts as empty
        // here.
        String propertyValue = SystemPropertyReader.getSystemProperty(StringUnscrambler.unscramble("").intern());
        boolean result = TextUtils.isEmpty(propertyValue);
        String tag = StringUnscrambler.unscramble("").intern();
        if (!result) {
            PushLogger.debug(tag, StringUnscrambler.unscramble("").intern() + propertyValue);
        } else {
            PushLogger.debug(tag, StringUnscrambler.unscramble("").intern());
        }

        return result;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getTelephonyDeviceId(Context context) {
        try {
            InvokeResult result = Reflector.forName(StringUnscrambler.unscramble("").intern()).method(StringUnscrambler.unscramble("").intern(), new Class[0]).invokeStatic();
            // The reflected value is used only if the call succeeded and returned a non-empty
            // string; otherwise TelephonyManager is asked.
            if (result.success && !TextUtils.isEmpty((CharSequence) result.result)) {
                return (String) result.result;
            } else {
                TelephonyManager manager = (TelephonyManager) context.getSystemService(StringUnscrambler.unscramble("").intern());
                return manager != null ? manager.getDeviceId() : null;
            }
        } catch (Exception e) {
            // Any exception, such as a SecurityException when the phone-state permission is
            // missing, makes the result null.
            e.printStackTrace();
            return null;
        }
    }

    @SuppressLint("HardwareIds")
    public static String getSecondaryId(Context context) {
        return null;
    }

    /**
     * Returns the serial followed by the secondary id, upper-cased and with an unscrambled
     * substring removed; returns null if either part is empty.
     */
    private static String getSerialDeviceId(Context context) {
        StringBuilder builder = new StringBuilder();
        String serial = Build.SERIAL;
        String tag = StringUnscrambler.unscramble("").intern();
        PushLogger.debug(tag, StringUnscrambler.unscramble("").intern() + serial);
        if (!TextUtils.isEmpty(serial)) {
            builder.append(serial);
            String secondaryId = getSecondaryId(context);
            PushLogger.warn(tag, StringUnscrambler.unscramble("").intern() + secondaryId);
            if (!TextUtils.isEmpty(secondaryId)) {
                return builder.append(secondaryId.replace(StringUnscrambler.unscramble("").intern(), "").toUpperCase()).toString();
            }
        }

        return null;
    }
}
