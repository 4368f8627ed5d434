/*
 * Handles a click on an ordinary push notification. An Intent is accepted when its action and
 * message type match, and the MessageV3 parcelable is read from it. Processing then notifies the
 * handler callback and runs the base class click hooks. onReport sends a click report built from
 * the message's upload package, device, task and sequence ids and push timestamp. process and
 * onReport cast their argument to MessageV3.
 */
package com.meizu.cloud.pushsdk.handler.click;

import android.content.Context;
import android.content.Intent;

import apkmanager.stringen.v1.StringUnscrambler;

import com.meizu.cloud.log.Logger2;
import com.meizu.cloud.pushsdk.handler.HandlerCallback;
import com.meizu.cloud.pushsdk.handler.MessageV3;
import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.handler.impl.BaseHandler;
import com.meizu.cloud.pushsdk.notification.NotificationCallback;
import com.meizu.cloud.pushsdk.util.MessageReporter;

public class NotificationHandler extends BaseHandler {

    private Context context;

    public NotificationHandler(Context context, HandlerCallback callback) {
        super(context, callback);
        this.context = context;
    }

    @Override
    public int getMessageType() {
        // Type code this handler claims; 128 equals 1 << 7.
        return 128;
    }

    public void handleMessage(MessageV3 messageV3, NotificationCallback callback) {
        // A null message, for example from a missing extra, stops handling before any callback or
        // click action.
        if(messageV3 == null) return;

        // Unlike the advertisement handler, any non-null message reaches the callback, whatever
        // its title or content.
        if(getHandlerCallback() != null) {
            getHandlerCallback().onMessageClicked(getContext(), MzPushMessage.fromMessageV3(messageV3));
        }
        onNotificationClicked(messageV3);
        handleClickAction(context, messageV3);
    }

    @Override
    public void process(Object message, NotificationCallback callback) {
        // Throws ClassCastException if the object is not a MessageV3.
        handleMessage((MessageV3) message, callback);
    }

    @Override
    public boolean matchesIntent(Intent intent) {
            Logger2.debug(StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern());
            return (StringUnscrambler._se_v1("").intern().equals(intent.getAction())
                    && StringUnscrambler._se_v1("").intern()
                    .equals(getIntentMessageType(intent)));
    }

    @Override
    public void onReport(Object message) {
        reportUpload((MessageV3) message);
    }

    @Override
    public Object parseIntent(Intent intent) {
        return parseMessage(intent);
    }

    public void reportUpload(MessageV3 messageV3) {
        MessageReporter.reportClick(getContext(), messageV3.getUploadDataPackageName(), messageV3.getDeviceId(),
                messageV3.getTaskId(), messageV3.getSeqId(), messageV3.getPushTimestamp());
    }

    public MessageV3 parseMessage(Intent intent) {
        // Returns null when the extra is absent, which handleMessage treats as nothing to do.
        return intent.getParcelableExtra(StringUnscrambler._se_v1("").intern());
    }
}
