// Stand-in for Play services' CloudMessagingReceiver, which can't be had: the base receiver of cloud messages.
// d handles a message intent, c any other intent (notification open/dismiss); each answers a result code.
package com.google.android.gms.cloudmessaging;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class CloudMessagingReceiver extends BroadcastReceiver {
    protected abstract int onMessageReceive(Context context, Intent message);

    public int d(Context context, Intent message) {
        return onMessageReceive(context, message);
    }

    public int c(Context context, Intent intent) {
        return -1;
    }
}
