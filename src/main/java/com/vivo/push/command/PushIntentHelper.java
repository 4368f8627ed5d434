/*
 * Delivers a push command from one app to a push-service package as an explicit Intent.
 * sendPushCommand tags the Intent with an action and class chosen by whether the target is the
 * push-service package, adds cached and registry values plus the command's own extras, then hands
 * it to dispatchIntent. sendCommandToService first offers the command to PushSettings as a
 * PacketData payload and builds an Intent only when that path is off or declines. dispatchIntent
 * tries startService and, if that throws, sends the same Intent as a broadcast.
 */
package com.vivo.push.command;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringUnscrambler;

import com.vivo.push.util.PushSettings;
import com.vivo.push.crypto.PushRegistry;
import com.vivo.push.BaseCommand;
import com.vivo.push.PacketData;
import com.vivo.push.util.Logger2;
import com.vivo.push.util.PackageUtils;
import com.vivo.push.util.PushCacheHelper;
import com.vivo.push.util.PushUtils;

import java.util.List;

public final class PushIntentHelper {
    private static void dispatchIntent(Context context, Intent intent) throws Exception {
        String tag = StringUnscrambler.unscramble("").intern();
        // A null context throws instead of returning, so each caller's catch block logs the
        // failure.
        if (context == null) {
            Logger2.logError(tag, StringUnscrambler.unscramble("").intern());
            throw new Exception(StringUnscrambler.unscramble("").intern());
        }
        try {// Prefer startService, fall back to a broadcast
            context.startService(intent);
        } catch (Exception e) {
            Logger2.logException(tag, StringUnscrambler.unscramble("").intern(), e);
            // Clearing the component lets the broadcast resolve by action and package instead of
            // the service class that just failed.
            intent.setComponent(null);
            context.sendBroadcast(intent);
        }
    }

    /**
     * Catches every exception itself, so callers get no sign that the command was dropped.
     */
    public static void sendPushCommand(Context mContext, BaseCommand command, String targetPackage) {
        String intent = StringUnscrambler.unscramble("").intern();
        String vip = StringUnscrambler.unscramble("").intern();

        try {
            // This one check picks both the action and the class name set below.
            boolean isInstalled = PackageUtils.isPushServicePackage(mContext, targetPackage);

            // Decide which action the message is sent with
            String action;
            if (isInstalled) {
                action = StringUnscrambler.unscramble("").intern();
            } else {
                action = StringUnscrambler.unscramble("").intern();
            }

            // Fail if no target package was given
            if (TextUtils.isEmpty(targetPackage)) {
                Logger2.logToContext(mContext, vip);
                throw new Exception(vip);
            }

            // Drop if the target has no receiver for the action
            if (!isInstalled && !hasBroadcastReceiver(mContext, action, targetPackage)) {
                // Returns without sending; only the debug log in hasBroadcastReceiver records why.
                return;
            }
            // Default the command's package name to the caller's
            if (TextUtils.isEmpty(command.getPackageName())) {
                command.setPackageName(mContext.getPackageName());
            }
            Intent intent1 = new Intent();
            intent1.setFlags(0x100000);
            if (!TextUtils.isEmpty(action)) {
                intent1.setAction(action);
            }
            intent1.setPackage(targetPackage);
            intent1.setClassName(targetPackage, isInstalled ?
                    StringUnscrambler.unscramble("").intern() :
                    StringUnscrambler.unscramble("").intern());
            intent1.putExtra(StringUnscrambler.unscramble("").intern(),
                    PushCacheHelper.getInstance(mContext).get(intent));
            // Runs after the package-name default above, so the extras the command writes carry
            // the caller's package when none was set.
            command.writeExtras(intent1);
            intent1.putExtra(StringUnscrambler.unscramble("").intern(),
                    StringUnscrambler.unscramble("").intern());
            intent1.putExtra(StringUnscrambler.unscramble("").intern(),
                    PushRegistry.getInstance(mContext).getCurrent().lookup(intent));
            intent1.putExtra(StringUnscrambler.unscramble("").intern(),
                    PushUtils.serialize(PushRegistry.getInstance(mContext).getCurrent().getValue()));
            dispatchIntent(mContext, intent1);
        } catch (Exception e) {
            Logger2.logException(StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern(), e);
        }
    }
    public static void sendCommandToService(Context context, String targetPackage, BaseCommand command) {

        // This flag picks both the PushSettings instance and, further down, the class the fallback
        // Intent targets.
        boolean isSdkCommand = command.isSdkCommand();
        PushSettings settings = PushSettings.getInstance(context,
                isSdkCommand ?
                        StringUnscrambler.unscramble("").intern() :
                        StringUnscrambler.unscramble("").intern());

        boolean enabled = settings.isEnabled();

        // Filled in before PacketData is built, so the packet's source package is never empty.
        if (TextUtils.isEmpty(command.getPackageName())) {
            command.setPackageName(context.getPackageName());
        }

        String tag = StringUnscrambler.unscramble("").intern();

        if (enabled) {
            String currentPackage = context.getPackageName();
            String whitelist = StringUnscrambler.unscramble("").intern();
            // Inside that one fixed package, the packet path is skipped and the command always
            // goes out as an Intent.
            if (!whitelist.equals(currentPackage)) {
                // The packet is attached to the command before dispatch, so the command holds it
                // even when dispatch declines.
                PacketData packet = new PacketData(command.getPackageName(), targetPackage, new Bundle());
                command.setPacket(packet);

                // A true result ends delivery here; false is logged and falls through to the
                // Intent route below.
                if (settings.dispatch(packet.getPayload())) {
                    return;
                }
                String message = StringUnscrambler.unscramble("").intern();
                Logger2.logDebug(tag, message);
                Logger2.logToContext(context, message);

            }
        }

        Intent cmd = new Intent(StringUnscrambler.unscramble("").intern());
        cmd.setPackage(targetPackage);
        cmd.setClassName(targetPackage, isSdkCommand ?
                StringUnscrambler.unscramble("").intern() :
                StringUnscrambler.unscramble("").intern());
        command.writeToIntent(cmd);

        try {
            // Unlike sendPushCommand, only failures from dispatchIntent are caught here.
            dispatchIntent(context, cmd);
        } catch (Exception e) {
            Logger2.logException(tag, StringUnscrambler.unscramble("").intern(), e);
        }
    }
    /**
     * Reports whether the target package declares any broadcast receiver for the action; setting
     * the package limits the query to that one app.
     */
    private static boolean hasBroadcastReceiver(Context context, String targetAction, String targetPackage) {
        String tag = StringUnscrambler.unscramble("").intern();
        boolean found = true;
        Intent intent = new Intent(targetAction);
        intent.setPackage(targetPackage);
        try {
            // 576 = GET_DISABLED_COMPONENTS | GET_RESOLVED_FILTER
            List<ResolveInfo> receiverInfos = context.getPackageManager()
                    .queryBroadcastReceivers(intent, 576);

            // A null or empty result counts as no receiver, the same as a failed query in the
            // catch below.
            if (receiverInfos == null || receiverInfos.size() <= 0) {
                Logger2.logDebug(tag, new StringBuilder(StringUnscrambler.unscramble("").intern())
                        .append(targetAction).append(StringUnscrambler.unscramble("").intern())
                        .append(targetPackage).toString());
                found = false;
            }
            return found;
        } catch (Exception e) {
            Logger2.logDebug(tag, StringUnscrambler.unscramble("").intern());
            return false;
        }
    }
}
