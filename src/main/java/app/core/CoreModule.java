package app.core;

import android.content.Context;

/** The app context a helper is built on. */
public final class CoreModule {
    public final Context context;

    public CoreModule(Context context) {
        this.context = context;
    }
}
