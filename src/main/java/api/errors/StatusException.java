/*
 * Checked exception for failed operations. Its Status constructor builds the message from the
 * status's b field, a fixed unscrambled text and the status's c field.
 */
package api.errors;

import apkmanager.stringen.v1.StringUnscrambler;

import com.google.android.gms.common.api.Status;

public class StatusException extends Exception {
    public StatusException(Status status) {
        // A null c adds an empty string, so the message never ends in the word null.
        super(status.b + StringUnscrambler.unscramble("").intern() + (status.c == null ? "" : status.c));
    }

    public StatusException(String message) {
        super(message);
    }

    public StatusException(String message, Throwable cause) {
        super(message, cause);
    }

    public StatusException(Throwable cause) {
        super(cause);
    }
}
