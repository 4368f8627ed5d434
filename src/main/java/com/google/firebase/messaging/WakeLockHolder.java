package com.google.firebase.messaging;

import android.content.Intent;
import android.os.PowerManager;

import apkmanager.stringen.v1.StringUnscrambler;

/** Wake lock holder: releases the wake lock taken for a wakeful intent once its work is done. */
public final class WakeLockHolder {
    public static final Object lock = new Object();
    public static PowerManager.WakeLock wakeLock;

    /** Completes the wakeful intent: releases its wake lock if it held one. */
    public static void b(Intent intent) {
        synchronized (lock) {
            String key = StringUnscrambler.decode("").intern();
            if (wakeLock != null && intent.getBooleanExtra(key, false)) {
                intent.putExtra(key, false);
                if (wakeLock.isHeld()) {
                    wakeLock.release();
                }
            }
        }
    }
}
