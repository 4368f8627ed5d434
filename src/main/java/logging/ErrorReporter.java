package logging;

import android.util.Log;

/** Reports a storage error that is not thrown (a value that could not be encrypted or decrypted). */
public final class ErrorReporter {
    private ErrorReporter() {
    }

    public static void report(String tag, String message, String detail) {
        Log.w(tag, message + detail);
    }
}
