// Stand-in for Huawei AGConnect's AGConnectInstance: the SDK instance that owns the app context.
package com.huawei.agconnect;

import android.content.Context;

public class AGConnectInstance {
    private final Context context;

    public AGConnectInstance(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
