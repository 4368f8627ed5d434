/*
 * Builds and runs requests that clear the notifications a package has posted: all of them, those
 * with given ids, or those with a given alias. The caller sets the mode, alias and ids first.
 * canRun checks that the chosen mode has the input it needs, createIntent and createIntents turn
 * that input into intents carrying the package name, request type 64 and the mode, and queryStatus
 * cancels the notifications directly through NotificationHelper. The enabled flag comes from
 * MinSdkChecker at construction, and createErrorStatus, queryStatus and getFallbackStatus all
 * return null.
 */
package com.meizu.cloud.pushsdk.platform.handlers;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringUnscrambler;

import com.meizu.cloud.log.Logger2;
import com.meizu.cloud.pushsdk.notification.archive.NotificationHelper;
import com.meizu.cloud.pushsdk.platform.request.PushRequestBuilder;
import com.meizu.cloud.pushsdk.platform.message.BasicPushStatus;
import com.meizu.cloud.pushsdk.util.MinSdkChecker;

import java.util.concurrent.ScheduledExecutorService;

public class NotificationPushTask extends BasePushTask {
    /**
     * Read only in mode 2; canRun rejects mode 2 while this is null or empty.
     */
    private String alias;
    // 0: all notifications of the package, 1: by notification id, 2: by alias
    private int mode;
    /**
     * setTargetIds keeps the array it is given, so later changes by a caller who passed an array
     * show up here; read in mode 1 and by createIntents.
     */
    private int[] targetIds;

    /**
     * Delegates with null appId, appKey and request builder, then sets checkPackage after the
     * super constructor has run.
     */
    public NotificationPushTask(Context context, ScheduledExecutorService scheduledExecutorService, boolean needCheckPackage) {
        this(context, null, null, null, scheduledExecutorService);
        this.checkPackage = needCheckPackage;
    }

    public NotificationPushTask(Context context, String appId, String appKey, PushRequestBuilder pushRequest, ScheduledExecutorService scheduledExecutorService) {
        super(context, appId, appKey, pushRequest, scheduledExecutorService);
        // The task is enabled only when small-icon support is reported; queryStatus checks the
        // same flag in mode 0 to decide whether to call cancelAll as well.
        boolean isSupportSetDrawableSmallIcon = MinSdkChecker.isSupportSetDrawableSmallIcon();
        this.enabled = isSupportSetDrawableSmallIcon;
    }

    /**
     * Sets the mode described on the field; any value other than 0, 1 or 2 makes canRun return
     * false.
     */
    public void isSpecialCode(int mode) {
        this.mode = mode;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setTargetIds(int... targetIds) {
        this.targetIds = targetIds;
    }

    @Override
    public void handleStatus(BasicPushStatus pushstatus) {
    }

    @Override
    public boolean canRun() {
        // Each mode needs its own input, for example mode 1 with an empty id array gives false,
        // mode 2 with alias "" gives false, and mode 3 falls through to false.
        switch (this.mode) {
            case 1:
                if (this.targetIds != null && this.targetIds.length > 0) {
                    return true;
                }
                break;
            case 2:
                if (!TextUtils.isEmpty(this.alias)) {
                    return true;
                }
                break;
            case 0:
                return true;
        }
        return false;
    }

    @Override
    public int getRequestType() {
        // The same type code is written into every intent built below.
        return 64;
    }

    @Override
    public BasicPushStatus createErrorStatus() {
        return null;
    }

    @Override
    public Intent createIntent() {
        Intent intent = new Intent();
        intent.putExtra(StringUnscrambler._se_v1("").intern(), this.context.getPackageName());
        intent.putExtra(StringUnscrambler._se_v1("").intern(), getRequestType());
        intent.putExtra(StringUnscrambler._se_v1("").intern(), this.mode);
        // Mode 1 yields no single intent because createIntents builds one per id; mode 0 and
        // unknown modes get only the three base extras.
        switch (this.mode) {
            case 1:
                return null;
            case 2:
                intent.putExtra(StringUnscrambler._se_v1("").intern(), this.alias);
                return intent;
            default:
                return intent;
        }
    }

    @Override
    public Intent[] createIntents() {
        // A null id array gives a null result, while an empty array gives an empty intents array.
        if (this.targetIds == null) {
            return null;
        }
        Intent[] intents = new Intent[this.targetIds.length];
        for (int i = 0; i < this.targetIds.length; i++) {
            Logger2.i(StringUnscrambler._se_v1("").intern(), new StringBuilder(StringUnscrambler._se_v1("").intern()).append(this.targetIds[i]).append(StringUnscrambler._se_v1("").intern()).toString());
            Intent intent = new Intent();
            intent.putExtra(StringUnscrambler._se_v1("").intern(), this.context.getPackageName());
            intent.putExtra(StringUnscrambler._se_v1("").intern(), getRequestType());
            intent.putExtra(StringUnscrambler._se_v1("").intern(), this.mode);
            // Each id is sent as its decimal string, so id 7 becomes "7".
            intent.putExtra(StringUnscrambler._se_v1("").intern(), new StringBuilder().append(this.targetIds[i]).toString());
            intents[i] = intent;
        }
        return intents;
    }

    @Override
    public BasicPushStatus queryStatus() {
        switch (this.mode) {
            case 0:
                // Without small-icon support, everything is cancelled first, and the per-package
                // cancel below still runs in that case.
                if (!MinSdkChecker.isSupportSetDrawableSmallIcon()) {
                    Logger2.d(StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern());
                    NotificationHelper.cancelAll(this.context);
                }
                NotificationHelper.cancelByPackage(this.context, this.targetPackage);
                break;
            case 1:
                // With null ids nothing is cancelled and the switch still exits normally.
                if (this.targetIds != null) {
                    int length = this.targetIds.length;
                    int i = 0;
                    while (i < length) {
                        int targetId = this.targetIds[i];
                        Logger2.d(StringUnscrambler._se_v1("").intern(), new StringBuilder(StringUnscrambler._se_v1("").intern()).append(targetId).toString());
                        NotificationHelper.cancelById(this.context, this.targetPackage, targetId);
                        i++;
                    }
                    break;
                }
                break;
            case 2:
                // There is no empty check here; only canRun rejects an empty alias.
                NotificationHelper.cancelByAlias(this.context, this.targetPackage, this.alias);
                break;
        }
        // The cancel calls are the whole effect, and the method always returns null.
        return null;
    }

    @Override
    public BasicPushStatus getFallbackStatus() {
        return null;
    }
}
