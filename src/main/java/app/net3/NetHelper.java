package app.net3;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

import app.net.UiUtils;
import app.profile.AppEnv;

/** The one loading dialog shown while a request runs. */
public class NetHelper {
    private static ProgressDialog loadingDialog;

    public static void showLoading(Context context, String msg, boolean cancelable) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        dismissLoading();
        ProgressDialog dialog = new ProgressDialog(context);
        if (!TextUtils.isEmpty(msg)) {
            dialog.setMessage(msg);
        }
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        loadingDialog = dialog;
    }

    public static void dismissLoading() {
        ProgressDialog dialog = loadingDialog;
        loadingDialog = null;
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException ignored) {
                // its window is already gone with its activity
            }
        }
    }

    // ---- network state and the HTTP-DNS client's helpers ----

    private static NetworkInfo activeNetwork() {
        Context context = AppEnv.appContext;
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /** Whether the device has a connected network (true when it can't be told: no context yet). */
    public static boolean isNetworkAvailable() {
        if (AppEnv.appContext == null) {
            return true;
        }
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    /** -1 unknown, 0 no network, 1 Wi-Fi, 2/3/4/5 a 2G/3G/4G/5G mobile network. */
    public static int getNetworkState() {
        if (AppEnv.appContext == null) {
            return -1;
        }
        NetworkInfo info = activeNetwork();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return 2;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return 4;
            case TelephonyManager.NETWORK_TYPE_NR:
                return 5;
            default:
                return 3;
        }
    }

    /** The cache key of three parts. */
    public static String joinThree(String a, String b, String c) {
        return a + ':' + b + ':' + c;
    }

    /** The cache key of four parts. */
    public static String joinFour(String a, String b, String c, String d) {
        return a + ':' + b + ':' + c + ':' + d;
    }

    /** GETs a DNS server's configuration; answers the body, or null. */
    public static String fetchConfig(String url) {
        return UiUtils.loadRemoteConfig(url);
    }

    /** {@code url} with its host replaced by {@code host} (another DNS server for the same request). */
    public static String extractParam(String host, String url) {
        Uri uri = Uri.parse(url);
        String authority = uri.getPort() > 0 ? host + ':' + uri.getPort() : host;
        return uri.buildUpon().encodedAuthority(authority).build().toString();
    }

    /** Opens {@code url} in the browser. */
    public static void openUrl(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
