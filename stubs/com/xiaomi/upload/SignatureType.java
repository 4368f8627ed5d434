// Stand-in for the Xiaomi push SDK's one-shot job (SignatureType): runs the events upload job once when its last run is old.
package com.xiaomi.upload;

import com.xiaomi.push.ReceiverRegistrar;
import com.xiaomi.push.ScheduledJobManager;

final class SignatureType extends ScheduledJobManager.AppConfig {
    private final UploadManager manager;
    private final ReceiverRegistrar job;

    SignatureType(UploadManager manager, ReceiverRegistrar job) {
        this.manager = manager;
        this.job = job;
    }

    @Override
    public String getKey() {
        return job.getKey() + "_once";
    }

    @Override
    public void run() {
        job.run();
    }
}
