/*
 * Sends a push switch change or a switch status check to the server, and skips the request when
 * the stored switches already match and the last request for this package and mode succeeded.
 * queryStatus runs executeRequest, which asks applySwitch to pick a server call from mode (set
 * through isSpecialCode) and the requested value enabled2. applySwitch writes the preferences
 * first and marks the package and mode as pending in switchCache. A successful reply carrying the
 * default code clears that mark and copies the server's switches into the preferences.
 * handleStatus delivers the status to the target package, and fallbackStatus applies the requested
 * value locally without any server call.
 */
package com.meizu.cloud.pushsdk.platform.handlers;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringUnscrambler;

import com.meizu.cloud.log.Logger2;
import com.meizu.cloud.pushsdk.networking.common.PushResponse;
import com.meizu.cloud.pushsdk.networking.error.ErrorInfo;
import com.meizu.cloud.pushsdk.platform.PlatformMessageSender;
import com.meizu.cloud.pushsdk.platform.message.BasicPushStatus;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.request.PushRequestBuilder;
import com.meizu.cloud.pushsdk.util.PushPreferences;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;

public class PushSwitchTask extends BasePushTask {

    /**
     * Selects the operation: 0 sets the notification switch, 1 sets the through switch, 2 checks
     * the switch status, and 3 sets both switches; any other value makes applySwitch send nothing.
     */
    private int mode = 0;
    private String pushId;
    /**
     * The requested switch value, used by modes 0, 1 and 3 but ignored by mode 2.
     */
    private boolean enabled2;
    /**
     * Keyed by targetPackage, a separator and mode. True means a request was sent and not yet
     * confirmed, false means the last request returned the default code, and a missing key counts
     * the same as true.
     */
    private final Map<String, Boolean> switchCache = new HashMap<String, Boolean>();

    public PushSwitchTask(Context context, PushRequestBuilder pushRequestBuilder, ScheduledExecutorService executedExecutorService) {
        // Passes null appId, appKey and pushId, so canRun returns false until all three hold
        // non-empty values.
        this(context, null, null, null, pushRequestBuilder, executedExecutorService);
    }

    public PushSwitchTask(Context context, PushRequestBuilder pushRequestBuilder, ScheduledExecutorService executedExecutorService, boolean byServer) {
        this(context, pushRequestBuilder, executedExecutorService);
        // byServer goes into the inherited checkPackage, which executeRequest checks together with
        // enabled before it sends switch-change notifications.
        checkPackage = byServer;
    }

    public PushSwitchTask(Context context, String appId, String appKey, PushRequestBuilder pushRequestBuilder, ScheduledExecutorService executedExecutorService) {
        super(context, appId, appKey, pushRequestBuilder, executedExecutorService);
    }

    public PushSwitchTask(Context context, String appId, String appKey, String pushId, PushRequestBuilder apiClient, ScheduledExecutorService scheduledExecutorService) {
        this(context, appId, appKey, apiClient, scheduledExecutorService);
        this.pushId = pushId;
    }

    public void isSpecialCode(int specialCode) {
        this.mode = specialCode;
    }

    ;


    @Override
    public boolean canRun() {
        // All three identifiers must be non-empty; when one is missing, createErrorStatus reports
        // which.
        return !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(pushId);
    }

    @Override
    public BasicPushStatus createErrorStatus() {
        // isPackageChanged builds this status, with a message naming the first missing identifier.
        return isPackageChanged();
    }

    public void setEnabled2(boolean b) {
        this.enabled2 = b;
    }

    @Override
    public Intent createIntent() {
        Intent intent = new Intent();
        // The extras carry appId, appKey, the calling package name, pushId, the request type, mode
        // and the requested value.
        intent.putExtra(StringUnscrambler._se_v1("").intern(), appId);
        intent.putExtra(StringUnscrambler._se_v1("").intern(), appKey);
        intent.putExtra(StringUnscrambler._se_v1("").intern(), context.getPackageName());
        intent.putExtra(StringUnscrambler._se_v1("").intern(), pushId);
        intent.putExtra(StringUnscrambler._se_v1("").intern(), getRequestType());
        intent.putExtra(StringUnscrambler._se_v1("").intern(), mode);
        // The requested value is sent as one of two strings chosen by enabled2, not as a boolean
        // extra.
        intent.putExtra(StringUnscrambler._se_v1("").intern(), enabled2 ? StringUnscrambler._se_v1("").intern() : StringUnscrambler._se_v1("").intern());
        return intent;
    }

    @Override
    public BasicPushStatus queryStatus() {
        return executeRequest();
    }


    @Override
    public BasicPushStatus getFallbackStatus() {
        return fallbackStatus();
    }

    @Override
    public int getRequestType() {
        // Fixed request type for this task; createIntent also writes it into the intent.
        return 16;
    }


    @Override
    public void handleStatus(BasicPushStatus basicPushStatus) {
        sendStatus((PushSwitchStatus) basicPushStatus);
    }

    public void sendStatus(PushSwitchStatus pushSwitchStatus) {
        // Goes to targetPackage, or to the own package when targetPackage is empty; every
        // preference helper below uses the same fallback.
        PlatformMessageSender.sendPushSwitchStatus(context, TextUtils.isEmpty(targetPackage) ? context.getPackageName() : targetPackage, pushSwitchStatus);
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    public PushSwitchStatus isPackageChanged() {
        // The code is fixed. The message is chosen by the first empty value among appId, appKey
        // and pushId, in that order, and stays unset when none is empty.
        PushSwitchStatus switchStatus = new PushSwitchStatus();
        switchStatus.setCode(StringUnscrambler._se_v1("").intern());
        if (TextUtils.isEmpty(appId)) {
            switchStatus.setMessage(StringUnscrambler._se_v1("").intern());
        } else if (TextUtils.isEmpty(appKey)) {
            switchStatus.setMessage(StringUnscrambler._se_v1("").intern());
        } else if (TextUtils.isEmpty(pushId)) {
            switchStatus.setMessage(StringUnscrambler._se_v1("").intern());
        }
        return switchStatus;
    }

    public PushSwitchStatus executeRequest() {
        PushSwitchStatus status = new PushSwitchStatus();
        status.setPushId(pushId);
        // defaultCode is both the starting code and the success marker checked below, so a status
        // answered from local state keeps it.
        String defaultCode = StringUnscrambler._se_v1("").intern();
        status.setCode(defaultCode);
        PushResponse<String> response = applySwitch(status);
        final String TAG = StringUnscrambler._se_v1("").intern();
        // A null response means applySwitch filled the status from the preferences without a
        // request.
        if (response != null) {
            if (response.isSuccess()) {
                PushSwitchStatus remotePushStatus = new PushSwitchStatus(response.getResult());
                Logger2.log(TAG, StringUnscrambler._se_v1("").intern() + remotePushStatus);
                status.setCode(remotePushStatus.getCode());
                status.setMessage(remotePushStatus.getMessage());
                // Only a server code equal to defaultCode clears the pending mark and copies the
                // server's switches into the preferences. Any other code leaves the mark true, so
                // the next call contacts the server again even when the preferences match.
                if (defaultCode.equals(status.getCode())) {
                    cacheSwitchState(false);
                    Logger2.log(TAG, StringUnscrambler._se_v1("").intern());
                    status.setSwitchNotificationMessage(remotePushStatus.isSwitchNotificationMessage());
                    status.setSwitchThroughMessage(remotePushStatus.isSwitchThroughMessage());
                    setNotificationEnabled(remotePushStatus.isSwitchNotificationMessage());
                    setThroughEnabled(remotePushStatus.isSwitchThroughMessage());
                }
            } else {
                // On failure the status takes the error code as a string and the error detail as
                // its message, and the pending mark stays true.
                ErrorInfo errorInfo = response.getError();
                if (errorInfo.getErrorBody() != null) {
                    Logger2.log(TAG, StringUnscrambler._se_v1("").intern() + errorInfo.getErrorCode() + StringUnscrambler._se_v1("").intern() + errorInfo.getErrorBody());
                }
                status.setCode(String.valueOf(errorInfo.getErrorCode()));
                status.setMessage(errorInfo.getErrorDetail());
                Logger2.log(TAG, StringUnscrambler._se_v1("").intern() + status);
            }
        }
        Logger2.log(TAG, StringUnscrambler._se_v1("").intern() + checkPackage + StringUnscrambler._se_v1("").intern() + enabled);
        // Runs after every outcome, including a null or failed response, whenever the inherited
        // checkPackage is true and enabled is false.
        if (checkPackage
                && enabled == false
                ) {
            sendSwitchMessages();
        }
        return status;
    }

    public PushSwitchStatus fallbackStatus() {
        // Writes enabled2 straight into the preferences without contacting the server and always
        // returns null. Mode 2 and any value outside 0–3 change nothing.
        switch (mode) {
            case 0:
                setNotificationEnabled(enabled2);
                break;
            case 1:
                setThroughEnabled(enabled2);
                break;
            case 2:
                // a status check changes no switch
                break;
            case 3:
                saveSwitchSettings(enabled2);
                break;
        }
        return null;
    }

    // Returns null when no server request is needed; the status is then filled from local state.
    private PushResponse<String> applySwitch(PushSwitchStatus pushSwitchStatus) {
        // A mode sends a request when the stored switch differs from enabled2 or isSwitchCached
        // returns true. Before sending, it marks the state pending and writes the preferences, so
        // a failed request keeps the new value and forces a retry. Example in mode 0 with enabled2
        // true and the stored notification switch false: the values differ, so the state is
        // marked, the switch is saved as true and postStatus runs. After a default-code reply, a
        // repeat call finds true equal to true and the mark false, so it returns null.
        switch (mode) {
            case 0:
                pushSwitchStatus.setMessage(StringUnscrambler._se_v1("").intern());
                if (isNotificationEnabled() != enabled2 || isSwitchCached()) {
                    cacheSwitchState(true);
                    setNotificationEnabled(enabled2);
                    return apiClient.postStatus(appId, appKey, pushId, mode, enabled2);
                } else {
                    pushSwitchStatus.setSwitchNotificationMessage(enabled2);
                    pushSwitchStatus.setSwitchThroughMessage(isThroughEnabled());
                    break;
                }
            case 1:
                pushSwitchStatus.setMessage(StringUnscrambler._se_v1("").intern());
                if (isThroughEnabled() != enabled2 || isSwitchCached()) {
                    cacheSwitchState(true);
                    setThroughEnabled(enabled2);
                    return apiClient.postStatus(appId, appKey, pushId, mode, enabled2);
                } else {
                    pushSwitchStatus.setSwitchNotificationMessage(isNotificationEnabled());
                    pushSwitchStatus.setSwitchThroughMessage(enabled2);
                    break;
                }
            case 2:
                pushSwitchStatus.setMessage(StringUnscrambler._se_v1("").intern());
                // Mode 2 changes no preference. It asks the server when either saved flag is false
                // or a request is pending, and otherwise reports both stored switches.
                if (!isSwitchOn() || !isSwitchConfirmed() || isSwitchCached()) {
                    cacheSwitchState(true);
                    return apiClient.postSubscribe(appId, appKey, pushId);
                } else {
                    pushSwitchStatus.setSwitchNotificationMessage(isNotificationEnabled());
                    pushSwitchStatus.setSwitchThroughMessage(isThroughEnabled());
                    break;
                }
            case 3:

                pushSwitchStatus.setMessage(StringUnscrambler._se_v1("").intern());
                // Mode 3 needs both stored switches to equal enabled2 before it skips the request,
                // and it writes both switches before calling postLog.
                if (isNotificationEnabled() != enabled2 || isThroughEnabled() != enabled2 || isSwitchCached()) {
                    cacheSwitchState(true);
                    saveSwitchSettings(enabled2);
                    return apiClient.postLog(appId, appKey, pushId, enabled2);
                } else {
                    pushSwitchStatus.setSwitchNotificationMessage(enabled2);
                    pushSwitchStatus.setSwitchThroughMessage(enabled2);
                    break;
                }

        }
        return null;
    }

    private void setNotificationEnabled(boolean checked) {
        PushPreferences.setNotificationMessageSwitch(context,
                TextUtils.isEmpty(targetPackage) ? context.getPackageName() : targetPackage,
                checked);
    }

    private void setThroughEnabled(boolean checked) {
        PushPreferences.setThroughMessageSwitch(context,
                TextUtils.isEmpty(targetPackage) ? context.getPackageName() : targetPackage,
                checked);
    }

    private void saveSwitchSettings(boolean b) {
        PushPreferences.setNotificationMessageSwitch(context,
                TextUtils.isEmpty(targetPackage) ? context.getPackageName() : targetPackage,
                b);
        PushPreferences.setThroughMessageSwitch(context,
                TextUtils.isEmpty(targetPackage) ? context.getPackageName() : targetPackage,
                b);
    }

    private void cacheSwitchState(boolean state) {
        // A null targetPackage becomes the text "null" in the key, so every call without a target
        // package shares one entry per mode.
        switchCache.put(targetPackage + StringUnscrambler._se_v1("").intern() + mode, state);
    }

    /**
     * @return false only when the state for this package and mode is cached as false
     */
    private boolean isSwitchCached() {

        // Example with a missing key: get returns null, so the inner condition is false and the
        // result is true, which sends the first request for each package and mode to the server.
        boolean result = !(switchCache.get(targetPackage + StringUnscrambler._se_v1("").intern() + mode) != null
                &&
                !switchCache.get(targetPackage + StringUnscrambler._se_v1("").intern() + mode));

        Logger2.log(StringUnscrambler._se_v1("").intern(),
                StringUnscrambler._se_v1("").intern()
                        + targetPackage
                        + StringUnscrambler._se_v1("").intern() + mode + StringUnscrambler._se_v1("").intern() + result);
        return result;
    }

    private void sendSwitchMessages() {
        // Modes 0 and 1 send one notification for their own switch, mode 3 sends one for switch 0
        // and one for switch 1, and mode 2 sends none.
        switch (mode) {
            case 0:
            case 1:
                PlatformMessageSender.notifySwitchChanged(context, mode, enabled2, targetPackage);
                break;
            case 3:
                PlatformMessageSender.notifySwitchChanged(context, 0, enabled2, targetPackage);
                PlatformMessageSender.notifySwitchChanged(context, 1, enabled2, targetPackage);
                break;
        }
    }

    private boolean isNotificationEnabled() {
        return PushPreferences.isNotificationMessageSwitchOn(context,
                TextUtils.isEmpty(targetPackage) ? context.getPackageName() : targetPackage);
    }

    /**
     * Reads the saved flag for the notification switch; only the mode 2 check uses it.
     */
    private boolean isSwitchOn() {
        return PushPreferences.isNotificationSwitchSaved(context,
                TextUtils.isEmpty(targetPackage) ? context.getPackageName() : targetPackage);
    }

    private boolean isThroughEnabled() {
        return PushPreferences.isThroughMessageSwitchOn(context,
                TextUtils.isEmpty(targetPackage) ? context.getPackageName() : targetPackage);
    }

    /**
     * Reads the saved flag for the through switch; only the mode 2 check uses it.
     */
    private boolean isSwitchConfirmed() {
        return PushPreferences.isThroughSwitchSaved(context,
                TextUtils.isEmpty(targetPackage) ? context.getPackageName() : targetPackage);
    }


}
