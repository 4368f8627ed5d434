// Stand-in for the Meizu push SDK's message handler base (also under its shrunk name handler.a.a_2): a handler
// matches an Intent, parses it into a message, hands it to the app callback (process) and reports it.
package com.meizu.cloud.pushsdk.handler.impl;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.meizu.cloud.pushsdk.handler.HandlerCallback;
import com.meizu.cloud.pushsdk.handler.MessageV3;
import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.notification.NotificationCallback;

public abstract class BaseHandler {
    public static final String EXTRA_METHOD = "method";
    public static final String EXTRA_DEVICE_ID = "device_id";
    public static final String EXTRA_UPLOAD_PACKAGE = "upload_package";
    public static final String EXTRA_PACKAGE = "package_name";
    public static final String EXTRA_TASK_ID = "task_id";
    public static final String EXTRA_SEQ_ID = "seq_id";
    public static final String EXTRA_PUSH_TIMESTAMP = "push_timestamp";
    public static final String EXTRA_APP_ID = "app_id";

    private final Context context;
    private final HandlerCallback callback;

    public BaseHandler(Context context, HandlerCallback callback) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        this.callback = callback;
    }

    public abstract int getMessageType();

    public abstract boolean matchesIntent(Intent intent);

    public abstract Object parseIntent(Intent intent);

    public abstract void process(Object message, NotificationCallback notificationCallback);

    public void showMessage(Object message) {
    }

    public void onReport(Object message) {
    }

    /** The SDK's receiver hands each push Intent here: true when this handler took it. */
    public boolean handle(Intent intent, NotificationCallback notificationCallback) {
        if (intent == null || !matchesIntent(intent)) {
            return false;
        }
        Object message = parseIntent(intent);
        if (message == null) {
            return false;
        }
        showMessage(message);
        process(message, notificationCallback);
        onReport(message);
        return true;
    }

    public Context getContext() { return context; }
    public HandlerCallback getCallback() { return callback; }
    public HandlerCallback getHandlerCallback() { return callback; }

    public String getMessageMethod(Intent intent) { return intent.getStringExtra(EXTRA_METHOD); }
    public String getIntentMessageType(Intent intent) { return getMessageMethod(intent); }
    /** Without an Intent, the device's own id. */
    public String getDeviceId(Intent intent) {
        return intent == null ? com.meizu.cloud.pushsdk.core.util.DeviceUtils.getDeviceId(context) : intent.getStringExtra(EXTRA_DEVICE_ID);
    }
    public String getUploadPackageName(Intent intent) { return intent.getStringExtra(EXTRA_UPLOAD_PACKAGE); }
    public String getPackageName(Intent intent) { return intent.getStringExtra(EXTRA_PACKAGE); }
    public String getTaskId(Intent intent) { return intent.getStringExtra(EXTRA_TASK_ID); }
    public String getSeqId(Intent intent) { return intent.getStringExtra(EXTRA_SEQ_ID); }
    public String getPushTimestamp(Intent intent) { return intent.getStringExtra(EXTRA_PUSH_TIMESTAMP); }

    /** A message for another app (by its upload package) is left alone. */
    public boolean canHandle(int kind, String uploadPackageName) {
        return TextUtils.isEmpty(uploadPackageName) || uploadPackageName.equals(context.getPackageName());
    }

    /** A message is taken when the push package it came for is this app's. */
    public boolean canHandle(Object message, String pushPackageName) {
        return canHandle(getMessageType(), pushPackageName);
    }

    /** A notification message is JSON that names a title; anything else is a pass-through message. */
    public boolean isNotificationMessage(String message) {
        try {
            return new org.json.JSONObject(message).has("title");
        } catch (Exception e) {
            return false;
        }
    }

    /** The package a pass-through message names for its report, when it is JSON that names one. */
    public String parseTargetPackage(String message) {
        try {
            return new org.json.JSONObject(message).optString("package", null);
        } catch (Exception e) {
            return null;
        }
    }

    public String getAppId() {
        return context.getSharedPreferences("mz_push_preference", Context.MODE_PRIVATE).getString(EXTRA_APP_ID, null);
    }

    public void onNotificationClicked(MessageV3 message) {
        if (callback != null) {
            callback.onNotificationClicked(context, MzPushMessage.fromMessageV3(message));
        }
    }

    public void onAdvertisementClicked(MessageV3 message) {
        onNotificationClicked(message);
    }

    /** Opens what the click names: 0 the app's launch screen, 1 the named activity, 2 the web address. */
    public void handleClickAction(Context context, MessageV3 message) {
        Intent intent = null;
        switch (message.getClickType()) {
            case 0:
                intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                break;
            case 1:
                if (!TextUtils.isEmpty(message.getActivity())) {
                    intent = new Intent().setClassName(context.getPackageName(), message.getActivity());
                }
                break;
            case 2:
                if (!TextUtils.isEmpty(message.getWebUrl())) {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(message.getWebUrl()));
                }
                break;
            default:
                break;
        }
        if (intent == null) {
            return;
        }
        for (java.util.Map.Entry<String, String> param : message.getParamsMap().entrySet()) {
            intent.putExtra(param.getKey(), param.getValue());
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
