// Stand-in for Huawei AGConnect's ServiceRegistrar: a module that names the services it offers.
package com.huawei.agconnect.core;

import android.content.Context;

import java.util.List;

public interface ServiceRegistrar {
    void initialize(Context context);

    List<Service> getServices(Context context);
}
