/*
 * Creates the app's default notification channel on Android 8.0 (API 26) and later, off the
 * calling thread through ThreadUtils2. PushPreferences records whether creation succeeded, so
 * later calls to initDefaultChannel skip the work once a channel exists. The channel name comes
 * from a string resource, with an unscrambled fallback when that resource is empty.
 */
package com.heytap.mcssdk.notification;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringUnscrambler;

import com.heytap.mcssdk.utils.PushPreferences;
import com.heytap.mcssdk.utils.ThreadUtils2;
import com.pushsdk.R;

public class NotificationChannelHelper {

    /**
     * Same value as NotificationManager.IMPORTANCE_DEFAULT.
     */
    private static final int IMPORTANCE = 3;
    private static final String EMPTY_STRING = "";
    private static final String DEFAULT_CHANNEL_NAME = "System Default Channel";

    /**
     * Returns false when the context is null or the system-service lookup gives null; otherwise it
     * registers the channel and returns true.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private boolean createChannel(Context context, String id, String name, int importance) {
        boolean success = false;
        if (context != null) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(
                    StringUnscrambler.unscramble(EMPTY_STRING).intern());
            if (notificationManager != null) {
                NotificationChannel channel = new NotificationChannel(id, name, importance);
                notificationManager.createNotificationChannel(channel);
                success = true;
            }
        }
        return success;
    }

    public void initDefaultChannel(final Context context) {
        // NotificationChannel exists only from API 26, so older devices return at once and start
        // no background task.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        ThreadUtils2.execute(new Runnable() {
            @Override
            public void run() {
                String channelName;
                // The default channel is only created once
                if (!PushPreferences.getInstance().hasDefaultChannelCreated()) {
                    channelName = context.getString(R.string.system_default_channel);
                    // Covers a resource that resolves to an empty string, which would otherwise
                    // give the channel an empty name.
                    if (TextUtils.isEmpty(channelName)) {
                        channelName = StringUnscrambler.unscramble(EMPTY_STRING).intern();
                    }
                    boolean isCreatedChannel = createChannel(context,
                            StringUnscrambler.unscramble(EMPTY_STRING).intern(), channelName, IMPORTANCE);
                    // Only a successful creation sets the flag, so after a false result the next
                    // call tries again.
                    PushPreferences.getInstance().setHasDefaultChannelCreated(isCreatedChannel);
                }
            }
        });
    }
}
