/*
 * Brings the current app to the front when a notification asks to open it, and passes the
 * notification's parameters along as Intent extras. SkipActionTask starts it on a new thread. It
 * first looks for a running task whose top activity belongs to this package and restarts that
 * activity. Otherwise it uses the package's launch intent. Extras are added in both cases with
 * SkipActionTask.attachParams.
 */
package com.vivo.push.action;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import apkmanager.stringen.v1.StringUnscrambler;

import com.vivo.push.util.Logger2;

import java.util.List;
import java.util.Map;

final class LaunchAppTask implements Runnable {
    final SkipActionTask skipTask;
    final Context context;
    /**
     * Key/value pairs copied as String extras onto whichever intent is started. A null map adds
     * nothing.
     */
    final Map params;

    public LaunchAppTask(SkipActionTask skipActionTask, Context context2, Map map) {
        this.skipTask = skipActionTask;
        this.context = context2;
        this.params = map;
    }

    @Override
    public final void run() {
        String tag = StringUnscrambler.unscramble("").intern();
        String packageName = this.context.getPackageName();
        ActivityManager activityManager = (ActivityManager) this.context.getSystemService(StringUnscrambler.unscramble("").intern());
        try {
            // Bring this app's running task to the front if there is one
            List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(100);
            // The list is capped at 100 entries. Recent platform versions return only the caller's
            // own tasks.
            if (runningTasks != null) {
                for (ActivityManager.RunningTaskInfo next : runningTasks) {
                    ComponentName componentName = next.topActivity;
                    if (componentName.getPackageName().equals(packageName)) {
                        StringBuilder sb = new StringBuilder("");
                        sb.append(StringUnscrambler.unscramble("").intern());
                        sb.append(componentName.getClassName());
                        Logger2.debug(tag, sb.toString());
                        Intent intent = new Intent();
                        intent.setComponent(componentName);
                        // 335544320 is FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TOP
                        // (0x10000000 + 0x04000000). NEW_TASK allows starting from a non-activity
                        // context, and CLEAR_TOP reuses the running instance and drops activities
                        // above it.
                        intent.setFlags(335544320);
                        SkipActionTask.attachParams(intent, this.params);
                        this.context.startActivity(intent);
                        // Returning here skips the launch-intent fallback. An exception while
                        // listing tasks falls through to that fallback instead.
                        return;
                    }
                }
            }
        } catch (Exception e) {
            Logger2.error(tag, StringUnscrambler.unscramble("").intern(), e);
        }
        Intent launchIntentForPackage = this.context.getPackageManager().getLaunchIntentForPackage(this.context.getPackageName());
        if (launchIntentForPackage != null) {
            // 268435456 is FLAG_ACTIVITY_NEW_TASK alone. It is needed because the context need not
            // be an Activity.
            launchIntentForPackage.setFlags(268435456);
            SkipActionTask.attachParams(launchIntentForPackage, this.params);
            this.context.startActivity(launchIntentForPackage);
            return;
        }
        // A package with no launcher activity gets nothing started, and the outcome is only
        // logged.
        Logger2.error(tag, StringUnscrambler.unscramble("").intern());
    }
}
