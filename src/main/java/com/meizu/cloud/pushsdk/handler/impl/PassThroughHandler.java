/*
 * Handles pass-through push messages, whose text is handed straight to the handler callback.
 * parseMessage either passes an intent with a special action whole to onMessageIntent and returns
 * null, or copies the text and tracking fields from extras into a new MessageV3. process casts
 * that result and delivers the text. onReport reports receipt, preferring a package parsed from
 * the message text over the upload package name. A null result from parsing is tolerated later,
 * because handleThroughMessage and reportThroughMessage both skip a null message.
 */
package com.meizu.cloud.pushsdk.handler.impl;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringUnscrambler;

import com.meizu.cloud.log.Logger2;
import com.meizu.cloud.pushsdk.handler.HandlerCallback;
import com.meizu.cloud.pushsdk.handler.MessageV3;
import com.meizu.cloud.pushsdk.handler.message.ReportPayload;
import com.meizu.cloud.pushsdk.notification.NotificationCallback;
import com.meizu.cloud.pushsdk.util.MessageReporter;

public class PassThroughHandler extends BaseHandler
{
    public PassThroughHandler(Context context, HandlerCallback handlerCallback)
    {
        super(context, handlerCallback);
    }

    @Override
    public int getMessageType()
    {
        return 8;
    }

    public void handleThroughMessage(MessageV3 message, NotificationCallback notificationCallback)
    {
        // An empty or missing text means neither callback fires, and the unused
        // notificationCallback parameter plays no part.
        if(getCallback() != null && message != null && !TextUtils.isEmpty(message.getThroughMessage()))
        {
            getCallback().onMessage(getContext(), message.getThroughMessage());
            // The same text is delivered twice: once plain, then with a report string built from
            // task id, sequence id, push timestamp and device id.
            getCallback().onMessageWithExtra(getContext(), message.getThroughMessage(), ReportPayload.newBuilder().taskId(message.getTaskId()).seqId(message.getSeqId()).pushTimestamp(message.getPushTimestamp()).deviceId(message.getDeviceId()).build().toReportString());
        }
    }

    public MessageV3 parseMessage(Intent intent)
    {
        MessageV3 message = new MessageV3();
        if(StringUnscrambler._se_v1("")
                .intern().equals(intent.getAction()))
        {
            getCallback().onMessageIntent(getContext(), intent);
            // Returning null here makes the later process and report steps skip this intent.
            return null;
        } else
        {
            message.setThroughMessage(intent.getStringExtra(StringUnscrambler._se_v1("")
                    .intern()));
            // Each tracking field comes from its own extra through the base helpers; an empty task
            // or device id later stops reporting.
            message.setTaskId(getTaskId(intent));
            message.setDeviceId(getDeviceId(intent));
            message.setSeqId(getSeqId(intent));
            message.setPushTimestamp(getPushTimestamp(intent));
            message.setUploadDataPackageName(getUploadPackageName(intent));
            return message;
        }
    }

    @Override
    public void process(Object obj, NotificationCallback notificationCallback)
    {
        handleThroughMessage((MessageV3)obj, notificationCallback);
    }

    public void reportThroughMessage(MessageV3 message)
    {
        // Reporting needs both a device id and a task id; a message lacking either is not
        // reported, with no error.
        if(message != null && !TextUtils.isEmpty(message.getDeviceId()) && !TextUtils.isEmpty(message.getTaskId()))
        {
            String s = parseTargetPackage(message.getThroughMessage());
            // A non-empty package parsed from the message text takes precedence and returns early;
            // otherwise the upload package name is used below.
            if(!TextUtils.isEmpty(s))
            {
                MessageReporter.reportThroughMessage(getContext(), s, message.getDeviceId(), message.getTaskId(), message.getSeqId(), message.getPushTimestamp());
                return;
            }
            MessageReporter.reportThroughMessage(getContext(), message.getUploadDataPackageName(), message.getDeviceId(), message.getTaskId(), message.getSeqId(), message.getPushTimestamp());
        }
    }

    @Override
    public void onReport(Object obj)
    {
        reportThroughMessage((MessageV3)obj);
    }

    @Override
    public boolean matchesIntent(Intent intent)
    {
        Logger2.log(StringUnscrambler._se_v1("")
                .intern(),
                StringUnscrambler._se_v1("")
                .intern());
        // Code 1 is checked against the upload package before any action test.
        if(!canHandle(1, getUploadPackageName(intent)))
            return false;
        if(StringUnscrambler._se_v1("")
                .intern().equals(intent.getAction()))
        {
            String method = getMessageMethod(intent);
            String key = StringUnscrambler._se_v1("").intern();
            // The same constant serves both as a method value and as an extra name: the intent
            // matches if its method equals it, or if the method is empty and the extra under that
            // name is non-empty and isNotificationMessage rejects it.
            if(key.equals(method))
                return true;
            if(TextUtils.isEmpty(getMessageMethod(intent)))
            {
                String extraMessage = intent.getStringExtra(key);
                if(!TextUtils.isEmpty(extraMessage) && !isNotificationMessage(extraMessage))
                    return true;
            }
        }
        // Reached when the first action's tests fail or the action differs; any intent with this
        // second action matches regardless of method or extras.
        return StringUnscrambler._se_v1("")
                .intern().equals(intent.getAction());
    }

    @Override
    public Object parseIntent(Intent intent)
    {
        return parseMessage(intent);
    }
}
