/*
 * Passes plain string messages to the app. matchesIntent checks the intent action and the message
 * method. parseIntent returns one string extra as it is, and process hands it to the
 * HandlerCallback's onMessage.
 */
package com.meizu.cloud.pushsdk.handler.status;

import android.content.Context;
import android.content.Intent;

import apkmanager.stringen.v1.StringUnscrambler;

import com.meizu.cloud.log.Logger2;
import com.meizu.cloud.pushsdk.handler.HandlerCallback;
import com.meizu.cloud.pushsdk.handler.impl.BaseHandler;
import com.meizu.cloud.pushsdk.notification.NotificationCallback;

public class StringMessageHandler extends BaseHandler {
    public StringMessageHandler(Context context, HandlerCallback callback) {
        super(context, callback);
    }

    @Override
    public int getMessageType() {
        // 16384 is 1 << 14.
        return 16384;
    }

    @Override
    public void process(Object o, NotificationCallback callback) {
        handleStringMessage((String) o, callback);
    }

    public void handleStringMessage(String message, NotificationCallback callback) {
        // A null message (absent extra) is dropped, but an empty string is still delivered.
        if(getHandlerCallback() != null && message != null) {
            getHandlerCallback().onMessage(getContext(), message);
        }
    }

    @Override
    public boolean matchesIntent(Intent intent) {
        Logger2.debug(StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern());
        return StringUnscrambler._se_v1("").intern().equals(intent.getAction()) && StringUnscrambler._se_v1("").intern().equals(getMessageMethod(intent));
    }

    @Override
    public Object parseIntent(Intent intent) {
        return parseMessage(intent);
    }

    public String parseMessage(Intent intent) {
        // Returns null when the extra is absent.
        return intent.getStringExtra(StringUnscrambler._se_v1("").intern());
    }

}
