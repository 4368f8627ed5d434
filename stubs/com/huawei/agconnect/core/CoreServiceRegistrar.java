// Stand-in for AGConnect core's own registrar, the one the manifest names under ServiceDiscovery. The SDK modules whose
// services it would list are not in the project, and nothing in it asks AGConnect for a service, so it lists none.
package com.huawei.agconnect.core;

import android.content.Context;

import java.util.Collections;
import java.util.List;

public class CoreServiceRegistrar implements ServiceRegistrar {
    @Override
    public void initialize(Context context) {
    }

    @Override
    public List<Service> getServices(Context context) {
        return Collections.emptyList();
    }
}
