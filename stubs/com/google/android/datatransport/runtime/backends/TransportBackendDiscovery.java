// Stand-in for the data-transport runtime's TransportBackendDiscovery service: only its ComponentName and the
// backend meta-data the manifest gives it are read.
package com.google.android.datatransport.runtime.backends;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class TransportBackendDiscovery extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
