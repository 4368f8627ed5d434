// Stand-in for the vivo push SDK's notification picture loader: loads no pictures (no network here) and shows the
// notification text through the NotificationManager, then tells the result callback.
package com.vivo.push.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.AsyncTask;

import com.vivo.push.action.InsideNotificationTask;
import com.vivo.push.model.InsideNotificationItem;

public final class BigPictureLoader extends AsyncTask<String, Void, Boolean> {
    public static final String CHANNEL_ID = "vivo_push_channel";
    private final Context context;
    private final InsideNotificationItem item;
    private final long msgId;
    private final InsideNotificationTask.ResultCallback callback;

    /**
     * allowNet and the picture URLs are ignored here, so only title and text are shown, unlike the
     * vivo push SDK, which downloads the notification's images.
     */
    public BigPictureLoader(Context context, InsideNotificationItem item, long msgId, boolean allowNet,
            InsideNotificationTask.ResultCallback callback) {
        this.context = context;
        this.item = item;
        this.msgId = msgId;
        this.callback = callback;
    }

    @Override
    protected Boolean doInBackground(String... urls) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return false;
        }
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Push", NotificationManager.IMPORTANCE_DEFAULT));
        Notification notification = new Notification.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(item.title).setContentText(item.content).build();
        manager.notify((int) msgId, notification);
        return true;
    }

    @Override
    protected void onPostExecute(Boolean shown) {
        if (callback == null) {
            return;
        }
        if (shown) {
            callback.onSuccess();
        } else {
            callback.onFailure();
        }
    }
}
