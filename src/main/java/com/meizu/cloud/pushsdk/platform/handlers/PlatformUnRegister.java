/*
 * Runs a push unregister request for one app and reports the result as an UnRegisterStatus. canRun
 * only lets the task run when appId and appKey are both non-empty. When they are not,
 * createErrorStatus supplies the error status. queryStatus calls unRegister, which skips the
 * network when no push id is stored for targetPackage and otherwise posts to apiClient. A server
 * reply that carries the same code as the local no-push-id reply clears the stored push id.
 * Results go out through sendUnRegisterStatus to targetPackage or, when that is empty, to this
 * app's own package.
 */
package com.meizu.cloud.pushsdk.platform.handlers;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringUnscrambler;

import com.meizu.cloud.log.Logger2;
import com.meizu.cloud.pushsdk.networking.error.ErrorInfo;
import com.meizu.cloud.pushsdk.networking.common.PushResponse;
import com.meizu.cloud.pushsdk.platform.PlatformMessageSender;
import com.meizu.cloud.pushsdk.platform.message.BasicPushStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;
import com.meizu.cloud.pushsdk.platform.request.PushRequestBuilder;
import com.meizu.cloud.pushsdk.support.DeviceIdUtils;
import com.meizu.cloud.pushsdk.util.PushPreferences;

import java.util.concurrent.ScheduledExecutorService;

public class PlatformUnRegister extends BasePushTask {

    /**
     * Delegates to the three-argument form, then sets the inherited checkPackage flag from the
     * caller's choice.
     */
    public PlatformUnRegister(Context context, PushRequestBuilder builder, ScheduledExecutorService executorService, boolean checkTargetPackage) {
        this(context, builder, executorService);
        this.checkPackage = checkTargetPackage;
    }

    public PlatformUnRegister(Context context, PushRequestBuilder builder, ScheduledExecutorService executorService) {
        // Passes null appId and appKey to the base class, so canRun is false unless they are
        // assigned later.
        this(context, null, null, builder, executorService);
    }

    public PlatformUnRegister(Context context, String appId, String appKey, PushRequestBuilder builder, ScheduledExecutorService scheduledExecutorService) {
        super(context, appId, appKey, builder, scheduledExecutorService);
    }

    @Override
    public void handleStatus(BasicPushStatus pushNotificationStatus) {
        // The cast assumes only UnRegisterStatus objects reach this handler; any other
        // BasicPushStatus subtype throws ClassCastException.
        sendUnRegisterStatus((UnRegisterStatus) pushNotificationStatus);
    }

    public void sendUnRegisterStatus(UnRegisterStatus pushNotificationStatus) {
        String packageName;
        // A null or empty targetPackage sends the status back to this app's own package instead.
        if(!TextUtils.isEmpty(targetPackage)) {
            packageName = targetPackage;
        } else {
            packageName = context.getPackageName();
        }
        PlatformMessageSender.sendUnRegisterStatus(context, packageName, pushNotificationStatus);
    }

    @Override
    public boolean canRun() {
        // TextUtils.isEmpty treats null and empty the same, so either kind of missing credential
        // blocks the task.
        return !TextUtils.isEmpty(this.appId) && !TextUtils.isEmpty(this.appKey);
    }

    @Override
    public BasicPushStatus createErrorStatus() {
        // Supplies the status used when canRun is false; isPackageChanged decides its message.
        return isPackageChanged();
    }

    @Override
    public Intent createIntent() {
        Intent mIntent = new Intent();
        // The intent carries appId, appKey, the caller's package name and the request type (32) as
        // four extras.
        mIntent.putExtra(StringUnscrambler._se_v1("").intern(), appId);
        mIntent.putExtra(StringUnscrambler._se_v1("").intern(), appKey);
        String callbackPackage = context.getPackageName();
        mIntent.putExtra(StringUnscrambler._se_v1("").intern(), callbackPackage);
        mIntent.putExtra(StringUnscrambler._se_v1("").intern(), getRequestType());
        return mIntent;
    }

    @Override
    public BasicPushStatus queryStatus() {
        return unRegister();
    }

    @Override
    public BasicPushStatus getFallbackStatus() {
        return getEmptyStatus();
    }

    @Override
    public int getRequestType() {
        return 32;
    }

    /**
     * Builds the error status with a fixed code. The message names the first missing credential,
     * checking appId before appKey; when both are present no message is set.
     */
    public UnRegisterStatus isPackageChanged() {
        UnRegisterStatus status = new UnRegisterStatus();
        status.setCode(StringUnscrambler._se_v1("").intern());
        if (TextUtils.isEmpty(appId)) {
            status.setMessage(StringUnscrambler._se_v1("").intern());
        } else if (TextUtils.isEmpty(appKey)) {
            status.setMessage(StringUnscrambler._se_v1("").intern());
        }
        return status;
    }

    public UnRegisterStatus unRegister() {
        PushResponse response;
        UnRegisterStatus status = new UnRegisterStatus();
        // Registration is judged only from the push id stored locally for targetPackage, without
        // asking the server.
        boolean isRegistered = !TextUtils.isEmpty(PushPreferences.getPushId(context, targetPackage));
        String code = StringUnscrambler._se_v1("").intern();
        // With nothing stored, the call returns a success status at once and makes no network
        // request.
        if (!isRegistered) {
            // Nothing stored for this package: report success without a request
            status.setCode(code);
            status.setMessage(StringUnscrambler._se_v1("").intern());
            status.setIsUnRegisterSuccess(true);
            return  status;
        }
        // The device id, not the stored push id, is what the unregister request sends.
        String pushId = DeviceIdUtils.getDeviceId(context);
        response = apiClient.postUnregister(appId, appKey, pushId);
        String TAG = StringUnscrambler._se_v1("").intern();
        if (response.isSuccess()) {
            // The UnRegisterStatus constructor parses the raw result string.
            UnRegisterStatus mStatus = new UnRegisterStatus((String) response.getResult());
            Logger2.log(TAG, StringUnscrambler._se_v1("").intern() + mStatus);
            // Only a reply with the same code as the no-push-id branch blanks the stored push id,
            // so the next call takes the local shortcut. Any other code leaves the stored id in
            // place.
            if (code.equals(mStatus.getCode())) {
                PushPreferences.putPushId(context, "", targetPackage);
            }
            return mStatus;
        } else {
            ErrorInfo errorInfo = response.getError();
            // The detail is logged only when present, before the status is filled.
            if (errorInfo.getDetail() != null) {
                Logger2.log(TAG, StringUnscrambler._se_v1("").intern()
                        + errorInfo.getCode() + StringUnscrambler._se_v1("").intern()
                        + errorInfo.getDetail());
            }
            // The numeric error code is stored as text so it fits the string code field.
            status.setCode(String.valueOf(errorInfo.getCode()));
            status.setMessage(errorInfo.getMessage());
            Logger2.log(TAG, StringUnscrambler._se_v1("").intern() + status);
            return status;
        }
    }

    /**
     * getFallbackStatus returns this, so the fallback is null.
     */
    public UnRegisterStatus getEmptyStatus() {
        return null;
    }
}
