/*
 * Handles a notification click. It converts the command's notification item into a
 * UPSNotificationMessage. If the command's content names this app, it cancels notifications, sends
 * an acknowledgement ExtrasMessage through PushTaskManager, and then acts on the skip type. Type 1
 * opens the app through LaunchAppTask, 2 opens a URL with a view-style intent, 3 does nothing
 * more, and 4 starts an intent URI that must target this app. Types 1 to 3 end by handing a
 * NotificationCallbackTask to PushExecutor, and so does type 4 unless it returns early on a
 * package or export check. An unknown type skips the callback.
 */
package com.vivo.push.action;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringUnscrambler;

import com.vivo.push.BaseCommand;
import com.vivo.push.PushTaskManager;
import com.vivo.push.PushExecutor;
import com.vivo.push.command2.ExtrasMessage;
import com.vivo.push.command2.NotificationPushMessage;
import com.vivo.push.model.InsideNotificationItem;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.util.Logger2;
import com.vivo.push.util.NotifyAdapterUtil;
import com.vivo.push.util.PushUtils2;

import java.util.HashMap;
import java.util.Map;

final class SkipActionTask extends BasePushTask {
    public SkipActionTask(BaseCommand baseCommand) {
        super(baseCommand);
    }

    /**
     * Static accessor that lets other classes in the package reach the inherited context.
     */
    public static Context getContext(SkipActionTask skipActionTask) {
        return skipActionTask.context;
    }

    /**
     * Package-level entry to putExtras, used by LaunchAppTask.
     */
    public static Intent attachParams(Intent intent, Map map) {
        return putExtras(intent, map);
    }

    private void dispatchCallback(UPSNotificationMessage uPSNotificationMessage) {
        // The callback runs asynchronously on PushExecutor, so handle returns without waiting for
        // it.
        PushExecutor.runAsync(new NotificationCallbackTask(this, uPSNotificationMessage));
    }

    /**
     * A null map leaves the intent unchanged. Entries with a null key are skipped, while null
     * values are still put. The same intent is mutated and returned.
     */
    private static Intent putExtras(Intent intent, Map<String, String> map) {
        if (!(map == null || map.entrySet() == null)) {
            for (Map.Entry next : map.entrySet()) {
                if (!(next == null || next.getKey() == null)) {
                    intent.putExtra((String) next.getKey(), (String) next.getValue());
                }
            }
        }
        return intent;
    }

    @Override
    public final void handle(BaseCommand baseCommand) {
        NotificationPushMessage notificationPushMessage = (NotificationPushMessage) baseCommand;
        InsideNotificationItem notificationItem = notificationPushMessage.getNotificationItem();
        String tag = StringUnscrambler.unscramble("").intern();
        // Without a notification item nothing is cancelled, acknowledged or opened.
        if (notificationItem == null) {
            Logger2.debug(tag, StringUnscrambler.unscramble("").intern());
            return;
        }
        UPSNotificationMessage message = com.vivo.push.util.NotificationBuilder.toNotificationMessage(notificationItem);
        String content = notificationPushMessage.getContent();
        // The command's content must equal this package name. Any other content only logs the
        // message and the mismatch.
        boolean equals = this.context.getPackageName().equals(content);
        if (equals) {
            NotifyAdapterUtil.cancelNotify(this.context);
        }
        if (equals) {
            // Acknowledgement command 1030 carries the message id, the package name and the
            // optional package value. It is sent before the click action, so it goes out even when
            // the action fails or the type is unknown.
            ExtrasMessage extrasMessage = new ExtrasMessage(1030L);
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put(StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern());
            String valueOf = String.valueOf(notificationPushMessage.getMsgId());
            hashMap.put(StringUnscrambler.unscramble("").intern(), valueOf);
            String packageName = this.context.getPackageName();
            hashMap.put(StringUnscrambler.unscramble("").intern(), packageName);
            String packageValue = PushUtils2.getPackageValue(this.context, this.context.getPackageName());
            if (!TextUtils.isEmpty(packageValue)) {
                hashMap.put(StringUnscrambler.unscramble("").intern(), packageValue);
            }
            extrasMessage.setExtras(hashMap);
            PushTaskManager.getInstance().sendCommand(extrasMessage);
            StringBuilder sb = new StringBuilder("");
            sb.append(StringUnscrambler.unscramble("").intern());
            sb.append(message.getSkipType());
            sb.append(StringUnscrambler.unscramble("").intern());
            Logger2.debug(tag, sb.toString());
            switch (message.getSkipType()) {
                case 1:
                    // The launch runs on its own thread, and the callback is dispatched right away
                    // without waiting for it.
                    new Thread(new LaunchAppTask(this, this.context, message.getParams())).start();
                    dispatchCallback(message);
                    return;
                case 2:
                    String skipContent = message.getSkipContent();
                    // The content must start with one of two prefixes. Otherwise nothing is
                    // opened, but the callback is still dispatched.
                    if (skipContent.startsWith(StringUnscrambler.unscramble("").intern()) || skipContent.startsWith(StringUnscrambler.unscramble("").intern())) {
                        Uri uri = Uri.parse(skipContent);
                        Intent intent = new Intent(StringUnscrambler.unscramble("").intern(), uri);
                        intent.setFlags(268435456);
                        putExtras(intent, message.getParams());
                        try {
                            // Starting can throw when no activity handles the URI. The exception
                            // is logged and not rethrown.
                            this.context.startActivity(intent);
                        } catch (Exception e) {
                            Logger2.error(tag, StringUnscrambler.unscramble("").intern().concat(String.valueOf(uri)));
                        }
                    } else {
                        Logger2.error(tag, StringUnscrambler.unscramble("").intern());
                    }
                    dispatchCallback(message);
                    return;
                case 3:
                    dispatchCallback(message);
                    return;
                case 4:
                    String intentUri = message.getSkipContent();
                    try {
                        // Flag 1 is Intent.URI_INTENT_SCHEME, so intent:-scheme strings are
                        // parsed. A parse error lands in the catch below and still reaches the
                        // callback.
                        Intent parseUri = Intent.parseUri(intentUri, 1);
                        String intentPackage = parseUri.getPackage();
                        // Only intents aimed at this app may be started
                        if (!TextUtils.isEmpty(intentPackage) && !this.context.getPackageName().equals(intentPackage)) {
                            Logger2.error(tag, StringUnscrambler.unscramble("").intern() + this.context.getPackageName() + StringUnscrambler.unscramble("").intern() + parseUri.getPackage());
                            return;
                        }
                        String componentPackage = null;
                        if (parseUri.getComponent() != null) {
                            componentPackage = parseUri.getComponent().getPackageName();
                        }
                        // Same rule as the package check, applied to an explicit component. Both
                        // early returns skip the callback.
                        if (!TextUtils.isEmpty(componentPackage) && !this.context.getPackageName().equals(componentPackage)) {
                            Logger2.error(tag, StringUnscrambler.unscramble("").intern() + this.context.getPackageName() + StringUnscrambler.unscramble("").intern() + parseUri.getPackage());
                            return;
                        }
                        // Clearing the selector and pinning the package keeps resolution inside
                        // this app, even when the URI named neither.
                        parseUri.setSelector((Intent) null);
                        parseUri.setPackage(this.context.getPackageName());
                        parseUri.addFlags(335544320);
                        putExtras(parseUri, message.getParams());
                        // 65536 is PackageManager.MATCH_DEFAULT_ONLY. A resolved but non-exported
                        // activity stops here. A null result still tries startActivity, and any
                        // exception is caught below.
                        ActivityInfo resolveActivityInfo = parseUri.resolveActivityInfo(this.context.getPackageManager(), 65536);
                        if (resolveActivityInfo != null && !resolveActivityInfo.exported) {
                            Logger2.error(tag, StringUnscrambler.unscramble("").intern() + resolveActivityInfo.toString());
                            return;
                        }
                        this.context.startActivity(parseUri);
                    } catch (Exception e) {
                        Logger2.error(tag, StringUnscrambler.unscramble("").intern().concat(String.valueOf(intentUri)), e);
                    }
                    dispatchCallback(message);
                    return;
                default:
                    // Unknown skip types are logged and get no callback.
                    StringBuilder sb2 = new StringBuilder("");
                    sb2.append(StringUnscrambler.unscramble("").intern());
                    sb2.append(message.getSkipType());
                    Logger2.error(tag, sb2.toString());
                    return;
            }
        } else {
            StringBuilder sb3 = new StringBuilder("");
            sb3.append(StringUnscrambler.unscramble("").intern());
            sb3.append(message);
            sb3.append(StringUnscrambler.unscramble("").intern());
            sb3.append(equals);
            Logger2.error(tag, sb3.toString());
        }
    }
}
