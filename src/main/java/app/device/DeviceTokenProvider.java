package app.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;

// The phone's own identifiers as the telephony service gives them (null where the system refuses them).
public final class DeviceTokenProvider {
    private static DeviceTokenProvider instance;
    private final Context context;

    private DeviceTokenProvider(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized DeviceTokenProvider getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceTokenProvider(context);
        }
        return instance;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public String getDeviceId() {
        try {
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (Throwable e) {
            return null;
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public String getImsi() {
        try {
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
        } catch (Throwable e) {
            return null;
        }
    }
}
