// Stand-in for the Xiaomi push SDK's small runnable (DeviceUtils): queues one record on the upload manager's worker.
package com.xiaomi.upload;

import com.xiaomi.stats.CounterRecord;

final class DeviceUtils implements Runnable {
    private final UploadManager manager;
    private final CounterRecord record;

    DeviceUtils(UploadManager manager, CounterRecord record) {
        this.manager = manager;
        this.record = record;
    }

    @Override
    public void run() {
        UploadManager.enqueueCounterFor(manager, record);
    }
}
