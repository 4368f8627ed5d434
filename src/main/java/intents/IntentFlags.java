package intents;

import android.app.PendingIntent;
import android.os.Build;

/** The flags every PendingIntent of the API-client manager carries (immutable where the platform has it). */
public final class IntentFlags {
    public static final int baseFlags = Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0;

    private IntentFlags() {
    }
}
