/*
 * Holds one outgoing request: its id (used as the activeRequests key and as arg1 of the message),
 * a what code, a data Bundle and a type. It also holds the TaskCompletionSource whose task
 * sendRequest returns. deliver completes that task with the reply Bundle and fail completes it
 * with a StatusException, each after an optional debug log line.
 */
package app.messaging2;

import android.os.Bundle;
import android.util.Log;

import apkmanager.stringen.v1.StringUnscrambler;

import app.dispatch2.TaskCompletionSource;
import api.errors.StatusException;

public final class MessengerRequest {
    public final TaskCompletionSource taskCompletionSource;

    public final int type;

    public final int id;

    public final int what;

    public final Bundle data;

    public MessengerRequest(int id, int what, Bundle data, int type) {
        this.type = type;
        this.taskCompletionSource = new TaskCompletionSource();

        this.id = id;
        this.what = what;
        this.data = data;
    }

    /**
     * Only type 0 reports true; the value is written into the outgoing Bundle and shown by
     * toString.
     */
    public final boolean isSyncRequest() {
        switch (this.type) {
            default:
                return false;
            case 0:
                return true;
        }
    }

    public final void fail(StatusException statusException) {
        String string = StringUnscrambler._se_v1("").intern();
        if (Log.isLoggable(string, 3)) {
            String string2 = String.valueOf(this);
            String string3 = String.valueOf(statusException);
            // The 14 only sizes the builder for the fixed text; StringBuilder grows if the real
            // text is longer.
            StringBuilder stringBuilder = new StringBuilder(string2.length() + 14 + string3.length());
            stringBuilder.append(StringUnscrambler._se_v1("").intern());
            stringBuilder.append(string2);
            stringBuilder.append(StringUnscrambler._se_v1("").intern());
            stringBuilder.append(string3);
            Log.d(string, stringBuilder.toString());
        }
        // The exception is set on the task itself, while deliver goes through the source's
        // setResult.
        this.taskCompletionSource.task.setException(statusException);
    }

    public final void deliver(Bundle bundle) {
        String string = StringUnscrambler._se_v1("").intern();
        if (Log.isLoggable(string, 3)) {
            String string2 = String.valueOf(this);
            String string3 = String.valueOf(bundle);
            StringBuilder stringBuilder = new StringBuilder(string2.length() + 16 + string3.length());
            stringBuilder.append(StringUnscrambler._se_v1("").intern());
            stringBuilder.append(string2);
            stringBuilder.append(StringUnscrambler._se_v1("").intern());
            stringBuilder.append(string3);
            Log.d(string, stringBuilder.toString());
        }
        this.taskCompletionSource.setResult(bundle);
    }

    @Override
    public final String toString() {
        // 55 is only an initial capacity; longer output still builds correctly.
        StringBuilder stringBuilder = new StringBuilder(55);
        stringBuilder.append(StringUnscrambler._se_v1("").intern());
        stringBuilder.append(this.what);
        stringBuilder.append(StringUnscrambler._se_v1("").intern());
        stringBuilder.append(this.id);
        stringBuilder.append(StringUnscrambler._se_v1("").intern());
        stringBuilder.append(this.isSyncRequest());
        stringBuilder.append(StringUnscrambler._se_v1("").intern());
        return stringBuilder.toString();
    }
}
