// Stand-in for the Xiaomi push SDK's event upload job: uploads the cached events.
package com.xiaomi.push;

import android.content.Context;

import com.xiaomi.upload.UploadManager;

public final class ReceiverRegistrar extends ScheduledJobManager.AppConfig {
    private final Context context;

    public ReceiverRegistrar(Context context) {
        this.context = context;
    }

    @Override
    public String getKey() {
        return "upload_events";
    }

    @Override
    public void run() {
        UploadManager.getInstance(context).uploadEvents();
    }
}
