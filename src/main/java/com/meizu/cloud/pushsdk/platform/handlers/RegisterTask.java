/*
 * Registers the app for a push id and reuses a cached id while it still matches the device and has
 * not expired. fetchRegisterStatus, reached through queryStatus, reads the saved push id and
 * expiry for targetPackage. When these are stale, it clears the saved id and posts appId, appKey
 * and the device id through apiClient, saving the new id with an absolute expiry in seconds on
 * success. If no device id is available yet, it schedules up to three retries on a second
 * executor, which re-run execute on the main looper through the handler. Results go through
 * PlatformMessageSender to the target package, or to this app when none is set.
 */
package com.meizu.cloud.pushsdk.platform.handlers;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringUnscrambler;

import com.meizu.cloud.log.Logger2;
import com.meizu.cloud.pushsdk.common.thread.pool.ThreadPoolHolder;
import com.meizu.cloud.pushsdk.networking.error.ErrorInfo;
import com.meizu.cloud.pushsdk.networking.common.PushResponse;
import com.meizu.cloud.pushsdk.platform.PlatformMessageSender;
import com.meizu.cloud.pushsdk.platform.PushIdUtils;
import com.meizu.cloud.pushsdk.platform.request.PushRequestBuilder;
import com.meizu.cloud.pushsdk.platform.message.BasicPushStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.support.DeviceIdUtils;
import com.meizu.cloud.pushsdk.util.MzSystemUtils;
import com.meizu.cloud.pushsdk.util.PushPreferences;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class RegisterTask extends BasePushTask {
    private ScheduledExecutorService executor2;
    private Handler handler;
    /**
     * Counts device-id retries; it is reset to 0 once a device id is present or the three retries
     * are used up.
     */
    private int retryCount = 0;

    public RegisterTask(Context context, String appId, String appKey, PushRequestBuilder pushRequest, ScheduledExecutorService scheduledExecutorService) {
        super(context, appId, appKey, pushRequest, scheduledExecutorService);
    }

    public RegisterTask(Context context, PushRequestBuilder pushRequest, ScheduledExecutorService scheduledExecutorService, boolean checkPackage) {
        this(context, pushRequest, scheduledExecutorService);
        this.checkPackage = checkPackage;
    }

    public RegisterTask(Context context, PushRequestBuilder pushRequest, ScheduledExecutorService scheduledExecutorService) {
        this(context, null, null, pushRequest, scheduledExecutorService);
        // Only this constructor chain sets executor2 and handler. Message 0 re-runs execute on the
        // main thread.
        this.executor2 = (ScheduledExecutorService) ThreadPoolHolder.getExecutor();
        this.handler = new Handler(context.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    RegisterTask.this.execute();
                }
            }
        };
    }

    public static Handler getHandler(RegisterTask task) {
        return task.handler;
    }

    // Fetches the device id off the main thread, then re-runs the task on the main looper
    public void scheduleRetry(long delay) {
        this.executor2.schedule(new Runnable() {
            @Override
            public void run() {
                // The returned id is not kept here; when execute runs again, fetchRegisterStatus
                // asks DeviceIdUtils again.
                DeviceIdUtils.getDeviceId(RegisterTask.this.context);
                RegisterTask.getHandler(RegisterTask.this).sendEmptyMessage(0);
            }
        }, delay, TimeUnit.SECONDS);
    }

    @Override
    public void handleStatus(BasicPushStatus pushstatus) {
        sendRegisterStatus((RegisterStatus) pushstatus);
    }

    public void sendRegisterStatus(RegisterStatus registerStatus) {
        // Falls back to this app's own package name when targetPackage is null or empty.
        PlatformMessageSender.send(this.context, !TextUtils.isEmpty(this.targetPackage) ? this.targetPackage : this.context.getPackageName(), registerStatus);
    }

    @Override
    public boolean canRun() {
        Logger2.d(StringUnscrambler._se_v1("").intern(), new StringBuilder(StringUnscrambler._se_v1("").intern()).append(MzSystemUtils.isBrandMeizu(this.context)).toString());
        // Only appId and appKey decide whether the task runs; both must be non-empty.
        if (TextUtils.isEmpty(this.appId) || TextUtils.isEmpty(this.appKey)) {
            return false;
        }
        return true;
    }

    /**
     * A cached id counts as fresh when either the full id or its PushIdUtils prefix starts with
     * the device id and the expiry has not passed; the time test is the same in both checks, so a
     * past expiry always means expired.
     */
    public boolean checkPushIdExpired(String pushId, int expireTime) {
        String deviceId = DeviceIdUtils.getDeviceId(this.context);
        boolean expired = isExpired(deviceId, pushId, expireTime);
        if (expired) {
            return isExpired(deviceId, PushIdUtils.getPrefix(pushId), expireTime);
        }
        return expired;
    }

    @Override
    public int getRequestType() {
        return 2;
    }

    @Override
    public BasicPushStatus createErrorStatus() {
        // Builds a status reporting the missing appId, or the missing appKey if appId is set; when
        // both are present, only the code is set.
        return isPackageChanged();
    }

    @Override
    public Intent createIntent() {
        // Request type 2 travels with the credentials and this app's package name.
        Intent intent = new Intent();
        intent.putExtra(StringUnscrambler._se_v1("").intern(), this.appId);
        intent.putExtra(StringUnscrambler._se_v1("").intern(), this.appKey);
        intent.putExtra(StringUnscrambler._se_v1("").intern(), this.context.getPackageName());
        intent.putExtra(StringUnscrambler._se_v1("").intern(), getRequestType());
        return intent;
    }

    @Override
    public BasicPushStatus queryStatus() {
        return fetchRegisterStatus();
    }

    @Override
    public BasicPushStatus getFallbackStatus() {
        // buildUnregisterStatus always returns null, so there is no fallback status.
        return buildUnregisterStatus();
    }

    public RegisterStatus isPackageChanged() {
        RegisterStatus registerStatus = new RegisterStatus();
        registerStatus.setCode(StringUnscrambler._se_v1("").intern());
        if (TextUtils.isEmpty(this.appId)) {
            registerStatus.setMessage(StringUnscrambler._se_v1("").intern());
        } else if (TextUtils.isEmpty(this.appKey)) {
            registerStatus.setMessage(StringUnscrambler._se_v1("").intern());
        }
        return registerStatus;
    }

    public RegisterStatus buildUnregisterStatus() {
        return null;
    }

    public RegisterStatus fetchRegisterStatus() {
        RegisterStatus registerStatus = new RegisterStatus();
        String pushId = PushPreferences.getPushId(this.context, this.targetPackage);
        int expireTime = PushPreferences.getExpireTime(this.context, this.targetPackage);
        if (checkPushIdExpired(pushId, expireTime)) {
            // The saved id is cleared before any network call, so a failed or retried request
            // leaves no cached id behind.
            PushPreferences.savePushId(this.context, "", this.targetPackage);
            String deviceId = DeviceIdUtils.getDeviceId(this.context);
            // With no device id, retries run with delays of 0, 10 and 20 seconds as retryCount
            // goes 0, 1, 2; on the fourth attempt the request is posted even with an empty device
            // id.
            if (TextUtils.isEmpty(deviceId) && this.retryCount < 3) {
                Logger2.i(StringUnscrambler._se_v1("").intern(), new StringBuilder(StringUnscrambler._se_v1("").intern()).append(this.retryCount * 10).append(StringUnscrambler._se_v1("").intern()).toString());
                scheduleRetry((long) (this.retryCount * 10));
                this.retryCount++;
                registerStatus.setCode(StringUnscrambler._se_v1("").intern());
                registerStatus.setMessage(StringUnscrambler._se_v1("").intern());
                return registerStatus;
            }
            this.retryCount = 0;
            PushResponse pushResponse = this.apiClient.postRegister(this.appId, this.appKey, deviceId);
            if (pushResponse.isSuccess()) {
                RegisterStatus registerStatus2 = new RegisterStatus((String) pushResponse.getData());
                Logger2.d(StringUnscrambler._se_v1("").intern(), new StringBuilder(StringUnscrambler._se_v1("").intern()).append(registerStatus2).toString());
                if (!TextUtils.isEmpty(registerStatus2.getPushId())) {
                    PushPreferences.savePushId(this.context, registerStatus2.getPushId(), this.targetPackage);
                    // The server expiry is relative, so it is stored as an absolute time in
                    // seconds, for example now 5000 plus 3600 saves 8600.
                    PushPreferences.saveExpireTime(this.context, (int) ((System.currentTimeMillis() / 1000) + ((long) registerStatus2.getExpireTime())), this.targetPackage);
                }
                return registerStatus2;
            }
            ErrorInfo errorInfo = pushResponse.getError();
            // The detail is logged only when present, but the code and message are always copied
            // into the status.
            if (errorInfo.getDetail() != null) {
                Logger2.d(StringUnscrambler._se_v1("").intern(), new StringBuilder(StringUnscrambler._se_v1("").intern()).append(errorInfo.getCode()).append(StringUnscrambler._se_v1("").intern()).append(errorInfo.getDetail()).toString());
            }
            // The numeric error code is turned into the status code string.
            registerStatus.setCode(new StringBuilder().append(errorInfo.getCode()).append("").toString());
            registerStatus.setMessage(errorInfo.getMessage());
            Logger2.d(StringUnscrambler._se_v1("").intern(), new StringBuilder(StringUnscrambler._se_v1("").intern()).append(registerStatus).toString());
            return registerStatus;
        }
        // The cached id is still valid, so it is returned without a network call.
        registerStatus.setCode(StringUnscrambler._se_v1("").intern());
        registerStatus.setMessage(StringUnscrambler._se_v1("").intern());
        registerStatus.setPushId(pushId);
        // Turns the saved absolute expiry back into remaining seconds, so 8600 saved, read at
        // 6000, gives 2600.
        registerStatus.setExpireTime((int) (((long) expireTime) - (System.currentTimeMillis() / 1000)));
        return registerStatus;
    }

    private boolean isExpired(String deviceId, String pushId, int expireTime) {
        // An empty device id or push id always counts as expired; otherwise the id must start with
        // the device id and the current seconds must not exceed expireTime, so expiry 1000 at time
        // 1001 is expired.
        if (!TextUtils.isEmpty(deviceId) && !TextUtils.isEmpty(pushId)) {
            return !pushId.startsWith(deviceId) || System.currentTimeMillis() / 1000 > ((long) expireTime);
        } else {
            return true;
        }
    }
}
