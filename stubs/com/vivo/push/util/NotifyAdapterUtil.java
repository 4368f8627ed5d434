// Stand-in for the vivo push SDK's notification adapter: cancels the app's notifications by id.
package com.vivo.push.util;

import android.app.NotificationManager;
import android.content.Context;

public final class NotifyAdapterUtil {
    public static void cancelNotify(Context context) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }

    public static boolean repealNotifyById(Context context, long notifyId) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        for (android.service.notification.StatusBarNotification shown : manager.getActiveNotifications()) {
            if (shown.getId() == (int) notifyId) {
                manager.cancel((int) notifyId);
                return true;
            }
        }
        return false;
    }
}
