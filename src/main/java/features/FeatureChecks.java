package features;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/** Device and platform checks of the availability code, each answered from this device. */
public final class FeatureChecks {
    public static Boolean wearCheck;
    public static Boolean instantCheck;

    private FeatureChecks() {
    }

    public static boolean isWearDevice(Context context) {
        PackageManager pm = context.getPackageManager();
        if (wearCheck == null) {
            wearCheck = pm.hasSystemFeature(PackageManager.FEATURE_WATCH);
        }
        return wearCheck;
    }

    /** True when the app runs as an instant app. */
    public static boolean isInstant(Context context) {
        return context.getPackageManager().isInstantApp();
    }

    /** A watch paired with a phone shows an "open on phone" action; the watch must be on Android 7 or later. */
    public static boolean shouldShowOpenOnPhone(Context context) {
        return isWearDevice(context) && Build.VERSION.SDK_INT >= 24;
    }

    public static boolean isAtLeastOreo() {
        return Build.VERSION.SDK_INT >= 26;
    }
}
