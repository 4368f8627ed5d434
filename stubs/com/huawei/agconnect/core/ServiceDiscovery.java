// Stand-in for Huawei AGConnect's ServiceDiscovery: an empty service whose manifest meta-data lists the registrars.
package com.huawei.agconnect.core;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class ServiceDiscovery extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
