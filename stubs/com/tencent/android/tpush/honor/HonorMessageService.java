// Stand-in for the push service's Honor channel service: a new token runs the app's token bookkeeping
// (app.dispatch2.DispatchTask, its last kind); it caches the last token.
// The maker's push service starts it with an Intent that carries the new token (extra "token").
package com.tencent.android.tpush.honor;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.dispatch2.DispatchTask;

public class HonorMessageService extends Service {
    private static final String TOKEN_KEY = "honor_push_token";
    public static final String EXTRA_TOKEN = "token";

    /** The token last saved. */
    public static String c;

    /** The preferences key the token is saved under. */
    public static String a() {
        return TOKEN_KEY;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onNewToken(intent.getStringExtra(EXTRA_TOKEN));
        return START_NOT_STICKY;
    }

    public void onNewToken(String token) {
        new DispatchTask(this, token, 6).run();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
