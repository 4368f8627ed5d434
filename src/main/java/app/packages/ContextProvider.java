package app.packages;

import android.content.Context;

import app.callback3.ResultCallback;

/** Wraps a context for package-manager lookups; the wrapper keeps the context as its {@code target}. */
public final class ContextProvider {
    public static final int KIND = 27;

    private ContextProvider() {
    }

    public static ResultCallback wrap(Context context) {
        return new ResultCallback(context, KIND);
    }

    public static ResultCallback from(Context context) {
        return wrap(context);
    }
}
