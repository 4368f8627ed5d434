package com.meizu.cloud.pushsdk.handler.upload;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringUnscrambler;

import com.meizu.cloud.log.Logger2;
import com.meizu.cloud.pushsdk.handler.HandlerCallback;
import com.meizu.cloud.pushsdk.handler.impl.BaseHandler;
import com.meizu.cloud.pushsdk.handler.message.MessageConfig;
import com.meizu.cloud.pushsdk.handler.message.PushEnvelope;
import com.meizu.cloud.pushsdk.notification.NotificationCallback;
import com.meizu.cloud.pushsdk.util.MzSystemUtils;
import com.meizu.cloud.pushsdk.util.MessageReporter;
import com.meizu.cloud.pushsdk.util.NetworkUtils2;
import com.meizu.cloud.pushsdk.platform.request.PlatformClient;
import com.meizu.cloud.pushsdk.networking.common.PushResponse;

import java.io.File;

public class LogUploadHandler extends BaseHandler {
    public LogUploadHandler(Context mContext, HandlerCallback callback) {
        super(mContext, callback);
    }

    @Override
    public int getMessageType() {
        return 64 * 1024;
    }

    public void reportLog(MessageConfig messageConfig) {
        MessageReporter.report(this.getContext(), this.getContext().getPackageName(),
                messageConfig.getTarget().getExtraInfo().getName(), messageConfig.getTarget().getExtraInfo().getTarget(),
                messageConfig.getTarget().getExtraInfo().getAction(), messageConfig.getTarget().getExtraInfo().getText());
    }

    public void uploadLog(MessageConfig messageConfig, NotificationCallback callback) {
        File file = null;
        String errorMsg = null;
        String logTag = StringUnscrambler.unscramble("").intern();
        Logger2.flush();
        String pkg = messageConfig.getTarget().getExtraInfo().getTarget();
        String taskId = messageConfig.getTarget().getExtraInfo().getName();
        int sdkVersion = Build.VERSION.SDK_INT;

        String zipFileName = StringUnscrambler.unscramble("").intern();
        String separator = StringUnscrambler.unscramble("").intern();
        String path = null;
        if (sdkVersion >= 29) {
            path = MzSystemUtils.getDocumentsPath(this.getContext())
                    + StringUnscrambler.unscramble("").intern() + pkg + separator + taskId + zipFileName;
        } else {
            path = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + StringUnscrambler.unscramble("").intern() + pkg + separator + taskId + zipFileName;
        }
        ZipFileArchiver fileArchiver = new ZipFileArchiver(path);
        try {
            fileArchiver.zip(messageConfig.getTags());
            file = new File(path);
        } catch (Exception e) {
            errorMsg = e.getMessage();
            String errmsg = StringUnscrambler.unscramble("").intern();
            String logMsg = new StringBuilder(errmsg).append(errorMsg).toString();
            Logger2.error(logTag, logMsg);
        }
        if (file != null && (file.length() / 1024) > messageConfig.getCount()) {
            errorMsg = StringUnscrambler.unscramble("").intern();
        } else {
            if (messageConfig.getEnabled() && !NetworkUtils2.isWifiConnected(this.getContext())) {
                errorMsg = StringUnscrambler.unscramble("").intern();
            }
        }

        PushResponse<String> response = PlatformClient.getInstance(getContext())
                .uploadLogFile(messageConfig.getTarget().getExtraInfo().getTarget(), messageConfig.getTarget().getExtraInfo().getName(), errorMsg, file);
        if (response == null || !response.isSuccess()) {
            if (response != null) {
                String errmsg = StringUnscrambler.unscramble("").intern();
                String logMsg = new StringBuilder(errmsg).append(response.getCode()).append(response.getBody()).toString();
                Logger2.debug(logTag, logMsg);
            } else {
                Logger2.debug(logTag, StringUnscrambler.unscramble("").intern());
            }
        } else {
            if (file != null) {
                file.delete();
            }
            String errmsg = StringUnscrambler.unscramble("").intern();
            String logMsg = new StringBuilder(errmsg).append(response.getBody()).toString();
            Logger2.error(logTag, logMsg);
        }
    }

    @Override
    public void process(Object object, NotificationCallback callback) {
        MessageConfig messageConfig = (MessageConfig) object;
        uploadLog(messageConfig, callback);
    }

    @Override
    public boolean matchesIntent(Intent intent) {
        Logger2.debug(StringUnscrambler.unscramble("").intern(),
                StringUnscrambler.unscramble("").intern());
        int currentRetryCount = 0;
        String recvMessage = intent.getStringExtra(StringUnscrambler.unscramble("").intern());
        if (!TextUtils.isEmpty(recvMessage)) {
            PushEnvelope envelope = PushEnvelope.fromJson(recvMessage);
            if (envelope.getRetryConfig() != null) {
                currentRetryCount = envelope.getRetryConfig().getRetryCount();
            }
        }
        return StringUnscrambler.unscramble("").intern().equals(intent.getAction()) &&
                StringUnscrambler.unscramble("").intern().equals(String.valueOf(currentRetryCount));
    }

    @Override
    public void onReport(Object data) {
        MessageConfig messageConfig = (MessageConfig) data;
        reportLog(messageConfig);
    }

    @Override
    public Object parseIntent(Intent intent) {
        return parseLogData(intent);
    }

    public MessageConfig parseLogData(Intent intent) {
        String taskId = intent.getStringExtra(StringUnscrambler.unscramble("").intern());
        String taskStatus = intent.getStringExtra(StringUnscrambler.unscramble("").intern());
        String ttl = intent.getStringExtra(StringUnscrambler.unscramble("").intern());
        String wifionly = intent.getStringExtra(StringUnscrambler.unscramble("").intern());
        MessageConfig messageConfig = new MessageConfig(wifionly, taskId, ttl, taskStatus);
        return messageConfig;
    }

}
