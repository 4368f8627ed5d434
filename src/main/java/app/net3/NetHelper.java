package app.net3;

import app.profile.AppEnv;

import app.net.UiUtils;

import android.telephony.TelephonyManager;

import android.net.Uri;

import android.content.Intent;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Process;
import android.os.StatFs;
import android.os.SystemClock;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import apkmanager.stringen.v1.StringUnscrambler;
import app.pair.Pair2;
import java.io.FileReader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import app.net.UiUtils;
import app.profile.AppEnv;

/** The one loading dialog shown while a request runs. */
public class NetHelper {
    private static ProgressDialog loadingDialog;

    // 1: remote device config, 2: log reports
    public final int kind;

    public NetHelper(int kind) {
        this.kind = kind;
    }

    /** Sends one log entry to the report server; answers the reply, or null when it is refused. */
    public String request(Context context, String body) throws IOException {
        Pair2 reply = doRequest(context, body, StringUnscrambler.unscramble("").intern(), false);
        return reply != null ? reply.second : null;
    }

    /** GETs {@code url} (or POSTs {@code body} to it); answers (status code, body) on 200, else null. */
    public Pair2 doRequest(Context context, String body, String url, boolean get) throws IOException {
        if (context == null || TextUtils.isEmpty(url)) {
            return null;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod(get ? "GET" : "POST");
            if (!get) {
                connection.setDoOutput(true);
                OutputStream out = connection.getOutputStream();
                out.write(body != null ? body.getBytes("UTF-8") : new byte[0]);
                out.close();
            }
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                return null;
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            StringBuilder text = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                text.append(line);
            }
            reader.close();
            return new Pair2(String.valueOf(code), text.toString());
        } finally {
            connection.disconnect();
        }
    }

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
            } catch (IllegalArgumentException | IllegalStateException ignored) {
                // its window is already gone with its activity, or with the looper that showed it
            }
        }
    }

    // ---- device fields the device-security SDK collects ----

    /** Wall-clock time of the last boot, in milliseconds. */
    public static String getBootTime() {
        return String.valueOf(System.currentTimeMillis() - SystemClock.elapsedRealtime());
    }

    public static boolean lacksPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED;
    }

    /** The hardware address of the first interface that has one, as aa:bb:cc:dd:ee:ff, or "". */
    public static String getMacAddress() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = nif.getHardwareAddress();
                if (mac == null || mac.length == 0) {
                    continue;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    sb.append(sb.length() == 0 ? "" : ":").append(String.format("%02x", b));
                }
                return sb.toString();
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    /** The active network's type name (e.g. WIFI, MOBILE), or "" offline. */
    public static String getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info == null || !info.isConnected() ? "" : info.getTypeName();
    }

    /** The first IPv4 address that is not the loopback, or "". */
    public static String getLocalIp() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    /** Free bytes on the data partition. */
    public static String getAvailableStorage() {
        try {
            return String.valueOf(new StatFs(Environment.getDataDirectory().getPath()).getAvailableBytes());
        } catch (Exception e) {
            return "";
        }
    }

    /** The kernel's version line (/proc/version), or "". */
    public static String readFileValue() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/version"))) {
            String line = reader.readLine();
            return line == null ? "" : line;
        } catch (Exception e) {
            return "";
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
