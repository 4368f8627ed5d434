// Stand-in for the Meizu push SDK's notification bookkeeping: the unread message count per package, and cancelling
// the push notifications shown.
package com.meizu.cloud.pushsdk.notification.archive;

import android.content.Context;

public class NotificationHelper {
    public static void setMessageCount(Context context, String packageName, int count) {
        context.getSharedPreferences("mz_push_notification", Context.MODE_PRIVATE).edit()
                .putInt("count_" + packageName, count).apply();
    }

    public static void cancelAll(Context context) {
        manager(context).cancelAll();
    }

    /** Cancels the notifications the push service showed for the package (tagged with its name). */
    public static void cancelByPackage(Context context, String packageName) {
        for (android.service.notification.StatusBarNotification shown : manager(context).getActiveNotifications()) {
            if (packageName != null && packageName.equals(shown.getTag())) {
                manager(context).cancel(shown.getTag(), shown.getId());
            }
        }
    }

    public static void cancelById(Context context, String packageName, int notifyId) {
        manager(context).cancel(packageName, notifyId);
        manager(context).cancel(notifyId);
    }

    /** Cancels the notification shown for an alias (tagged with it). */
    public static void cancelByAlias(Context context, String packageName, String alias) {
        for (android.service.notification.StatusBarNotification shown : manager(context).getActiveNotifications()) {
            if (alias != null && alias.equals(shown.getTag())) {
                manager(context).cancel(shown.getTag(), shown.getId());
            }
        }
    }

    private static android.app.NotificationManager manager(Context context) {
        return (android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static int getMessageCount(Context context, String packageName) {
        return context.getSharedPreferences("mz_push_notification", Context.MODE_PRIVATE).getInt("count_" + packageName, 0);
    }
}
