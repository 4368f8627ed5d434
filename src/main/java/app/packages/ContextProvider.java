package app.packages;

import android.content.Context;

import app.callback3.ResultCallback;

/** Wraps a Context for package-manager lookups: the wrapper's target is the context. */
public final class ContextProvider {
    /** The ResultCallback kind of a context wrapper. */
    public static final int KIND = 24;

    private ContextProvider() {
    }

    public static ResultCallback from(Context context) {
        return wrap(context);
    }

    public static ResultCallback wrap(Context context) {
        return new ResultCallback(context, KIND);
    }
}
