/*
 * Listens for the result of showing an in-app notification and, on success or failure, builds a
 * string map about it for StatisticsReporter. Both paths read the notification item from the
 * owning NotificationRunnable's message and the context from its task. Both add PushUtils2's
 * package value only when it is non-empty.
 */
package com.vivo.push.action;

import android.text.TextUtils;

import apkmanager.stringen.v1.StringUnscrambler;

import com.vivo.push.PushTaskManager;
import com.vivo.push.util.Logger2;
import com.vivo.push.util.PushUtils2;
import com.vivo.push.util.StatisticsReporter;

import java.util.HashMap;

final class ReportStatTask implements InsideNotificationTask.ResultCallback {
    final NotificationRunnable pushService;

    public ReportStatTask(NotificationRunnable notificationRunnable) {
        this.pushService = notificationRunnable;
    }

    @Override
    public final void onSuccess() {
        long VersionCode = PushTaskManager.getInstance().getVersionCode();
        // A success is reported only when the version code is at least 1400 or exactly 1340. For
        // example, 1300 is logged and skipped, while 1340 and 1500 are reported. Failures have no
        // such gate.
        if (VersionCode < 1400L && VersionCode != 1340L) {
            StringBuilder ss = new StringBuilder();
            ss.append(StringUnscrambler.unscramble("").intern())
                    .append(String.valueOf(VersionCode));
            Logger2.info(StringUnscrambler.unscramble("").intern(), ss.toString());
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put(StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern());
        map.put(StringUnscrambler.unscramble("").intern(), String.valueOf(this.pushService.message.getNotificationItem()));
        String packageValue = PushUtils2.getPackageValue(this.pushService.task.context, this.pushService.task.context.getPackageName());
        if (!TextUtils.isEmpty(packageValue)) {
            map.put(StringUnscrambler.unscramble("").intern(), packageValue);
        }
        map.put(StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern());
        map.put(StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern());
        // Success events use report type 6 and include fixed entries besides the item and package
        // value.
        StatisticsReporter.report(6L, map);
    }

    @Override
    public final void onFailure() {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringUnscrambler.unscramble("").intern(), String.valueOf(this.pushService.message.getNotificationItem()));
        String packageValue = PushUtils2.getPackageValue(this.pushService.task.context, this.pushService.task.context.getPackageName());
        if (!TextUtils.isEmpty(packageValue)) {
            map.put(StringUnscrambler.unscramble("").intern(), packageValue);
        }
        // Failure events use type 2122 and carry only the item and the optional package value.
        StatisticsReporter.report(2122L, map);
    }
}
