/*
 * Holds notification service intents until a broadcast with the expected action arrives, then
 * starts them all. The constructor keeps the application context and registers the receiver.
 * a(Intent, String) appends an intent, first dropping at most one queued intent whose MessageV3
 * names the same upload package. On the broadcast the receiver calls b(queue), which runs a().
 * That drain silences every intent except the last, removes each one, and hands each to a task
 * passed to c_2.a().execute. Each task sleeps one second and then calls startService.
 */
package com.meizu.cloud.pushsdk.handler.a.f;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringUnscrambler;

import app.util.PayUtils;

import com.meizu.cloud.pushsdk.handler.MessageV3;
import com.meizu.cloud.pushsdk.notification.model.AdvanceSetting;
import com.meizu.cloud.pushsdk.notification.model.AdvanceSettingEx;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PendingNotificationIntentQueue {
    /**
     * Application context obtained in the constructor. It is used for both registerReceiver and
     * startService.
     */
    private Context appContext;
    /**
     * Created on the first add. It stays null until then, and a() treats null the same as empty.
     */
    private List<Intent> pendingIntents;
    private BroadcastReceiver receiver;

    public PendingNotificationIntentQueue(Context context) {
        this.appContext = context.getApplicationContext();
        // Registers the receiver immediately, so broadcasts are heard as soon as the queue exists.
        b();
    }

    /**
     * Static accessor for the stored application context.
     */
    public static Context a(PendingNotificationIntentQueue queue) {
        return queue.appContext;
    }

    private void a() {
        // Draining a null or empty list returns without doing anything.
        if (pendingIntents == null || pendingIntents.size() == 0) {
            return;
        }
        // Example: with three intents, positions 0 and 1 lose sound, lights and vibration, and
        // position 2 keeps them. All three are started and removed.
        int sizeCount = pendingIntents.size();
        int lastPosition = 0;
        for (Iterator<Intent> it = pendingIntents.iterator(); it.hasNext(); ) {
            Intent target = it.next();
            // only the last queued message keeps its sound, lights and vibration
            if (lastPosition != (sizeCount - 1)) {
                b(target);
            }
            a(target);
            // Removing through the iterator lets the list shrink during the loop. After the drain
            // the list is empty but not null.
            it.remove();
            lastPosition++;
        }
    }

    /**
     * Each start runs as a task given to c_2.a().execute. The task sleeps 1000 ms before
     * startService. Any exception, including an interrupt or a failed start, goes to
     * PayUtils.logException.
     */
    private void a(final Intent intent) {
        com.meizu.cloud.pushsdk.b.c.c_2.a().execute(new Runnable() {
            @Override
            public void run() {
                String str = StringUnscrambler._se_v1("").intern();
                String sb = StringUnscrambler._se_v1("").intern() + intent;
                try {
                    Thread.sleep(1000);
                    com.meizu.cloud.a.a_2.b(str, sb);
                    appContext.startService(intent);
                } catch (Exception e) {
                    PayUtils.logException(e, new StringBuilder(StringUnscrambler._se_v1("").intern()), str);
                }
            }
        });
    }

    private void b() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(StringUnscrambler._se_v1("").intern());
        // The receiver object is created only when none exists. b() is called only from the
        // constructor, so registration happens once per queue.
        if (receiver == null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // The action is compared case-insensitively. Any other action leaves the queue
                    // untouched.
                    if (!StringUnscrambler._se_v1("").intern().equalsIgnoreCase(intent.getAction())) {
                        return;
                    }
                    b(PendingNotificationIntentQueue.this);
                }
            };
        }
        appContext.registerReceiver(receiver, intentFilter);
    }

    /**
     * Edits the MessageV3 returned by getParcelableExtra. Nothing changes unless both
     * AdvanceSetting and AdvanceSettingEx are present.
     */
    private void b(Intent intent) {
        MessageV3 messageV3 = (MessageV3) intent.getParcelableExtra(StringUnscrambler._se_v1("").intern());
        if (messageV3 == null) {
            return;
        }
        AdvanceSetting advanceSetting = messageV3.getAdvanceSetting();
        AdvanceSettingEx advanceSettingEx = messageV3.getAdvanceSettingEx();
        if (advanceSetting != null && advanceSettingEx != null) {
            advanceSettingEx.setSoundTitle(null);
            advanceSetting.getNotifyType().setSound(false);
            advanceSetting.getNotifyType().setLights(false);
            advanceSetting.getNotifyType().setVibrate(false);
        }
    }

    public static void b(PendingNotificationIntentQueue queue) {
        queue.a();
    }

    public void a(Intent intent, String packageName) {
        // A null intent or an empty package name is ignored.
        if (intent == null || TextUtils.isEmpty(packageName)) {
            return;
        }
        if (pendingIntents != null) {
            // an earlier message for the same package is replaced by the new one
            for (Iterator<Intent> it = pendingIntents.iterator(); it.hasNext(); ) {
                Intent target = it.next();
                MessageV3 messageV3 = (MessageV3) target.getParcelableExtra(StringUnscrambler._se_v1("").intern());
                // Package names compare case-insensitively. The loop breaks right after remove, so
                // at most one older intent is dropped and iteration stops once the list has
                // changed.
                if (messageV3 != null &&
                        messageV3.getUploadDataPackageName() != null &&
                        packageName.equalsIgnoreCase(messageV3.getUploadDataPackageName())) {
                    pendingIntents.remove(target);
                    break;
                }
            }
        } else {
            pendingIntents = new ArrayList<Intent>();
        }
        // The new intent always goes at the end, so it keeps its sound, lights and vibration if
        // the queue drains before another add.
        pendingIntents.add(intent);
        // The string form of the whole list is passed to a_2.b with a tag.
        String log = StringUnscrambler._se_v1("").intern() + pendingIntents;
        com.meizu.cloud.a.a_2.b(StringUnscrambler._se_v1("").intern(), log);
    }
}
