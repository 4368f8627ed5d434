/*
 * Recognises notification-click intents, turns each into a MessageV3 and forwards the click to the
 * notification callback and the handler callback. It can also report a click or show event for
 * that message. matchesIntent first requires canHandle to accept code 0 for the intent's upload
 * package. It then requires both the intent action and the message method to equal fixed
 * constants. parseMessage reads a serializable extra and builds a message only when that extra is
 * an MPushMessage; any other value yields null. The two report methods pass the same seven message
 * fields to MessageReporter and differ only in which event they record.
 */
package com.meizu.cloud.pushsdk.handler.impl;

import android.content.Context;
import android.content.Intent;

import apkmanager.stringen.v1.StringUnscrambler;

import com.meizu.cloud.log.Logger2;
import com.meizu.cloud.pushsdk.handler.HandlerCallback;
import com.meizu.cloud.pushsdk.handler.MessageV3;
import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.notification.MPushMessage;
import com.meizu.cloud.pushsdk.notification.NotificationCallback;
import com.meizu.cloud.pushsdk.util.MessageReporter;

public class NotificationClickHandler extends BaseIntentHandler
{

    public NotificationClickHandler(Context context, HandlerCallback handlerCallback)
    {
        super(context, handlerCallback);
    }

    @Override
    public int getMessageType()
    {
        // Fixed type code 2; the other handlers in this package return 8, 16 and 32, so the codes
        // are distinct powers of two.
        return 2;
    }

    @Override
    public void handleMessage(MessageV3 message, NotificationCallback notificationCallback)
    {
        // With no notification callback nothing happens at all, so the handler callback is not
        // told of the click either.
        if(notificationCallback != null)
        {
            notificationCallback.handleClick(message);
            getCallback().onNotificationClicked(getContext(), MzPushMessage.fromMessageV3(message));
        }
    }

    @Override
    public MessageV3 parseMessage(Intent intent)
    {
        Object extra = intent.getSerializableExtra(StringUnscrambler._se_v1("")
                .intern());
        // instanceof is also false for a null extra, so a missing extra returns null instead of
        // failing on the cast below.
        if(!(extra instanceof MPushMessage))
            return null;
        MPushMessage pushMessage = (MPushMessage)extra;
        // The task id comes from the deserialised push message, while the package name and device
        // id are read from the intent itself.
        return MessageV3.parse(getUploadPackageName(intent), getDeviceId(intent), pushMessage.getTaskId(), pushMessage);
    }

    @Override
    public boolean matchesIntent(Intent intent)
    {
        Logger2.log(StringUnscrambler._se_v1("")
                .intern(),
                StringUnscrambler._se_v1("")
                .intern());
        // The package check runs before any string comparison, so a refused package never matches
        // whatever its action is.
        if(!canHandle(0, getUploadPackageName(intent)))
            return false;
        return StringUnscrambler._se_v1("")
                .intern().equals(intent.getAction())
                && StringUnscrambler._se_v1("")
                .intern().equals(getMessageMethod(intent));
    }

    @Override
    public void onReport(Object obj)
    {
        // obj must be the non-null MessageV3 returned by parseIntent, because reportClick reads
        // its fields directly.
        reportClick((MessageV3)obj);
    }

    @Override
    public Object parseIntent(Intent intent)
    {
        return parseMessage(intent);
    }

    @Override
    public void showMessage(Object obj)
    {
        reportShow((MessageV3)obj);
    }

    @Override
    public void reportClick(MessageV3 message)
    {
        MessageReporter.reportNotificationClicked(getContext(), message.getUploadDataPackageName(), message.getDeviceId(), message.getTaskId(), message.getSeqId(), message.getPushTimestamp(), message.getDelayedReportMillis());
    }

    @Override
    public void reportShow(MessageV3 message)
    {
        MessageReporter.reportNotificationShown(getContext(), message.getUploadDataPackageName(), message.getDeviceId(), message.getTaskId(), message.getSeqId(), message.getPushTimestamp(), message.getDelayedReportMillis());
    }
}
