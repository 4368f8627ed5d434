// Stand-in for the Xiaomi push SDK's small runnable (CacheConfig): queues one record on the upload manager's worker.
package com.xiaomi.upload;

import com.xiaomi.stats.ExtraRecord;

final class CacheConfig implements Runnable {
    private final UploadManager manager;
    private final ExtraRecord record;

    CacheConfig(UploadManager manager, ExtraRecord record) {
        this.manager = manager;
        this.record = record;
    }

    @Override
    public void run() {
        UploadManager.enqueueEventFor(manager, record);
    }
}
