// Stand-in for the Meizu push SDK's message proxy: the SDK's push receiver hands each Intent from the push service
// to the first commit's handlers, in type-flag order, until one takes it.
package com.meizu.cloud.pushsdk.handler;

import android.content.Context;
import android.content.Intent;

import com.meizu.cloud.pushsdk.handler.click.AdvertisementHandler;
import com.meizu.cloud.pushsdk.handler.click.NotificationCancelHandler;
import com.meizu.cloud.pushsdk.handler.click.NotificationHandler;
import com.meizu.cloud.pushsdk.handler.click.ReportHandler;
import com.meizu.cloud.pushsdk.handler.impl.BaseHandler;
import com.meizu.cloud.pushsdk.handler.impl.NotificationClickHandler;
import com.meizu.cloud.pushsdk.handler.impl.PassThroughHandler;
import com.meizu.cloud.pushsdk.handler.impl.PushIdHandler;
import com.meizu.cloud.pushsdk.handler.status.RegisterStatusHandler;
import com.meizu.cloud.pushsdk.handler.status.StringMessageHandler;
import com.meizu.cloud.pushsdk.handler.upload.LogUploadHandler;
import com.meizu.cloud.pushsdk.notification.NotificationCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class MessageRouter {
    private final List<BaseHandler> handlers;
    private final NotificationCallback notificationCallback;

    public MessageRouter(Context context, HandlerCallback callback, NotificationCallback notificationCallback) {
        this.notificationCallback = notificationCallback;
        handlers = new ArrayList<>(Arrays.asList(
                new NotificationClickHandler(context, callback),
                new PassThroughHandler(context, callback),
                new PushIdHandler(context, callback),
                new com.meizu.cloud.pushsdk.handler.impl.SwitchStatusHandler(context, callback),
                new com.meizu.cloud.pushsdk.handler.a.d.NotificationClickActionHandler(context, callback),
                new NotificationHandler(context, callback),
                new com.meizu.cloud.pushsdk.handler.status.SwitchStatusHandler(context, callback),
                new RegisterStatusHandler(context, callback),
                new com.meizu.cloud.pushsdk.handler.a.e.UnRegisterStatusHandler(context, callback),
                new com.meizu.cloud.pushsdk.handler.a.e.SubTagsStatusHandler(context, callback),
                new com.meizu.cloud.pushsdk.handler.a.e.SubAliasStatusHandler(context, callback),
                new StringMessageHandler(context, callback),
                new ReportHandler(context, callback),
                new LogUploadHandler(context, callback),
                new com.meizu.cloud.pushsdk.handler.a.d.NotificationArrivedHandler(context, callback),
                new NotificationCancelHandler(context, callback),
                new AdvertisementHandler(context, callback)));
        handlers.sort(Comparator.comparingInt(BaseHandler::getMessageType));
    }

    public List<BaseHandler> getHandlers() {
        return handlers;
    }

    /** True when a handler took the Intent. */
    public boolean processMessage(Intent intent) {
        for (BaseHandler handler : handlers) {
            if (handler.handle(intent, notificationCallback)) {
                return true;
            }
        }
        return false;
    }
}
