/*
 * Handles a boolean state callback by walking every registered AppContextHolder under their shared
 * lock. When the state is false, it runs the worker of each subscriber's owner in enabled holders.
 */
package app.config2;

import android.util.Log;

import apkmanager.stringen.v1.StringUnscrambler;

import app.task2.Callback2;

import app.worker.Worker;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

public final class SessionNotifier implements Callback2 {
    public static final AtomicReference sharedRef = new AtomicReference();

    // For every enabled holder, runs each subscriber's worker unless the new state is true.
    @Override
    public final void onStateChanged(boolean state) {
        synchronized (AppContextHolder.lock) {
            // Snapshots the map's values so the loop never walks the live map. The lock is still
            // held for the whole loop, including every worker run.
            ArrayList arrayList = new ArrayList(AppContextHolder.instances.values());
            for (int i = 0; i < arrayList.size(); i++) {
                AppContextHolder holder = (AppContextHolder) arrayList.get(i);
                if (holder.enabled.get()) {
                    // Logged once per enabled holder, whether or not any worker then runs.
                    Log.d(StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern());
                    Iterator it = holder.subscribers.iterator();
                    while (it.hasNext()) {
                        Subscriber subscriber = (Subscriber) it.next();
                        // The worker comes from the subscriber's own owner, not necessarily the
                        // holder being iterated.
                        AppContextHolder owner = subscriber.owner;
                        // With state true, subscribers are still iterated but nothing runs.
                        if (!state) {
                            ((Worker) owner.workerProvider.get()).run();
                        }
                    }
                }
            }
        }
    }
}
