/*
 * Handles data messages of type 4103 on a background thread queued through ThreadUtils2. When the
 * message command is 1, the notification with the message's notify id is cancelled and one
 * statistics event is reported for it. Any other command is passed to the supplied callback's
 * processMessage. A null callback drops the message entirely, even one that would only cancel a
 * notification.
 */
package com.heytap.mcssdk.handler;

import android.app.NotificationManager;
import android.content.Context;

import apkmanager.stringen.v1.StringUnscrambler;

import com.heytap.mcssdk.utils.Logger2;
import com.heytap.mcssdk.utils.ThreadUtils2;
import com.heytap.msp.push.callback.IDataMessageCallBackService;
import com.heytap.msp.push.mode.BaseMode;
import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.statis.StatisticUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class DataMessageHandler implements MessageHandler {
    private static final int COMMAND_CODE = 1;

    private void cancelNotification(Context context, DataMessage message) {
        // With no context the method logs and returns, so neither the cancel nor the statistics
        // report happens.
        if (context == null) {
            Logger2.info(StringUnscrambler._se_v1("").intern());
            return;
        }
        Logger2.info(StringUnscrambler._se_v1("").intern() + message.getStatisticsExtra() + StringUnscrambler._se_v1("").intern() + message.getNotifyID() + StringUnscrambler._se_v1("").intern() + message.getTaskID());
        ((NotificationManager) context.getSystemService(StringUnscrambler._se_v1("").intern())).cancel(message.getNotifyID());
        reportStatistics(context, message);
    }

    private void reportStatistics(Context context, DataMessage message) {
        // Maps the message's event id to a one-element list holding the message; for example,
        // event id E gives {E: [message]}.
        HashMap map = new HashMap<>();
        ArrayList list = new ArrayList<>();
        list.add(message);
        map.put(message.getEventId(), list);
        StatisticUtils.statisticEvent(context, map);
    }

    @Override
    public void process(final Context context, BaseMode message, final IDataMessageCallBackService callBackService) {
        if (message != null && message.getType() == 4103) {
            final DataMessage dataMessage = (DataMessage) message;
            if (callBackService != null) {
                ThreadUtils2.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (dataMessage.getMsgCommand() == 1) {
                            DataMessageHandler.this.cancelNotification(context, dataMessage);
                        } else {
                            callBackService.processMessage(context, dataMessage);
                        }
                    }
                });
            }
        }
    }
}
