// Stand-in for a Huawei push SDK helper that the vivo task calls: the notification channel push notifications are
// posted to (the one the vivo SDK's notification loader creates).
package com.huawei.hms.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;

import com.vivo.push.util.BigPictureLoader;

public final class u {
    public static NotificationChannel c(NotificationManager manager) {
        return manager.getNotificationChannel(BigPictureLoader.CHANNEL_ID);
    }
}
