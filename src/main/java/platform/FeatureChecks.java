package platform;

import android.os.Build;

/** Platform checks the API-client manager caches. */
public final class FeatureChecks {
    public static Boolean systemFeatureCache;

    private FeatureChecks() {
    }

    public static boolean isAtLeastO() {
        return Build.VERSION.SDK_INT >= 26;
    }
}
