package components;

import android.content.Context;

/** Reads a library's version from the app context (for the library-version component). */
public interface FutureCallbacks {
    String extract(Context context);
}
