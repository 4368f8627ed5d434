// Stand-in for the Xiaomi push SDK's counter upload job: uploads the cached counters.
package com.xiaomi.push;

import android.content.Context;

import com.xiaomi.upload.UploadManager;

public final class ConnectivityReceiver extends ScheduledJobManager.AppConfig {
    private final Context context;

    public ConnectivityReceiver(Context context) {
        this.context = context;
    }

    @Override
    public String getKey() {
        return "upload_counters";
    }

    @Override
    public void run() {
        UploadManager.getInstance(context).uploadCounters();
    }
}
