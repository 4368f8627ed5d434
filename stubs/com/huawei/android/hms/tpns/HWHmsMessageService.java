// Stand-in for the push service's Huawei channel service: a new token runs the app's token bookkeeping
// (app.dispatch2.DispatchTask kind 5); it caches the last token.
// The maker's push service starts it with an Intent that carries the new token (extra "token").
package com.huawei.android.hms.tpns;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.dispatch2.DispatchTask;

public class HWHmsMessageService extends Service {
    private static final String TOKEN_KEY = "hms_push_token";
    public static final String EXTRA_TOKEN = "token";

    /** The token last saved. */
    public static String b;

    /** The preferences key the token is saved under. */
    public static String c() {
        return TOKEN_KEY;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onNewToken(intent.getStringExtra(EXTRA_TOKEN));
        return START_NOT_STICKY;
    }

    public void onNewToken(String token) {
        new DispatchTask(this, token, 5).run();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
