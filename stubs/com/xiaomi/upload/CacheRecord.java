// Stand-in for the Xiaomi push SDK's small runnable (CacheRecord): flushes the queued counters.
package com.xiaomi.upload;

final class CacheRecord implements Runnable {
    private final CounterFlushTask task;

    CacheRecord(CounterFlushTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        UploadManager.flushCountersFor(task.manager);
    }
}
