// Stand-in for the Meizu push SDK's push receiver, the component the push service sends each Intent to: it hands
// the Intent to the SDK's router (the first commit's handlers). The app callbacks do nothing unless an app's
// receiver overrides them; none does here.
package com.meizu.cloud.pushsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meizu.cloud.pushsdk.handler.HandlerCallback;
import com.meizu.cloud.pushsdk.handler.MessageRouter;

public class MzPushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        new MessageRouter(context, new HandlerCallback() { }, message -> { }).processMessage(intent);
    }
}
