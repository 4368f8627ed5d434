/*
 * Sends one of four tag-related requests chosen by mode and returns the server's reply as a
 * SubTagsStatus. mode starts at 3 and is changed through isSpecialCode, and modes 0 and 1 also
 * pass extraParam. queryStatus runs executeRequest, handleStatus delivers the result to
 * targetPackage or to the own package, and fallbackStatus always returns null and changes no
 * state.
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
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.request.PushRequestBuilder;

import java.util.concurrent.ScheduledExecutorService;

public class SubTagsPushTask extends BasePushTask {

    /**
     * 0 calls postToken, 1 calls postFeedback, 2 calls postAlias and 3 calls postReport; any other
     * value sends nothing.
     */
    private int mode = 3;
    private String pushId;


    public SubTagsPushTask(Context context, PushRequestBuilder pushRequestBuilder, ScheduledExecutorService executedExecutorService) {
        // Passes null appId, appKey and pushId, so canRun returns false until all three hold
        // non-empty values.
        this(context, null, null, null, pushRequestBuilder,executedExecutorService);
    }

    public SubTagsPushTask(Context context, PushRequestBuilder pushRequestBuilder, ScheduledExecutorService executedExecutorService, boolean byServer) {
        this(context, pushRequestBuilder, executedExecutorService);
        checkPackage = byServer;
    }

    public SubTagsPushTask(Context context, String appId, String appKey, PushRequestBuilder pushRequestBuilder, ScheduledExecutorService executedExecutorService) {
        super(context, appId, appKey, pushRequestBuilder,executedExecutorService);
    }

    public SubTagsPushTask(Context context, String appId, String appKey, String pushId, PushRequestBuilder apiClient, ScheduledExecutorService scheduledExecutorService) {
        this(context, appId, appKey, apiClient,scheduledExecutorService);
        this.pushId = pushId;
    }

    public void isSpecialCode(int specialCode) {
        this.mode = specialCode;
    };


    @Override
    public boolean canRun() {
        // All three identifiers must be non-empty; when one is missing, createErrorStatus names
        // the first missing one.
        return !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(pushId);
    }

    @Override
    public BasicPushStatus createErrorStatus() {
        return isPackageChanged();
    }

    @Override
    public Intent createIntent() {
        Intent intent = new Intent();
        intent.putExtra(StringUnscrambler._se_v1("").intern(), appId);
        intent.putExtra(StringUnscrambler._se_v1("").intern(), appKey);
        intent.putExtra(StringUnscrambler._se_v1("").intern(), context.getPackageName());
        intent.putExtra(StringUnscrambler._se_v1("").intern(), pushId);
        intent.putExtra(StringUnscrambler._se_v1("").intern(), getRequestType());
        intent.putExtra(StringUnscrambler._se_v1("").intern(), mode);
        // extraParam stays null here unless setExtraParam was called first.
        intent.putExtra(StringUnscrambler._se_v1("").intern(), extraParam);
        return intent;
    }

    @Override
    public BasicPushStatus queryStatus() {
        return executeRequest();
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    @Override
    public BasicPushStatus getFallbackStatus() {
        return fallbackStatus();
    }

    @Override
    public int getRequestType() {
        // Fixed request type for this task; createIntent also writes it into the intent.
        return 4;
    }


    @Override
    public void handleStatus(BasicPushStatus basicPushStatus) {
        sendStatus((SubTagsStatus) basicPushStatus);
    }

    public void sendStatus(SubTagsStatus basicPushStatus) {
        // Falls back to the own package when targetPackage is empty.
        PlatformMessageSender.sendSubTags(context, TextUtils.isEmpty(targetPackage) ? context.getPackageName() : targetPackage, basicPushStatus);
    }

    public SubTagsStatus isPackageChanged() {
        SubTagsStatus subTagsStatus = new SubTagsStatus();
        // The code is fixed. The message names the first empty value among appId, appKey and
        // pushId, and stays unset when none is empty.
        subTagsStatus.setCode(StringUnscrambler._se_v1("").intern());
        if (TextUtils.isEmpty(appId)) {
            subTagsStatus.setMessage(StringUnscrambler._se_v1("").intern());
        } else if (TextUtils.isEmpty(appKey)) {
            subTagsStatus.setMessage(StringUnscrambler._se_v1("").intern());
        } else if (TextUtils.isEmpty(pushId)) {
            subTagsStatus.setMessage(StringUnscrambler._se_v1("").intern());
        }
        return subTagsStatus;
    }


    public void setExtraParam(String extraParam) {
        this.extraParam = extraParam;
    }

    /**
     * Only modes 0 and 1 send this value to the server.
     */
    private String extraParam;

    public SubTagsStatus executeRequest() {
        SubTagsStatus status = new SubTagsStatus();
        PushResponse pushResponse = null;
        switch (mode) {
            case 0:
                pushResponse = apiClient.postToken(appId, appKey, pushId,extraParam);
                break;
            case 1:
                pushResponse = apiClient.postFeedback(appId, appKey, pushId,extraParam);
                break;
            case 2:
                pushResponse = apiClient.postAlias(appId, appKey, pushId);
                break;
            case 3:
                pushResponse = apiClient.postReport(appId, appKey, pushId);
                break;
        }
        final String TAG = StringUnscrambler._se_v1("").intern();
        // A null response, from a mode outside 0–3 or a null return from the client, makes
        // executeRequest return null instead of an error status.
        if (pushResponse == null) {
            Logger2.log(TAG, StringUnscrambler._se_v1("").intern());
            return null;
        }
        if (pushResponse.isSuccess()) {
            // On success, the empty status is replaced by one parsed from the result string.
            status = new SubTagsStatus((String) pushResponse.getResult());
            Logger2.log(TAG, StringUnscrambler._se_v1("").intern() + status);
        } else {
            ErrorInfo errorInfo = pushResponse.getError();
            if (errorInfo.getErrorBody() != null) {
                Logger2.log(TAG, StringUnscrambler._se_v1("").intern() + errorInfo.getErrorCode() + StringUnscrambler._se_v1("").intern() + errorInfo.getErrorBody());
            }
            // On failure, the error code becomes the status code as a string and the error detail
            // becomes the message.
            status.setCode(String.valueOf(errorInfo.getErrorCode()));
            status.setMessage(errorInfo.getErrorDetail());
            Logger2.log(TAG, StringUnscrambler._se_v1("").intern() + status);
        }
        return status;
    }

    public SubTagsStatus fallbackStatus() {
        // Always returns null, so this task applies nothing locally.
        return null;
    }

}
