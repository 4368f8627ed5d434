// Stand-in for the heytap push SDK's message service, the component the push service starts with each Intent: it
// hands the Intent to PushService (the first commit's parsers and handlers), and is itself the data-message
// callback, whose processMessage an app overrides; none does here, so it keeps the last data message.
package com.heytap.msp.push.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.heytap.mcssdk.PushService;
import com.heytap.msp.push.callback.IDataMessageCallBackService;
import com.heytap.msp.push.mode.DataMessage;

public class DataMessageCallbackService extends Service implements IDataMessageCallBackService {
    public static volatile DataMessage lastMessage;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PushService.getInstance().processMessage(getApplicationContext(), intent, this);
        return START_NOT_STICKY;
    }

    @Override
    public void processMessage(Context context, DataMessage message) {
        lastMessage = message;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
