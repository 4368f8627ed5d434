// Stand-in for the Xiaomi push SDK's one-shot job (SignatureBytes): runs the counters upload job once when its last run is old.
package com.xiaomi.upload;

import com.xiaomi.push.ConnectivityReceiver;
import com.xiaomi.push.ScheduledJobManager;

final class SignatureBytes extends ScheduledJobManager.AppConfig {
    private final UploadManager manager;
    private final ConnectivityReceiver job;

    SignatureBytes(UploadManager manager, ConnectivityReceiver job) {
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
