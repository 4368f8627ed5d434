/*
 * Withdraws a notification the push service asks to cancel. matchesIntent accepts an intent only
 * when its action and the retry count from its payload (or "0" when there is none) both equal
 * fixed values. parseIntent packs the intent's extras into a PushTaskInfo, and process and
 * onReport each get that object back as a plain Object and cast it. process cancels notification
 * id b() in the system notification manager and in the client's NotificationShower, and onReport
 * sends a cancel event.
 */
package com.meizu.cloud.pushsdk.handler.click;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringUnscrambler;

import com.meizu.cloud.log.Logger2;
import com.meizu.cloud.pushsdk.PushClient;
import com.meizu.cloud.pushsdk.core.util.DeviceUtils;
import com.meizu.cloud.pushsdk.handler.HandlerCallback;
import com.meizu.cloud.pushsdk.handler.a.c.PushTaskInfo;
import com.meizu.cloud.pushsdk.handler.impl.BaseHandler;
import com.meizu.cloud.pushsdk.handler.message.PushEnvelope;
import com.meizu.cloud.pushsdk.handler.notify.NotificationShower;
import com.meizu.cloud.pushsdk.notification.NotificationCallback;
import com.meizu.cloud.pushsdk.util.MessageReporter;

public class NotificationCancelHandler extends BaseHandler {
    public NotificationCancelHandler(Context context, HandlerCallback callback) {
        super(context, callback);
    }

    @Override
    public int getMessageType() {
        // 262144 is 1 << 18, a power of two like the other handlers' type codes, so each handler
        // has its own bit.
        return 262144;
    }

    public void reportMessageEvent(PushTaskInfo taskInfo) {
        // The task's a() and its extra info are dereferenced with no checks, so both must be
        // non-null here.
        MessageReporter.reportCancelEvent(getContext(), taskInfo.c(), DeviceUtils.getDeviceId(getContext()), taskInfo.a().getExtraInfo().getName(), taskInfo.a().getExtraInfo().getAction(), taskInfo.a().getExtraInfo().getText());
    }

    public void cancelNotification(PushTaskInfo taskInfo, NotificationCallback callback) {
        NotificationManager notificationManager = (NotificationManager) getContext().getSystemService(StringUnscrambler._se_v1("").intern());
        // If the service lookup returns null, nothing is cancelled, not even in the SDK's own
        // shower.
        if (notificationManager != null) {
            String tag = StringUnscrambler._se_v1("").intern();
            // The tag is built only for the log line below.
            tag += taskInfo.b();
            Logger2.info(StringUnscrambler._se_v1("").intern(), tag);
            // cancel(int) removes the notification posted under this id with no tag.
            notificationManager.cancel(taskInfo.b());
            NotificationShower notificationShower = PushClient.getInstance(getContext()).getNotificationShower();
            // The client may have no shower, so the same id is cancelled there only when one
            // exists.
            if (notificationShower != null) {
                notificationShower.cancel(taskInfo.b());
            }
        }
    }

    @Override
    public void process(Object o, NotificationCallback callback) {
        cancelNotification((PushTaskInfo) o, callback);
    }

    @Override
    public boolean matchesIntent(Intent intent) {
        Logger2.debug(StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern());
        // Stays "0" when the payload extra is null or empty or has no retry config, so the check
        // below then compares "0".
        String handlerType = "0";
        String payload = intent.getStringExtra(StringUnscrambler._se_v1("").intern());
        PushEnvelope pushEnvelope;
        if (!TextUtils.isEmpty(payload)) {
            // fromJson's result is used without a null check, so a non-empty payload must parse.
            pushEnvelope = PushEnvelope.fromJson(payload);
            if (pushEnvelope.getRetryConfig() != null) {
                handlerType = String.valueOf(pushEnvelope.getRetryConfig().getRetryCount());
            }
        }
        // Both parts must match, e.g. a payload with retry count 2 gives "2" and matches only if
        // the fixed value is "2".
        return StringUnscrambler._se_v1("").intern().equals(intent.getAction()) && StringUnscrambler._se_v1("").intern().equals(handlerType);
    }

    @Override
    public void onReport(Object o) {
        reportMessageEvent((PushTaskInfo) o);
    }

    @Override
    public Object parseIntent(Intent intent) {
        return parseMessage(intent);
    }

    /**
     * getStringExtra gives null for any missing extra, so PushTaskInfo may get null fields. The
     * platform comes from the intent's package name, resolved by the base handler.
     */
    public PushTaskInfo parseMessage(Intent intent) {
        String messageId = intent.getStringExtra(StringUnscrambler._se_v1("").intern());
        String payload = intent.getStringExtra(StringUnscrambler._se_v1("").intern());
        String globalId = intent.getStringExtra(StringUnscrambler._se_v1("").intern());
        String notifyId = intent.getStringExtra(StringUnscrambler._se_v1("").intern());
        String platform = getPackageName(intent);
        return new PushTaskInfo(notifyId, platform, messageId, globalId, payload);
    }

}
