// Stand-in for the Meizu push SDK's notification bookkeeping: the unread message count per package.
package com.meizu.cloud.pushsdk.notification.archive;

import android.content.Context;

public class NotificationHelper {
    public static void setMessageCount(Context context, String packageName, int count) {
        context.getSharedPreferences("mz_push_notification", Context.MODE_PRIVATE).edit()
                .putInt("count_" + packageName, count).apply();
    }

    public static int getMessageCount(Context context, String packageName) {
        return context.getSharedPreferences("mz_push_notification", Context.MODE_PRIVATE).getInt("count_" + packageName, 0);
    }
}
