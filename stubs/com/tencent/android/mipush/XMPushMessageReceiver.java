// Stand-in for the push service's Xiaomi channel receiver: a command result delivered to it (an Intent carrying a
// MiPushCommandMessage) runs the app's token bookkeeping (app.dispatch2.DispatchTask kind 2); it caches the last token.
package com.tencent.android.mipush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;

import app.dispatch2.DispatchTask;

public class XMPushMessageReceiver extends BroadcastReceiver {
    public static final String EXTRA_COMMAND_MESSAGE = "command_message";
    private static final String TOKEN_KEY = "xm_push_token";

    /** The token last saved. */
    public static String a;

    /** The preferences key the token is saved under. */
    public static String a() {
        return TOKEN_KEY;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Object message = intent.getSerializableExtra(EXTRA_COMMAND_MESSAGE);
        if (message instanceof MiPushCommandMessage) {
            onCommandResult(context, (MiPushCommandMessage) message);
        }
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
        new DispatchTask(context, message, 2).run();
    }
}
