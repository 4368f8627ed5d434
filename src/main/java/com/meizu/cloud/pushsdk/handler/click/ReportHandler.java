/*
 * Rebuilds a report event from Intent extras into a MessageRecord that wraps a MessageV3 and
 * carries a count, label and priority. onReport sends the report whose type the record's priority
 * selects. process instead stores the record's count against the message's upload package. Both
 * casts expect the MessageRecord that parseIntent returns. matchesIntent accepts an Intent only
 * when both its action and its message type match.
 */
package com.meizu.cloud.pushsdk.handler.click;

import android.content.Context;
import android.content.Intent;

import apkmanager.stringen.v1.StringUnscrambler;

import com.meizu.cloud.log.Logger2;
import com.meizu.cloud.pushsdk.handler.HandlerCallback;
import com.meizu.cloud.pushsdk.handler.MessageV3;
import com.meizu.cloud.pushsdk.handler.impl.BaseHandler;
import com.meizu.cloud.pushsdk.handler.message.MessageRecord;
import com.meizu.cloud.pushsdk.notification.NotificationCallback;
import com.meizu.cloud.pushsdk.notification.archive.NotificationHelper;
import com.meizu.cloud.pushsdk.util.MessageReporter;

import app.command.StringUtil;

public class ReportHandler extends BaseHandler {

    public ReportHandler(Context context, HandlerCallback callback) {
        super(context, callback);
    }

    @Override
    public int getMessageType() {
        // Type code this handler claims; 32768 equals 1 << 15.
        return 32768;
    }

    // Sends the report that matches the record's report type
    public void dispatchReport(MessageRecord messageRecord) {
        String tag = StringUnscrambler._se_v1("").intern();
        // The priority selects one of four reporter calls, for values -2 through 1. Any other
        // value sends nothing. A missing priority extra is read as 0, so it leads to
        // reportTypeZero.
        switch (messageRecord.getPriority()) {
            case -2:
                Logger2.info(tag, StringUnscrambler._se_v1("").intern());
                // All four cases pass the same fields: upload package, device id, task id,
                // sequence id, push timestamp and delay in milliseconds. Only the reporter method
                // differs.
                MessageReporter.reportTypeMinusTwo(getContext(), messageRecord.getMessage().getUploadDataPackageName(),
                        messageRecord.getMessage().getDeviceId(), messageRecord.getMessage().
                                getTaskId(), messageRecord.getMessage().getSeqId(), messageRecord.getMessage().getPushTimestamp(),
                                messageRecord.getMessage().getDelayedReportMillis());
                break;
            case -1:
                Logger2.info(tag, StringUnscrambler._se_v1("").intern());
                MessageReporter.reportTypeMinusOne(getContext(), messageRecord.getMessage().getUploadDataPackageName(),
                        messageRecord.getMessage().getDeviceId(), messageRecord.getMessage().
                                getTaskId(), messageRecord.getMessage().getSeqId(), messageRecord.getMessage().getPushTimestamp(),
                                messageRecord.getMessage().getDelayedReportMillis());
                break;
            case 0:
                Logger2.info(tag, StringUnscrambler._se_v1("").intern());
                MessageReporter.reportTypeZero(getContext(), messageRecord.getMessage().getUploadDataPackageName(),
                        messageRecord.getMessage().getDeviceId(), messageRecord.getMessage().
                                getTaskId(), messageRecord.getMessage().getSeqId(), messageRecord.getMessage().getPushTimestamp(),
                        messageRecord.getMessage().getDelayedReportMillis());
                break;
            case 1:
                Logger2.info(tag, StringUnscrambler._se_v1("").intern());
                MessageReporter.reportTypeOne(getContext(), messageRecord.getMessage().getUploadDataPackageName(),
                        messageRecord.getMessage().getDeviceId(), messageRecord.getMessage().
                                getTaskId(), messageRecord.getMessage().getSeqId(), messageRecord.getMessage().getPushTimestamp(),
                        messageRecord.getMessage().getDelayedReportMillis());
                break;
            default:
                break;
        }
    }

    public void handleFailure(MessageRecord message, NotificationCallback callback) {
        // The log line is a fixed prefix followed by the record's count.
        String logText = new StringBuilder(StringUnscrambler._se_v1("").intern()).append(message.getCount()).toString();
        Logger2.info(StringUnscrambler._se_v1("").intern(), logText);
        // Stores the count for the upload package, so a record parsed without a count extra stores
        // 0.
        NotificationHelper.setMessageCount(getContext(), message.getMessage().getUploadDataPackageName(), message.getCount());
    }

    @Override
    public void process(Object messageV3, NotificationCallback callback) {
        // Only the count is stored here; the typed report is sent through onReport.
        handleFailure((MessageRecord)messageV3, callback);
    }

    @Override
    public boolean matchesIntent(Intent intent) {
            Logger2.debug(StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern());
            return (StringUnscrambler._se_v1("").intern().equals(intent.getAction())
                    && StringUnscrambler._se_v1("").intern()
                    .equals(getIntentMessageType(intent)));
    }

    @Override
    public void onReport(Object messageV3) {
        dispatchReport((MessageRecord)messageV3);
    }

    @Override
    public Object parseIntent(Intent intent) {
        return parseReportEvent(intent);
    }

    public MessageRecord parseReportEvent(Intent intent) {
        // Absent string extras come back as null and are passed to MessageV3.parse unchanged.
        String messageId = intent.getStringExtra(StringUnscrambler._se_v1("").intern());
        String taskId = intent.getStringExtra(StringUnscrambler._se_v1("").intern());
        String seqId = intent.getStringExtra(StringUnscrambler._se_v1("").intern());
        String packageName = intent.getStringExtra(StringUnscrambler._se_v1("").intern());
        String deviceId = intent.getStringExtra(StringUnscrambler._se_v1("").intern());
        String uploadPackageName = intent.getStringExtra(StringUnscrambler._se_v1("").intern());
        // The flag defaults to false and the delay to 0 when their extras are absent.
        boolean delayedReportFlag = intent.getBooleanExtra(StringUnscrambler._se_v1("").intern(), false);
        long delayedReportMillis = intent.getLongExtra(StringUnscrambler._se_v1("").intern(), 0);
        String separator = StringUnscrambler._se_v1("").intern();
        String suffix = StringUnscrambler._se_v1("").intern();
        // Joins the task id, sequence id, package name and message id with fixed text between
        // them, for the debug log.
        String logText =
                StringUtil.builderOf(StringUnscrambler._se_v1("").intern(), taskId, separator, seqId, suffix).append(packageName)
                        .append(StringUnscrambler._se_v1("").intern()).append(messageId).toString();
        Logger2.debug(StringUnscrambler._se_v1("").intern(), logText);
        // The first argument is the receiving app's own package name from the context, distinct
        // from the package name and upload package name taken from the Intent.
        MessageV3 messageV3 = MessageV3.parse(getContext().getPackageName(), messageId, deviceId, packageName,
                taskId, seqId, uploadPackageName,delayedReportFlag,delayedReportMillis);
        MessageRecord messageRecord = new MessageRecord(messageV3);
        String label = intent.getStringExtra(StringUnscrambler._se_v1("").intern());
        // Count and priority both default to 0 when absent. With priority 0, dispatchReport
        // chooses reportTypeZero.
        int count = intent.getIntExtra(StringUnscrambler._se_v1("").intern(), 0);
        int priority = intent.getIntExtra(StringUnscrambler._se_v1("").intern(), 0);
        // These fields are set after construction. The label may be null if its extra is missing.
        messageRecord.setCount(count);
        messageRecord.setLabel(label);
        messageRecord.setPriority(priority);
        return messageRecord;
    }
}
