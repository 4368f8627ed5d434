/*
 * Maps a mobile operator code to one of four results, falling back to the SIM operator reported by
 * the phone when no code is given. init must run once with a Context before getInstance returns
 * anything but null, and that Context is kept for every later TelephonyManager lookup.
 * resolveOperator picks the input, and mapOperatorCode turns it first into an index and then into
 * one of three grouped results or a default. getConfigCode separately reports the default
 * subscription id from SubscriptionTracker.
 */
package com.cmic.gen.sdk.cache;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringUnscrambler;

import com.cmic.gen.sdk.sim.SubscriptionTracker;

public class OperatorInfo {
    @SuppressLint("StaticFieldLeak")
    private static OperatorInfo instance;
    /**
     * Whatever Context init receives stays referenced by this static singleton for as long as the
     * instance lives.
     */
    private final Context context;

    private OperatorInfo(Context context) {
        this.context = context;
    }

    public static OperatorInfo getInstance() {
        return instance;
    }

    /**
     * Each call replaces the singleton, so code that already fetched getInstance keeps the old
     * object and its Context.
     */
    public static void init(Context context) {
        instance = new OperatorInfo(context);
    }

    /**
     * A null or empty operator falls back to the SIM operator; for example, passing "" reads
     * getSimOperator and maps that value instead.
     */
    public String resolveOperator(String operator) {
        String simOp = TextUtils.isEmpty(operator) ? getSimOperator() : operator;
        return mapOperatorCode(simOp);
    }

    private String mapOperatorCode(String simOp) {
        // Find the index of the matching code by hash, then by value
        int index = -1;
        // String.hashCode only narrows the candidates, so each case still checks equals because
        // different strings can share a hash; a hash hit without equality leaves index at -1.
        switch (simOp.hashCode()) {
            case 49679470:
                if (simOp.equals(StringUnscrambler.unscramble("").intern())) {
                    index = 0;
                }
                break;
            case 49679471:
                if (simOp.equals(StringUnscrambler.unscramble("").intern())) {
                    index = 1;
                }
                break;
            case 49679472:
                if (simOp.equals(StringUnscrambler.unscramble("").intern())) {
                    index = 2;
                }
                break;
            case 49679473:
                if (simOp.equals(StringUnscrambler.unscramble("").intern())) {
                    index = 3;
                }
                break;
            case 49679474:
                if (simOp.equals(StringUnscrambler.unscramble("").intern())) {
                    index = 4;
                }
                break;
            case 49679475:
                if (simOp.equals(StringUnscrambler.unscramble("").intern())) {
                    index = 5;
                }
                break;
            case 49679476:
                if (simOp.equals(StringUnscrambler.unscramble("").intern())) {
                    index = 6;
                }
                break;
            case 49679477:
                if (simOp.equals(StringUnscrambler.unscramble("").intern())) {
                    index = 7;
                }
                break;
            case 49679479:
                if (simOp.equals(StringUnscrambler.unscramble("").intern())) {
                    index = 8;
                }
                break;
            case 49679502:
                if (simOp.equals(StringUnscrambler.unscramble("").intern())) {
                    index = 9;
                }
                break;
            default:
                break;
        }
        String tag = StringUnscrambler.unscramble("").intern();
        // Indices are grouped: 0, 2, 4 and 7 give the first result, 1, 6 and 8 the second, and 3,
        // 5 and 9 the third, each logged as an error under the same tag. For example, a string
        // with hash 49679472 that equals its constant gets index 2 and the first result. Unmatched
        // input keeps index -1 and returns the default without logging.
        switch (index) {
            case 0:
            case 2:
            case 4:
            case 7:
                Logger2.logError(tag, StringUnscrambler.unscramble("").intern());
                return StringUnscrambler.unscramble("").intern();
            case 1:
            case 6:
            case 8:
                Logger2.logError(tag, StringUnscrambler.unscramble("").intern());
                return StringUnscrambler.unscramble("").intern();
            case 3:
            case 5:
            case 9:
                Logger2.logError(tag, StringUnscrambler.unscramble("").intern());
                return StringUnscrambler.unscramble("").intern();
            default:
                return StringUnscrambler.unscramble("").intern();
        }
    }

    public String getConfigCode() {
        try {
            // An id of zero or above becomes its decimal text, so 1 gives "1"; a negative id, or
            // any exception while reading the tracker state, yields an empty string.
            int id = SubscriptionTracker.getInstance().getState().getDefaultId();
            if (id >= 0) return Integer.toString(id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public String getSimOperator() {
        // Returns an empty string only when the service lookup gives null; otherwise the SIM
        // operator value is logged at debug level and returned unchanged.
        TelephonyManager manager = (TelephonyManager)
                context.getSystemService(StringUnscrambler.unscramble("").intern());
        if (manager != null) {
            String simOp = manager.getSimOperator();
            String msg = new StringBuilder(StringUnscrambler.unscramble("").intern()).append(simOp).toString();
            Logger2.logDebug(StringUnscrambler.unscramble("").intern(), msg);
            return simOp;
        }
        return "";
    }
}
