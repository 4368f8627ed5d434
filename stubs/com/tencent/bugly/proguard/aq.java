// Stand-in for Bugly's internal network-change receiver com.tencent.bugly.proguard.aq (com.tencent.bugly:crashreport):
// a BroadcastReceiver registered once (static e) for the filter a in the context b. It notes the last network
// change it was told of.
package com.tencent.bugly.proguard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public final class aq extends BroadcastReceiver {
    public static aq e = new aq();

    public IntentFilter a = new IntentFilter();
    public Context b;
    public String lastAction;

    @Override
    public void onReceive(Context context, Intent intent) {
        lastAction = intent == null ? null : intent.getAction();
    }
}
