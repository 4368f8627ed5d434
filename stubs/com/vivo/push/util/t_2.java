// Stand-in for the vivo push SDK's push-mode lookup (t_2.b): 1 when the package is installed, else 0.
package com.vivo.push.util;

import android.content.Context;

public final class t_2 {
    public static int b(Context context, String packageName) {
        return PackageUtils.isPackageValid(context, packageName) ? 1 : 0;
    }
}
