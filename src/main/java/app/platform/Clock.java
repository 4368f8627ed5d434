package app.platform;

import android.os.SystemClock;

/** Time sources; {@link #SYSTEM} is the device's clocks. */
public class Clock {
    public static final Clock SYSTEM = new Clock();

    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }
}
