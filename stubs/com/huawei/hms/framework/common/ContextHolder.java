// Stand-in for Huawei's network framework context holder: the SDK's init stores the app context here.
package com.huawei.hms.framework.common;

import android.content.Context;

public class ContextHolder {
    private static volatile Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    public static void setAppContext(Context context) {
        appContext = context == null ? null : context.getApplicationContext();
    }
}
