// Stand-in for the Meizu push SDK's preferences (also under its shrunk name util.b_2): push id and its expiry, app id,
// switches, alias and package times, per package, in SharedPreferences.
package com.meizu.cloud.pushsdk.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PushPreferences {
    private static SharedPreferences prefs(Context context, String packageName) {
        return context.getSharedPreferences("mz_push_preference_" + packageName, Context.MODE_PRIVATE);
    }

    public static void setPushId(Context context, String pushId, String packageName) {
        prefs(context, packageName).edit().putString("push_id", pushId).apply();
    }

    public static void savePushId(Context context, String pushId, String packageName) {
        setPushId(context, pushId, packageName);
    }

    public static void putPushId(Context context, String pushId, String packageName) {
        setPushId(context, pushId, packageName);
    }

    public static String getPushId(Context context, String packageName) {
        return prefs(context, packageName).getString("push_id", null);
    }

    public static void setPushIdExpireTime(Context context, int expireTimeSec, String packageName) {
        prefs(context, packageName).edit().putInt("push_id_expire_time", expireTimeSec).apply();
    }

    public static void saveExpireTime(Context context, int expireTimeSec, String packageName) {
        setPushIdExpireTime(context, expireTimeSec, packageName);
    }

    public static int getExpireTime(Context context, String packageName) {
        return getPushIdExpireTime(context, packageName);
    }

    public static int getPushIdExpireTime(Context context, String packageName) {
        return prefs(context, packageName).getInt("push_id_expire_time", 0);
    }

    public static void setPushIdStatus(Context context, int status, String packageName) {
        prefs(context, packageName).edit().putInt("push_id_status", status).apply();
    }

    public static void setAppId(Context context, String packageName, String appId) {
        prefs(context, packageName).edit().putString("app_id", appId).apply();
    }

    public static String getAppId(Context context, String packageName) {
        return prefs(context, packageName).getString("app_id", null);
    }

    public static boolean isRefreshNeeded(Context context, String packageName) {
        return prefs(context, packageName).getBoolean("refresh_needed", true);
    }

    public static void setRefreshNeeded(Context context, String packageName, boolean needed) {
        prefs(context, packageName).edit().putBoolean("refresh_needed", needed).apply();
    }

    public static void setNotificationMessageSwitch(Context context, String packageName, boolean on) {
        prefs(context, packageName).edit().putBoolean("switch_notification", on).apply();
    }

    public static boolean isNotificationMessageSwitchOn(Context context, String packageName) {
        return prefs(context, packageName).getBoolean("switch_notification", true);
    }

    public static boolean isNotificationSwitchSaved(Context context, String packageName) {
        return prefs(context, packageName).contains("switch_notification");
    }

    public static boolean isThroughSwitchSaved(Context context, String packageName) {
        return prefs(context, packageName).contains("switch_through");
    }

    public static void setThroughMessageSwitch(Context context, String packageName, boolean on) {
        prefs(context, packageName).edit().putBoolean("switch_through", on).apply();
    }

    public static boolean isThroughMessageSwitchOn(Context context, String packageName) {
        return prefs(context, packageName).getBoolean("switch_through", true);
    }

    public static void putAlias(Context context, String packageName, String alias) {
        prefs(context, packageName).edit().putString("alias", alias).apply();
    }

    public static String getAlias(Context context, String packageName) {
        return prefs(context, packageName).getString("alias", null);
    }

    public static void recordPackageTime(Context context, String packageName, long time) {
        context.getSharedPreferences("mz_push_package_time", Context.MODE_PRIVATE).edit().putLong(packageName, time).apply();
    }
}
