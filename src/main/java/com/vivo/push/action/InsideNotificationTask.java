/*
 * Handles an incoming notification command by running checks in a fixed order: null command,
 * package validity, the push-enabled setting, then an optional signature check. Each failed check
 * after the null check sends an ExtrasMessage through PushTaskManager with an error code (2101,
 * 1020 or 1021), the message id and the package extra when there is one, then stops. A DataCommand
 * acknowledgement is sent between the package check and the push-enabled check. When every check
 * passes, the notification item goes to NotificationRunnable on the main thread, which uses this
 * task's context and callback.
 */
package com.vivo.push.action;

import android.text.TextUtils;

import apkmanager.stringen.v1.StringUnscrambler;

import com.vivo.push.BaseCommand;
import com.vivo.push.PushTaskManager;
import com.vivo.push.PushExecutor;
import com.vivo.push.cache.ClientConfigManagerImpl;
import com.vivo.push.command2.DataCommand;
import com.vivo.push.command2.ExtrasMessage;
import com.vivo.push.command2.NotificationItemMessage;
import com.vivo.push.model.InsideNotificationItem;
import com.vivo.push.util.Logger2;
import com.vivo.push.util.PackageUtils;
import com.vivo.push.util.PushUtils;
import com.vivo.push.util.PushUtils2;
import com.vivo.push.util.StatisticsReporter;

import java.util.HashMap;

public final class InsideNotificationTask extends BasePushTask {

    public interface ResultCallback {

        void onFailure();

        void onSuccess();

    }

    public InsideNotificationTask(BaseCommand baseCommand) {
        super(baseCommand);
    }

    @Override
    public final void handle(BaseCommand baseCommand) {
        NotificationItemMessage notificationItemMessage;
        String TAG;

        TAG = StringUnscrambler.unscramble("").intern();
        // A null command is only logged; nothing is sent back because there is no message id to
        // report.
        if (baseCommand == null) {
            Logger2.error(TAG, "");
            return;
        }

        // Whether push is enabled in the client config
        boolean isEnablePush;
        // Read before the cast so the value can be logged once the acknowledgement has been sent.
        isEnablePush = ClientConfigManagerImpl.getInstance(this.context).isEnablePush();
        notificationItemMessage = (NotificationItemMessage) baseCommand;
        boolean ret = PackageUtils.isPackageValid(this.context, this.context.getPackageName());
        String packageKey = StringUnscrambler.unscramble("").intern();
        String msgIdKey = StringUnscrambler.unscramble("").intern();
        // An invalid package reports 2101 and returns before the DataCommand is sent, so this is
        // the only rejection that goes unacknowledged.
        if (!ret) {
            ExtrasMessage errorBuilder = new ExtrasMessage(2101L);
            HashMap<String, String> params = new HashMap<String, String>();
            params.put(msgIdKey, String.valueOf(notificationItemMessage.getMsgId()));
            String packageExtra = PushUtils2.getPackageExtra(this.context, this.context.getPackageName());
            // The package extra is added only when non-empty, so params may hold just the message
            // id.
            if (!TextUtils.isEmpty(packageExtra)) {
                params.put(packageKey, packageExtra);
            }
            errorBuilder.setExtras(params);
            PushTaskManager.getInstance().sendCommand(errorBuilder);
            return;
        }

        // Sent before the push-enabled and signature checks, so messages later rejected with 1020
        // or 1021 are still acknowledged.
        DataCommand dataCommand = new DataCommand(String.valueOf(notificationItemMessage.getMsgId()));
        PushTaskManager.getInstance().sendCommand(dataCommand);
        Logger2.debug(TAG,
                new StringBuilder(StringUnscrambler.unscramble("").intern()).append(this.context.getPackageName()).append(StringUnscrambler.unscramble("").intern()).append(
                        isEnablePush).toString());
        if (!isEnablePush) {
            ExtrasMessage errorBuilder = new ExtrasMessage(1020L);
            HashMap<String, String> params = new HashMap<String, String>();
            params.put(msgIdKey, String.valueOf(notificationItemMessage.getMsgId()));
            String packageExtra = PushUtils2.getPackageExtra(this.context, this.context.getPackageName());
            if (!TextUtils.isEmpty(packageExtra)) {
                params.put(packageKey, packageExtra);
            }
            errorBuilder.setExtras(params);
            PushTaskManager.getInstance().sendCommand(errorBuilder);
            return;
        }

        // Runs only when PushTaskManager requires it; the message JSON is passed as the signature
        // and the payload as the signed content, checked against the public key built from
        // PushUtils2.getSignatureKey.
        if (PushTaskManager.getInstance().shouldVerifySignature()) {
            String objSignature = PushUtils2.getSignatureKey(this.context);
            String signature = ((NotificationItemMessage) baseCommand).getJson();
            String payLoad = notificationItemMessage.getPayload();
            if (!verifySignature(PushUtils.toPublicKey(objSignature), signature, payLoad)) {
                ExtrasMessage vBuildTask = new ExtrasMessage(1021L);
                HashMap<String, String> params = new HashMap<String, String>();
                params.put(msgIdKey, String.valueOf(notificationItemMessage.getMsgId()));
                String packageExtra = PushUtils2.getPackageExtra(this.context, this.context.getPackageName());
                if (!TextUtils.isEmpty(packageExtra)) {
                    params.put(packageKey, packageExtra);
                }
                vBuildTask.setExtras(params);
                PushTaskManager.getInstance().sendCommand(vBuildTask);
                return;
            }
        }

        InsideNotificationItem mInsideNotificationItem = notificationItemMessage.getNotificationItem();
        // A missing item is reported as error 1027 through StatisticsReporter instead of an
        // ExtrasMessage command.
        if (mInsideNotificationItem != null) {
            int type = mInsideNotificationItem.getTargetType();
            String content = mInsideNotificationItem.getTragetContent();
            Logger2.debug(TAG, StringUnscrambler.unscramble("").intern() + type + StringUnscrambler.unscramble("").intern() + content);
            // Display is posted to the main thread, so handle returns before the notification is
            // processed.
            PushExecutor.runOnMainThread(new NotificationRunnable(this, mInsideNotificationItem, notificationItemMessage));
        } else {
            Logger2.error(TAG, StringUnscrambler.unscramble("").intern());
            Logger2.clientWarn(this.context, StringUnscrambler.unscramble("").intern() + notificationItemMessage.getMsgId());
            StatisticsReporter.reportError(this.context, notificationItemMessage.getMsgId(), 1027L);
        }
    }

}
