// Stand-in for the Meizu push SDK's device helpers: the device id from the first commit's DeviceIdUtils, and the screen size.
package com.meizu.cloud.pushsdk.core.util;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

import com.meizu.cloud.pushsdk.support.DeviceIdUtils;

public class DeviceUtils {
    public static String getDeviceId(Context context) {
        return DeviceIdUtils.getDeviceId(context);
    }

    public static Point getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }
}
