// Stand-in for the UI kit's activity router (com.tencent.qcloud.tuicore, not served): a route table that maps an
// activity's simple name to the activity class the manifest declares. Unknown names open nothing.
package com.tencent.qcloud.tuicore;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class TUIRouter {
    private static final String TAG = "TUIRouter";
    private static final Map<String, String> routes = new HashMap<>();
    private static boolean loaded;

    private static synchronized void load(Context context) {
        if (loaded || context == null) {
            return;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (info.activities != null) {
                for (ActivityInfo activityInfo : info.activities) {
                    String className = activityInfo.name;
                    routes.put(className.substring(className.lastIndexOf('.') + 1), className);
                }
            }
            loaded = true;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "package not found", e);
        }
    }

    public static synchronized String resolve(Context context, String activityName) {
        load(context);
        return TextUtils.isEmpty(activityName) ? null : routes.get(activityName);
    }

    static Intent intent(Context context, String activityName, Bundle param) {
        if (context == null) {
            return null;
        }
        String className = resolve(context, activityName);
        if (className == null) {
            Log.w(TAG, "no route for activity name \"" + activityName + "\"");
            return null;
        }
        Intent intent = new Intent();
        intent.setClassName(context, className);
        if (param != null) {
            intent.putExtras(param);
        }
        return intent;
    }
}
