/*
 * Decides whether a millisecond timestamp has passed by comparing it with
 * System.currentTimeMillis, and treats a null timestamp as expired. isExpiredWithin runs the same
 * test against now plus an offset, so a time that falls within the offset already counts as
 * expired. Each outcome is logged under one shared tag.
 */
package com.huawei.hms.framework.network.grs.helper;

import apkmanager.stringen.v1.StringUnscrambler;

import com.huawei.hms.framework.common.Logger;

public class ExpiryChecker {
    private static final String logTag = "";

    public static boolean isExpired(Long expiredTime) {
        if (expiredTime == null) {
            Logger.v(logTag, StringUnscrambler._se_v1("").intern());
            return true;
        }
        try {
            // A difference of zero counts as not expired, so a timestamp equal to now returns
            // false. Example: expiredTime 5000 ms ahead gives 5000 >= 0, so false.
            if (expiredTime.longValue() - System.currentTimeMillis() >= 0) {
                Logger.i(logTag, StringUnscrambler._se_v1("").intern());
                return false;
            }
            Logger.i(logTag, StringUnscrambler._se_v1("").intern());
            return true;
        } catch (NumberFormatException e) {
            Logger.v(logTag, StringUnscrambler._se_v1("").intern());
            return true;
        }
    }

    // Also treats the time as expired when it falls within timeOffset milliseconds from now.
    public static boolean isExpiredWithin(Long expiredTime, long timeOffset) {
        if (expiredTime == null) {
            Logger.v(logTag, StringUnscrambler._se_v1("").intern());
            return true;
        }
        try {
            // Example: expiredTime 30000 ms ahead with timeOffset 60000 gives 30000 - 60000 < 0,
            // so true. A timeOffset of 0 gives the same result as isExpired.
            if (expiredTime.longValue() - (System.currentTimeMillis() + timeOffset) >= 0) {
                Logger.v(logTag, StringUnscrambler._se_v1("").intern());
                return false;
            }
            return true;
        } catch (NumberFormatException e) {
            Logger.v(logTag, StringUnscrambler._se_v1("").intern());
            return true;
        }
    }
}
