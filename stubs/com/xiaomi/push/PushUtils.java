// Stand-in for the Xiaomi push SDK's process check: true in the app's main process.
package com.xiaomi.push;

import android.app.Application;
import android.content.Context;

public final class PushUtils {
    public static boolean isMainProcess(Context context) {
        return context.getPackageName().equals(Application.getProcessName());
    }
}
