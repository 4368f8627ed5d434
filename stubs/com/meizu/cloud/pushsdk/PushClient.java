// Stand-in for the Meizu push SDK's client: one per app, holding the shower of delayed push notifications.
package com.meizu.cloud.pushsdk;

import android.content.Context;

import com.meizu.cloud.pushsdk.handler.notify.NotificationShower;

public class PushClient {
    private static PushClient instance;
    private final NotificationShower notificationShower;

    private PushClient(Context context) {
        this.notificationShower = new NotificationShower(context);
    }

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) {
            instance = new PushClient(context.getApplicationContext() == null ? context : context.getApplicationContext());
        }
        return instance;
    }

    public NotificationShower getNotificationShower() {
        return notificationShower;
    }
}
