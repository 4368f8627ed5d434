// Stand-in for the Meizu push SDK's handler base for notification messages: parses a MessageV3 and reports the
// notification as shown before it is handled and as clicked after.
package com.meizu.cloud.pushsdk.handler.impl;

import android.content.Context;
import android.content.Intent;

import com.meizu.cloud.pushsdk.handler.HandlerCallback;
import com.meizu.cloud.pushsdk.handler.MessageV3;
import com.meizu.cloud.pushsdk.notification.NotificationCallback;

public abstract class BaseIntentHandler extends BaseHandler {
    public BaseIntentHandler(Context context, HandlerCallback callback) {
        super(context, callback);
    }

    public abstract MessageV3 parseMessage(Intent intent);

    public abstract void handleMessage(MessageV3 message, NotificationCallback notificationCallback);

    public abstract void reportClick(MessageV3 message);

    public abstract void reportShow(MessageV3 message);

    @Override
    public void process(Object message, NotificationCallback notificationCallback) {
        handleMessage((MessageV3) message, notificationCallback);
    }
}
