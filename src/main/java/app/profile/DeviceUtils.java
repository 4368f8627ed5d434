package app.profile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Build;
import android.provider.Settings;

import java.io.File;
import java.security.MessageDigest;

import java.util.List;
import java.util.Map;
import java.util.UUID;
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

    // ---- device checks the device-security SDK collects ----

    /** True when an su binary is on one of the usual paths. */
    public static boolean isRooted() {
        for (String dir : new String[] {"/system/bin/", "/system/xbin/", "/sbin/", "/vendor/bin/", "/su/bin/"}) {
            if (new File(dir + "su").exists()) {
                return true;
            }
        }
        return false;
    }

    /** True on the SDK's emulators (generic builds, goldfish or ranchu hardware). */
    public static boolean isEmulator(Context context) {
        return Build.FINGERPRINT.startsWith("generic") || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu") || Build.MODEL.contains("Emulator");
    }

    /** Lower-case hex MD5 of the string's UTF-8 bytes, or "". */
    public static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    // ---- the device the login requests name ----

    /** A random id made on first use and kept in the app's preferences, so it lasts until the app's data is cleared. */
    public static String getDeviceUuid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("device_utils", Context.MODE_PRIVATE);
        String uuid = prefs.getString("device_uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            prefs.edit().putString("device_uuid", uuid).apply();
        }
        return uuid;
    }

    /** The system's id for this device and app signer, or the kept random id where the system has none. */
    public static String getDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return isBlank(androidId) ? getDeviceUuid(context) : androidId;
    }

    /** Maker and model, as the device list shows them. */
    public static String getDeviceName(Context context) {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getDeviceModel(Context context) {
        return Build.MODEL;
    }

    /** The report service the device-security SDK sends its data through, its RPC clients on the mode's gateway. */
    public static app.report.ReportService getConfigInstance(Context context, String modeName) {
        if (app.report.ReportService.reportClient == null) {
            app.report.ReportService.reportClient = new app.util5.ServiceHelper(context, modeName);
        }
        return app.report.ReportService.getInstance();
    }
}
