/*
 * Handles a click on an advertisement push message. An Intent is accepted when its action and
 * message type match. The MessageV3 parcelable is then read from it. Processing records and
 * reports the advertised package, passes messages that have both a title and content to the
 * handler callback, and then runs the base class click hooks. process and onReport both cast their
 * Object argument to MessageV3, so they depend on parseIntent having produced that type.
 */
package com.meizu.cloud.pushsdk.handler.click;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringUnscrambler;

import com.meizu.cloud.log.Logger2;
import com.meizu.cloud.pushsdk.handler.HandlerCallback;
import com.meizu.cloud.pushsdk.handler.MessageV3;
import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.handler.impl.BaseHandler;
import com.meizu.cloud.pushsdk.notification.NotificationCallback;
import com.meizu.cloud.pushsdk.util.MessageReporter;
import com.meizu.cloud.pushsdk.util.PushPreferences;

public class AdvertisementHandler extends BaseHandler {

    private Context context;

    public AdvertisementHandler(Context context, HandlerCallback handlerCallback) {
        super(context, handlerCallback);
        this.context = context;
    }

    @Override
    public int getMessageType() {
        // Type code this handler claims; 1048576 equals 1 << 20, a single bit.
        return 1048576;
    }

    public void handleMessage(MessageV3 messageV3, NotificationCallback callback) {
        // A null message, for example from an Intent without the parcelable extra, ends handling
        // with no report, callback or click action.
        if(messageV3 == null) return;

        // reportAdvertisement calls getAdvertisementOption() again and dereferences it, so this
        // null and empty-package check is what keeps it from failing.
        if(messageV3.getAdvertisementOption() != null && !TextUtils.isEmpty(messageV3.getAdvertisementOption().getAdPackage())) {
            reportAdvertisement(messageV3);
        }

        // The callback is skipped when the title or content is empty, but the click hooks below
        // still run in that case.
        if(!TextUtils.isEmpty(messageV3.getTitle()) && !TextUtils.isEmpty(messageV3.getContent()) && getHandlerCallback() != null) {
            getHandlerCallback().onMessageClicked(getContext(), MzPushMessage.fromMessageV3(messageV3));
        }
        onAdvertisementClicked(messageV3);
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

    // Records the advertised package with the current time and reports the install package
    private void reportAdvertisement(MessageV3 messageV3) {
        // Stores the advertised package with the click time in epoch milliseconds. The install
        // package reported next is a separate field of the same option.
        PushPreferences.recordPackageTime(context, messageV3.getAdvertisementOption().getAdPackage(), System.currentTimeMillis());
        MessageReporter.reportAdInstallPackage(context, messageV3.getAdvertisementOption().getAdInstallPackage(),
                messageV3.getDeviceId(), messageV3.getTaskId(), messageV3.getSeqId(),
                messageV3.getPushTimestamp());
    }



    public MessageV3 parseMessage(Intent intent) {
        // getParcelableExtra returns null when the extra is absent, and handleMessage then returns
        // early.
        return intent.getParcelableExtra(StringUnscrambler._se_v1("").intern());
    }
}
