// Stand-in for the vivo push SDK's lookup of the installed push service package.
package com.vivo.push.util;

import android.content.Context;

import com.vivo.push.model.PushPackageInfo;

public final class PushPackageUtils {
    public static PushPackageInfo findPushPackage(Context context) {
        String name = PackageUtils.getPushPackageName(context);
        return name == null ? null : new PushPackageInfo(name, false);
    }
}
