// Stand-in for Huawei AGConnect's AGConnectInstance: the SDK instance that owns the app context. As the SDK starts, it
// loads the registrars that the manifest names under ServiceDiscovery (ServiceRegistrarLoader) into its services.
package com.huawei.agconnect;

import android.content.Context;

import com.huawei.agconnect.core.registry.ServiceContainer;
import com.huawei.agconnect.core.registry.ServiceRegistrarLoader;

public class AGConnectInstance {
    private final Context context;
    public final ServiceContainer services;

    public AGConnectInstance(Context context) {
        this.context = context;
        this.services = new ServiceContainer(new ServiceRegistrarLoader(context).getServices(), context);
    }

    public Context getContext() {
        return context;
    }
}
