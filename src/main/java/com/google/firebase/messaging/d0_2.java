package com.google.firebase.messaging;

import android.content.Intent;
import android.os.PowerManager;

import apkmanager.stringen.v1.StringUnscrambler;

/** Wake lock holder: releases the wake lock taken for a wakeful intent once its work is done. */
public final class d0_2 {
    public static final Object a = new Object();
    public static PowerManager.WakeLock c;

    /** Completes the wakeful intent: releases its wake lock if it held one. */
    public static void b(Intent intent) {
        synchronized (a) {
            String key = StringUnscrambler.decode("").intern();
            if (c != null && intent.getBooleanExtra(key, false)) {
                intent.putExtra(key, false);
                if (c.isHeld()) {
                    c.release();
                }
            }
        }
    }
}
