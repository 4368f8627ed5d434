package app.profile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** Text checks and the device-level hooks (network changes) the SDK copies share. */
public final class DeviceUtils {
    /** Run on the main thread whenever the device's connectivity changes (after registerActionReceiver). */
    public static final List<Runnable> networkChangeListeners = new CopyOnWriteArrayList<>();
    private static volatile BroadcastReceiver networkReceiver;

    private DeviceUtils() {
    }

    public static boolean isBlank(String s) {
        if (s == null) {
            return true;
        }
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isNotBlank(String s) {
        return !isBlank(s);
    }

    public static boolean equalsNullSafe(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static String getMapValue(Map<String, String> map, String key) {
        if (map == null || key == null) {
            return null;
        }
        return map.get(key);
    }

    /** Registers (once) the connectivity receiver that tells {@link #networkChangeListeners}. */
    public static void registerActionReceiver(Context context) {
        if (context == null || networkReceiver != null) {
            return;
        }
        synchronized (DeviceUtils.class) {
            if (networkReceiver != null) {
                return;
            }
            BroadcastReceiver receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    for (Runnable listener : networkChangeListeners) {
                        listener.run();
                    }
                }
            };
            context.getApplicationContext().registerReceiver(receiver,
                    new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            networkReceiver = receiver;
        }
    }
}
