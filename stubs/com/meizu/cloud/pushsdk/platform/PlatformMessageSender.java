// Stand-in for the Meizu push SDK's status sender: a platform task's result goes to the app's push receiver as a
// broadcast (package-bound) carrying the status; the statuses sent are kept for reading back.
package com.meizu.cloud.pushsdk.platform;

import android.content.Context;
import android.content.Intent;

import com.meizu.cloud.pushsdk.platform.message.BasicPushStatus;

import java.util.ArrayList;
import java.util.List;

public class PlatformMessageSender {
    public static final String ACTION_STATUS = "com.meizu.cloud.pushsdk.action.PLATFORM_STATUS";
    public static final List<BasicPushStatus> sent = new ArrayList<>();

    private static void deliver(Context context, String packageName, String kind, BasicPushStatus status) {
        synchronized (sent) {
            sent.add(status);
        }
        Intent intent = new Intent(ACTION_STATUS).setPackage(packageName).putExtra("kind", kind).putExtra("status", status);
        context.sendBroadcast(intent);
    }

    public static void send(Context context, String packageName, BasicPushStatus status) { deliver(context, packageName, "register", status); }
    public static void sendPushSwitchStatus(Context context, String packageName, BasicPushStatus status) { deliver(context, packageName, "switch", status); }
    public static void sendSubAliasStatus(Context context, String packageName, BasicPushStatus status) { deliver(context, packageName, "alias", status); }
    public static void sendSubTags(Context context, String packageName, BasicPushStatus status) { deliver(context, packageName, "tags", status); }
    public static void sendUnRegisterStatus(Context context, String packageName, BasicPushStatus status) { deliver(context, packageName, "unregister", status); }

    /** Tells the app that a switch changed (0 notification, 1 pass-through, else both) without asking the server. */
    public static void notifySwitchChanged(Context context, int mode, boolean enabled, String packageName) {
        Intent intent = new Intent(ACTION_STATUS).setPackage(packageName).putExtra("kind", "switch_changed")
                .putExtra("mode", mode).putExtra("enabled", enabled);
        context.sendBroadcast(intent);
    }
}
