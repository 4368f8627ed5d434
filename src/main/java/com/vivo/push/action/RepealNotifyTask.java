/*
 * Cancels a shown notification by its notify id. When the manager requires signature checks and
 * the command fails verification against the key built from this context, a 1021 ExtrasMessage
 * with the message id and, if known, the app name is sent, and nothing is cancelled. Otherwise the
 * cancel result is logged, and a success is reported with 1031.
 */
package com.vivo.push.action;

import android.text.TextUtils;

import apkmanager.stringen.v1.StringUnscrambler;

import com.vivo.push.command2.RepealNotifyCommand;
import com.vivo.push.command2.ExtrasMessage;
import com.vivo.push.util.ClientReportUtil;
import com.vivo.push.util.NotifyAdapterUtil;
import com.vivo.push.util.PackageUtil;
import com.vivo.push.util.Logger2;
import com.vivo.push.util.PushUtils;
import com.vivo.push.util.PushUtils2;

import java.util.HashMap;

/**
 * 根据消息Id取消Notify的Task
 */
final class RepealNotifyTask extends BasePushTask {
    private static final String TAG = StringUnscrambler._se_v1("").intern();

    public RepealNotifyTask(com.vivo.push.BaseCommand pushCommand) {
        super(pushCommand);
    }

    @Override
    public final void handle(com.vivo.push.BaseCommand pushCommand) {
        // Any other command type makes this cast throw ClassCastException.
        RepealNotifyCommand upsNotifyMessage = (RepealNotifyCommand) pushCommand;
        boolean notificationEnable = com.vivo.push.PushTaskManager.getInstance().shouldVerifySignature();
        // Verification runs only when shouldVerifySignature is true; when it is false, the
        // notification is repealed without a check.
        if (notificationEnable && !verifySignature(PushUtils.toPublicKey(PushUtils2.getSignatureKey(this.context)), upsNotifyMessage.getVerifyContent(), upsNotifyMessage.getVerifySignature())) {
            Logger2.log(TAG, StringUnscrambler._se_v1("").intern());
            ExtrasMessage postMessage = new ExtrasMessage(1021L);
            HashMap<String, String> params = new HashMap<String, String>();
            params.put(StringUnscrambler._se_v1("").intern(), String.valueOf(upsNotifyMessage.getMessageId()));
            String packageName = this.context.getPackageName();
            String appName = PackageUtil.getAppName(this.context, packageName);
            // A null or empty app name is left out, so the extras then hold only the message id.
            if (!TextUtils.isEmpty(appName)) {
                params.put(StringUnscrambler._se_v1("").intern(), appName);
            }
            postMessage.setExtras(params);
            com.vivo.push.PushTaskManager.getInstance().sendCommand(postMessage);
            return;
        }
        // Only a successful cancel is reported with 1031; a failure is logged twice, locally and
        // through logError.
        boolean isSuccess = NotifyAdapterUtil.repealNotifyById(this.context, upsNotifyMessage.getNotifyId());
        Logger2.log(TAG, StringUnscrambler._se_v1("").intern() + upsNotifyMessage.getNotifyId() + StringUnscrambler._se_v1("").intern() + isSuccess);
        if (isSuccess) {
            Logger2.logInfo(this.context, StringUnscrambler._se_v1("").intern() + upsNotifyMessage.getNotifyId());
            ClientReportUtil.report(this.context, upsNotifyMessage.getNotifyId(), 1031L);
        } else {
            Logger2.log(TAG, StringUnscrambler._se_v1("").intern() + upsNotifyMessage.getNotifyId());
            Logger2.logError(this.context, StringUnscrambler._se_v1("").intern() + upsNotifyMessage.getNotifyId());
        }
    }
}
