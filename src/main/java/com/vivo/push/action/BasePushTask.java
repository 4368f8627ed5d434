/*
 * Abstract base for push command tasks that adds three things to CommandTask: a message callback,
 * signature checking and a notification-permission check. verifySignature checks a payload string
 * against a Base64 signature with the given public key, unless the shared PushTaskManager turns
 * checking off. getNotificationStatus tells whether this app's notifications are blocked. Both
 * methods use the context inherited from CommandTask.
 */
package com.vivo.push.action;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import apkmanager.stringen.v1.StringUnscrambler;

import com.vivo.push.BaseCommand;
import com.vivo.push.CommandTask;
import com.vivo.push.PushTaskManager;
import com.vivo.push.sdk.PushMessageCallback;
import com.vivo.push.util.Logger2;
import com.vivo.push.util.PushUtils;

import java.security.PublicKey;

public abstract class BasePushTask extends CommandTask {
    /**
     * Held for subclasses. It stays null until setCallback is called.
     */
    protected PushMessageCallback callback;

    public BasePushTask(BaseCommand baseCommand) {
        super(baseCommand);
    }

    public final void setCallback(PushMessageCallback pushMessageCallback) {
        this.callback = pushMessageCallback;
    }

    /**
     * str is the signed text and str2 its Base64 signature. The checks run in order: the global
     * switch, then a null key, empty text and an empty signature, and any of the last three fails.
     * The text is turned into bytes with a charset name from StringUnscrambler, and the result
     * comes from PushUtils.verify. Any exception during encoding, decoding or checking returns
     * false instead of propagating.
     */
    public final boolean verifySignature(PublicKey publicKey, String str, String str2) {
        if (!PushTaskManager.getInstance().shouldVerifySignature()) {
            // Verification is switched off, so every message passes
            Logger2.debug(StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern());
            return true;
        } else if (publicKey == null) {
            Logger2.debug(StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern());
            return false;
        } else if (TextUtils.isEmpty(str)) {
            Logger2.debug(StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern());
            return false;
        } else if (TextUtils.isEmpty(str2)) {
            Logger2.debug(StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern());
            return false;
        } else {
            try {
                Logger2.debug(StringUnscrambler.unscramble("").intern(), str.hashCode() + StringUnscrambler.unscramble("").intern() + str2);
                // Base64 flag 2 is NO_WRAP.
                if (PushUtils.verify(str.getBytes(StringUnscrambler.unscramble("").intern()), publicKey, Base64.decode(str2, 2))) {
                    Logger2.debug(StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern());
                    return true;
                }
                // On a mismatch the text goes both to the debug log and, through Logger2.log with
                // the context, to the persistent log.
                Logger2.debug(StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern() + str);
                StringBuilder sb = new StringBuilder();
                sb.append(StringUnscrambler.unscramble("").intern()).append(str);
                Logger2.log(this.context, sb.toString());
                return false;
            } catch (Exception e) {
                e.printStackTrace();
                Logger2.debug(StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern());
                return false;
            }
        }
    }

    /**
     * Returns 0 when notifications look allowed, 2104 when they are off for the whole app, and
     * 2121 when the channel found has importance 0 (IMPORTANCE_NONE). The app-wide switch is
     * checked first, so an app blocked both ways reports 2104.
     */
    public final int getNotificationStatus() {
        int i = Build.VERSION.SDK_INT;
        NotificationManager notificationManager = (NotificationManager) this.context.getSystemService(StringUnscrambler.unscramble("").intern());
        if (notificationManager != null && !notificationManager.areNotificationsEnabled()) {
            return 2104;
        }
        // Notification channels exist only from API 26. Below that level only the app-wide switch
        // counts. An exception from the channel lookup is logged and the method falls through to
        // 0.
        if (i >= 26 && notificationManager != null) {
            try {
                NotificationChannel channel = com.huawei.hms.push.u.c(notificationManager);
                if (channel != null && channel.getImportance() == 0) {
                    return 2121;
                }
            } catch (Exception e) {
                Logger2.info(StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern());
            }
        }
        return 0;
    }
}
