/*
 * Shows one notification on the main thread after InsideNotificationTask has accepted it, using
 * that task's context and callback. The callback gets the first chance to handle the notification
 * itself; if it does, event 2120 is reported and nothing else happens. Otherwise a positive status
 * from the task blocks the notification and is reported as the event code. If neither applies, a
 * BigPictureLoader is started with the icon URL and a cover URL, and the cover is left out on
 * mobile data unless the item allows pictures there.
 */
package com.vivo.push.action;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringUnscrambler;

import com.vivo.push.command2.NotificationItemMessage;
import com.vivo.push.model.InsideNotificationItem;
import com.vivo.push.util.BigPictureLoader;
import com.vivo.push.util.Logger2;
import com.vivo.push.util.NetworkUtils2;
import com.vivo.push.util.NotificationBuilder;
import com.vivo.push.util.PushUtils2;
import com.vivo.push.util.StatisticsReporter;

import java.util.HashMap;

final class NotificationRunnable implements Runnable {
    final InsideNotificationTask task;
    final InsideNotificationItem item;
    final NotificationItemMessage message;

    public NotificationRunnable(InsideNotificationTask task, InsideNotificationItem item, NotificationItemMessage message) {
        this.task = task;
        this.item = item;
        this.message = message;
    }

    @Override
    public final void run() {
        // A true result means the host app handled the notification itself, so it is only
        // reported, not built by the loader.
        boolean onNotificationMessageArrived = task.callback.onNotificationMessageArrived(task.context, NotificationBuilder.build(this.item));
        String packageKey = StringUnscrambler.unscramble("").intern();
        String msgIdKey = StringUnscrambler.unscramble("").intern();
        String logPrefix = StringUnscrambler.unscramble("").intern();
        String TAG = StringUnscrambler.unscramble("").intern();
        if (onNotificationMessageArrived) {
            Logger2.info(TAG,
                    new StringBuilder(logPrefix).append(task.context.getPackageName()).append(StringUnscrambler.unscramble("").intern()).toString());
            Logger2.clientInfo(task.context,
                    StringUnscrambler.unscramble("").intern());
            HashMap<String, String> params = new HashMap<String, String>();
            params.put(msgIdKey, String.valueOf(this.message.getMsgId()));
            String packageExtra = PushUtils2.getPackageExtra(task.context, task.context.getPackageName());
            if (!TextUtils.isEmpty(packageExtra)) {
                params.put(packageKey, packageExtra);
            }
            StatisticsReporter.reportEvent(2120L, params);
            return;
        }

        int notificationStatus = task.getNotificationStatus();
        // A positive status is both the reason to stop and the event code sent; for example,
        // status 5 is reported as event 5 and no BigPictureLoader is created.
        if (notificationStatus > 0) {
            Logger2.info(TAG, new StringBuilder(logPrefix).append(task.context.getPackageName())
                    .append(StringUnscrambler.unscramble("").intern()).append(notificationStatus).toString());
            Logger2.clientInfo(task.context,
                    StringUnscrambler.unscramble("").intern() + String.valueOf(notificationStatus));
            HashMap<String, String> params = new HashMap<String, String>();
            params.put(msgIdKey, String.valueOf(this.message.getMsgId()));
            String packageExtra = PushUtils2.getPackageExtra(task.context, task.context.getPackageName());
            if (!TextUtils.isEmpty(packageExtra)) {
                params.put(packageKey, packageExtra);
            }
            StatisticsReporter.reportEvent(notificationStatus, params);
            return;
        }

        // The loader receives the callback's network permission and a ReportStatTask that wraps
        // this runnable.
        BigPictureLoader bigPictureLoader = new BigPictureLoader(task.context,
                this.item,
                this.message.getMsgId(),
                this.task.callback.isAllowNet(task.context), new ReportStatTask(this));
        boolean isAllowImageInMobileNetwork = this.item.isShowBigPicOnMobileNet();
        // The pure picture URL is preferred; the cover URL is used only when the pure one is
        // empty.
        String mCoverUrl = item.getPurePicUrl();
        if (TextUtils.isEmpty(mCoverUrl)) {
            mCoverUrl = item.getCoverUrl();
        }

        if (!TextUtils.isEmpty(mCoverUrl)) {
            Logger2.warn(TAG,
                    StringUnscrambler.unscramble("").intern() + String.valueOf(isAllowImageInMobileNetwork));
            // The picture is dropped only when the active network is connected and of TYPE_MOBILE;
            // Wi-Fi, other types, a disconnected network or a null network info keep it.
            if (!isAllowImageInMobileNetwork) {
                Logger2.clientError(task.context,
                        StringUnscrambler.unscramble("").intern());
                NetworkInfo activeNetwork;
                activeNetwork = NetworkUtils2.getActiveNetworkInfo(task.context);

                // Drop the picture when connected over mobile data
                if (activeNetwork != null) {
                    if (activeNetwork.getState() == NetworkInfo.State.CONNECTED) {
                        int networkType = activeNetwork.getType();
                        if (networkType != ConnectivityManager.TYPE_WIFI && networkType == ConnectivityManager.TYPE_MOBILE) {
                            // Clearing both URLs on the item means later readers of the item also
                            // see no picture, and the null local makes the loader's second element
                            // null.
                            this.item.clearCoverUrl();
                            this.item.clearPurePicUrl();
                            mCoverUrl = null;
                        }
                    }
                }
            } else {
                Logger2.clientError(task.context,
                        StringUnscrambler.unscramble("").intern());
            }
        }
        // The array always holds two entries, icon first and cover second, and the cover may be
        // null.
        bigPictureLoader.execute(new String[]{this.item.getIconUrl(), mCoverUrl});
    }
}
