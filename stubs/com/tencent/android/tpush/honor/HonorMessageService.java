// Stand-in for the push service's Honor channel service: a new token runs the app's token bookkeeping
// (app.dispatch2.DispatchTask, its last kind); it caches the last token.
package com.tencent.android.tpush.honor;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.dispatch2.DispatchTask;

public class HonorMessageService extends Service {
    private static final String TOKEN_KEY = "honor_push_token";

    /** The token last saved. */
    public static String c;

    /** The preferences key the token is saved under. */
    public static String a() {
        return TOKEN_KEY;
    }

    public void onNewToken(String token) {
        new DispatchTask(this, token, 6).run();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
