/*
 * Static guard methods that throw an unchecked exception as soon as an argument or the calling
 * thread fails a check, plus an equality test that tolerates null.
 */
package app.auth;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringUnscrambler;

public abstract class Preconditions {
    public static boolean mainThreadOnly;

    public static int refCount;

    public static final Object LOCK = new Object();

    /**
     * Compares loopers by identity. A calling thread with no looper never matches, and a fixed
     * string stands for its name in the message, which also names the handler's thread.
     */
    public static void checkHandlerThread(Handler handler) {
        Looper currentLooper = Looper.myLooper();
        if (currentLooper != handler.getLooper()) {
            String currentName = currentLooper != null ? currentLooper.getThread().getName()
                    : StringUnscrambler.unscramble("").intern();
            String handlerName = handler
                    .getLooper()
                    .getThread()
                    .getName();
            String str = new StringBuilder(StringUnscrambler.unscramble("").intern())
                    .append(handlerName)
                    .append(StringUnscrambler.unscramble("").intern())
                    .append(currentName)
                    .append(StringUnscrambler.unscramble("").intern()).toString();
            throw new IllegalStateException(str);
        }
    }

    public static void checkNotEmpty(String str) {
        // TextUtils.isEmpty treats null and zero-length strings alike, so both are rejected.
        if (TextUtils.isEmpty(str)) {
            throw new IllegalArgumentException(StringUnscrambler.unscramble("").intern());
        }
    }

    public static void checkNotEmptyWithMessage(String str, String msg) {
        if (TextUtils.isEmpty(str)) {
            throw new IllegalArgumentException(msg);
        }
    }

    /**
     * A null argument throws NullPointerException rather than IllegalArgumentException, the same
     * as the variant that takes a message.
     */
    public static void checkNotNull(Object obj) {
        if (obj == null) {
            throw new NullPointerException(StringUnscrambler.unscramble("").intern());
        }
    }

    public static void checkNotNullWithMessage(Object obj, String str) {
        if (obj == null) {
            throw new NullPointerException(str);
        }
    }

    public static boolean areEqual(Object obj1, Object obj2) {
        // The identity test makes two nulls equal. Otherwise obj1.equals decides, so a null obj1
        // with a non-null obj2 is unequal, while a non-null obj1 with a null obj2 depends on
        // obj1.equals(null).
        if (obj1 == obj2) {
            return true;
        }
        return obj1 != null && obj1.equals(obj2);
    }
}
