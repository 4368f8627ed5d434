// Stand-in for the device-security SDK's environment check (missing from the app): no restriction applies here.
package com.alipay.apmobilesecuritysdk.common;

import android.content.Context;

public class CommonChecks {
    public static boolean isRestricted(Context context) {
        return false;
    }
}
