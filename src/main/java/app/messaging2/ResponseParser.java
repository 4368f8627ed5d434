/*
 * Turns request results into what callers use, both as a Continuation that maps a reply and as a
 * Continuation2 that unwraps a finished task. then turns a Bundle holding one particular key into
 * a null result and passes any other Bundle, or null, through unchanged. apply returns the Bundle
 * of a successful task and rethrows a failure as an IOException caused by the task's exception.
 * The class keeps no state, so voidParser and bundleParser behave identically.
 */
package app.messaging2;

import android.os.Bundle;
import android.util.Log;

import apkmanager.stringen.v1.StringUnscrambler;

import java.io.IOException;

import app.callback.AppUtils;
import app.dispatch2.Continuation;
import app.dispatch2.Continuation2;
import app.dispatch2.Task;
import app.dispatch2.TaskImpl;

public final class ResponseParser implements Continuation, Continuation2 {

    public static final ResponseParser voidParser = new ResponseParser();

    public static final ResponseParser bundleParser = new ResponseParser();

    @Override
    public TaskImpl then(Object o) {
        Bundle bundle = (Bundle) o;
        if (bundle != null && bundle.containsKey(StringUnscrambler._se_v1("").intern())) {
            return AppUtils.completedFuture(null);
        } else {
            return AppUtils.completedFuture(bundle);
        }
    }

    @Override
    public Object apply(Task task) throws IOException {
        String string;
        if (task.isSuccessful()) {
            return (Bundle) task.getResult();
        }
        String string2 = StringUnscrambler._se_v1("").intern();
        if (Log.isLoggable(string2, 3)) {
            string = String.valueOf(task.getException());
            StringBuilder stringBuilder = new StringBuilder(string.length() + 22);
            stringBuilder.append(StringUnscrambler._se_v1("").intern());
            stringBuilder.append(string);
            Log.d(string2, stringBuilder.toString());
        }
        string = StringUnscrambler._se_v1("").intern();
        throw new IOException(string, task.getException());
    }
}
