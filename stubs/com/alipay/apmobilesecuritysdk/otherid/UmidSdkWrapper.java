// Stand-in for the device-security SDK's UMID companion SDK (missing from the app): it has no security token to give.
package com.alipay.apmobilesecuritysdk.otherid;

import android.content.Context;

public class UmidSdkWrapper {
    public static void startUmidTaskSync(Context context, int mode) {
    }

    public static String getSecurityToken(Context context) {
        return "";
    }
}
