package app.compat;

import android.app.PendingIntent;
import android.os.Build;

/** The flags of the messaging client's PendingIntents (immutable where the platform has it). */
public final class PendingIntentFlags {
    public static final int FLAGS = Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0;

    private PendingIntentFlags() {
    }
}
