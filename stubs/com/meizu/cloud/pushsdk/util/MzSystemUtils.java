// Stand-in for the Meizu push SDK's system helpers, answered from this device (not a Flyme device: no push service).
package com.meizu.cloud.pushsdk.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import java.util.List;
import java.util.Locale;

public class MzSystemUtils {
    public static boolean isOverseas() {
        return false;
    }

    public static boolean isBrandMeizu(Context context) {
        return "meizu".equalsIgnoreCase(android.os.Build.BRAND);
    }

    public static String getDocumentsPath(Context context) {
        java.io.File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        return (dir != null ? dir : context.getFilesDir()).getAbsolutePath();
    }

    public static int getFlymeVersion() {
        return 0;
    }

    public static String getMzPushServicePackageName(Context context) {
        return context.getPackageName();
    }

    public static String getAppVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? null : info.versionName;
    }

    public static Integer getAppVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? null : info.versionCode;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getCurrentLanguage() {
        return Locale.getDefault().toLanguageTag();
    }

    public static String getNetWorkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info == null ? "none" : info.getTypeName();
    }

    /** The class name of the app's receiver that handles the action, or null. */
    public static String findReceiver(Context context, String action, String packageName) {
        Intent intent = new Intent(action).setPackage(packageName);
        List<ResolveInfo> receivers = context.getPackageManager().queryBroadcastReceivers(intent, 0);
        return receivers == null || receivers.isEmpty() ? null : receivers.get(0).activityInfo.name;
    }
}
