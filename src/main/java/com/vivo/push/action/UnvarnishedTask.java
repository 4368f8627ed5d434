/*
 * Handles a pass-through message. It acknowledges with a DataCommand before any check, then
 * reports error 1020 through an ExtrasMessage if push is disabled or 1021 if the required
 * signature check fails, each with the message id and any package extra. An accepted
 * UnvarnishedMessage goes to CrashCandidate on a background thread. Unlike the notification path,
 * there is no package validity check, and a missing message is only logged.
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
import com.vivo.push.command2.PassThroughMessage;
import com.vivo.push.model.UnvarnishedMessage;
import com.vivo.push.util.Logger2;
import com.vivo.push.util.PushUtils;
import com.vivo.push.util.PushUtils2;

import java.util.HashMap;

final class UnvarnishedTask extends BasePushTask {
    public UnvarnishedTask(BaseCommand baseCommand) {
        super(baseCommand);
    }

    @Override
    public final void handle(BaseCommand baseCommand) {
        // The cast throws ClassCastException for any other command type.
        PassThroughMessage messageData = (PassThroughMessage) baseCommand;
        // Because this is sent first, messages later rejected for disabled push or a bad signature
        // are still acknowledged.
        DataCommand dataCommand = new DataCommand(String.valueOf(messageData.getMsgId()));
        PushTaskManager.getInstance().sendCommand(dataCommand);
        boolean isEnablePush = ClientConfigManagerImpl.getInstance(context).isEnablePush();
        String packageKey = StringUnscrambler.unscramble("").intern();
        String msgIdKey = StringUnscrambler.unscramble("").intern();
        String TAG = StringUnscrambler.unscramble("").intern();

        if (!isEnablePush) {
            Logger2.debug(TAG, StringUnscrambler.unscramble("").intern() + baseCommand + "");
            ExtrasMessage buildTask = new ExtrasMessage(1020L);
            HashMap<String, String> params = new HashMap<String, String>();
            params.put(msgIdKey, String.valueOf(messageData.getMsgId()));
            String packageExtra = PushUtils2.getPackageExtra(context, context.getPackageName());
            // The package extra is added only when non-empty, so params may hold just the message
            // id.
            if (!TextUtils.isEmpty(packageExtra)) {
                params.put(packageKey, packageExtra);
            }
            buildTask.setExtras(params);
            PushTaskManager.getInstance().sendCommand(buildTask);
            return;
        }

        // Uses the same verification as the notification path, but the signature comes from the
        // message JSON returned by getMessageJson.
        if (PushTaskManager.getInstance().shouldVerifySignature()) {
            String objSignature = PushUtils2.getSignatureKey(context);
            String signature = messageData.getMessageJson();
            String payLoad = messageData.getPayload();
            if (!verifySignature(PushUtils.toPublicKey(objSignature), signature, payLoad)) {
                ExtrasMessage vBuildTask = new ExtrasMessage(1021L);
                HashMap<String, String> params = new HashMap<String, String>();
                params.put(msgIdKey, String.valueOf(messageData.getMsgId()));
                String packageExtra = PushUtils2.getPackageExtra(context, context.getPackageName());
                if (!TextUtils.isEmpty(packageExtra)) {
                    params.put(packageKey, packageExtra);
                }
                vBuildTask.setExtras(params);
                PushTaskManager.getInstance().sendCommand(vBuildTask);
                return;
            }
        }

        UnvarnishedMessage mUnvarnishedMessage = messageData.getMessage();
        // A null message is only logged; no error code is reported, unlike the notification path's
        // 1027.
        if (mUnvarnishedMessage != null) {
            int type = mUnvarnishedMessage.getTargetType();
            String content = mUnvarnishedMessage.getTragetContent();
            Logger2.debug(TAG, StringUnscrambler.unscramble("").intern() + type + StringUnscrambler.unscramble("").intern() + content);
            // runAsync hands the message to a background thread rather than the main thread used
            // for notifications.
            PushExecutor.runAsync(new CrashCandidate(this, mUnvarnishedMessage));
        } else {
            Logger2.error(TAG, "");
        }
    }

}
