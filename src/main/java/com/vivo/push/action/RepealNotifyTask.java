package com.vivo.push.action;

import android.text.TextUtils;

import apkmanager.stringen.v1.StringUnscrambler;

import com.vivo.push.command2.RepealNotifyCommand;
import com.vivo.push.command2.ReportCommand;
import com.vivo.push.util.ClientReportUtil;
import com.vivo.push.util.NotifyAdapterUtil;
import com.vivo.push.util.PackageUtil;
import com.vivo.push.util.PushLog;

import java.util.HashMap;

/**
 * 根据消息Id取消Notify的Task
 */
final class RepealNotifyTask extends BasePushTask {
    private static final String TAG = StringUnscrambler._se_v1("").intern();

    public RepealNotifyTask(com.vivo.push.command2.PushCommand pushCommand) {
        super(pushCommand);
    }

    @Override
    public final void process(com.vivo.push.command2.PushCommand pushCommand) {
        RepealNotifyCommand upsNotifyMessage = (RepealNotifyCommand) pushCommand;
        boolean notificationEnable = com.vivo.push.PushClientManager.getInstance().isSignatureCheckEnabled();
        if (notificationEnable && !verifySignature(PackageUtil.getSelfPackageName(this.context), upsNotifyMessage.getVerifyContent(), upsNotifyMessage.getVerifySignature())) {
            PushLog.log(TAG, StringUnscrambler._se_v1("").intern());
            ReportCommand postMessage = new ReportCommand(1021L);
            HashMap<String, String> params = new HashMap<String, String>();
            params.put(StringUnscrambler._se_v1("").intern(), String.valueOf(upsNotifyMessage.getMessageId()));
            String packageName = this.context.getPackageName();
            String appName = PackageUtil.getAppName(this.context, packageName);
            if (!TextUtils.isEmpty(appName)) {
                params.put(StringUnscrambler._se_v1("").intern(), appName);
            }
            postMessage.setParams(params);
            com.vivo.push.PushClientManager.getInstance().sendCommand(postMessage);
            return;
        }
        boolean isSuccess = NotifyAdapterUtil.repealNotifyById(this.context, upsNotifyMessage.getNotifyId());
        PushLog.log(TAG, StringUnscrambler._se_v1("").intern() + upsNotifyMessage.getNotifyId() + StringUnscrambler._se_v1("").intern() + isSuccess);
        if (isSuccess) {
            PushLog.logInfo(this.context, StringUnscrambler._se_v1("").intern() + upsNotifyMessage.getNotifyId());
            ClientReportUtil.report(this.context, upsNotifyMessage.getNotifyId(), 1031L);
        } else {
            PushLog.log(TAG, StringUnscrambler._se_v1("").intern() + upsNotifyMessage.getNotifyId());
            PushLog.logError(this.context, StringUnscrambler._se_v1("").intern() + upsNotifyMessage.getNotifyId());
        }
    }
}
