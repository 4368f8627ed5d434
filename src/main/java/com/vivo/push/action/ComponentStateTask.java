/*
 * Applies a command that sets the Android enabled state of this app's own push service and push
 * receiver through PackageManager. The handler reads two ints from the command. The first picks
 * the service state and the second picks the receiver state, each as 2 disabled, 1 enabled or 0
 * default. Each change targets only the first component found and is skipped when that component
 * already has the wanted state. Each write passes flag 1, so the running app is not killed.
 * Disabling the receiver ends with a reset of the SDK controller singleton.
 */
package com.vivo.push.action;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringUnscrambler;
import com.vivo.push.BaseCommand;
import com.vivo.push.CommandTask;
import com.vivo.push.sdk.SdkController;
import com.vivo.push.util.Logger2;
import com.vivo.push.util.PackageUtils;

import java.util.List;

/**
 * Keeps no state of its own and works through the context field inherited from CommandTask, so
 * each call of handle depends only on the command it is given.
 */
final class ComponentStateTask extends CommandTask {
    public ComponentStateTask(BaseCommand baseCommand) {
        super(baseCommand);
    }

    /**
     * Returns at once when this app is itself the push package, so the state changes only reach
     * client apps. The service is handled first, then the receiver. A value outside 0 to 2 leaves
     * that component untouched, and a lookup that finds no component is only logged.
     */
    @Override
    public final void handle(BaseCommand baseCommand) {
        String pushPackage = PackageUtils.getPushPackageName(this.context);
        if (this.context.getPackageName().equals(pushPackage)) {
            return;
        }
        // The cast assumes only ComponentStateMessage commands reach this task; any other
        // BaseCommand type throws ClassCastException here.
        com.vivo.push.b.ComponentStateMessage intRangeCommand = (com.vivo.push.b.ComponentStateMessage) baseCommand;
        // startValue drives the service branch and endValue the receiver branch; for example 1 and
        // 2 enable the service, then disable the receiver and reset the SDK.
        int startValue = intRangeCommand.d();
        int endValue = intRangeCommand.e();
        Logger2.d(StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern() + startValue + StringUnscrambler.unscramble("").intern() + endValue);
        // Held in one variable because both default branches, for the service and the receiver,
        // log this same text when the component is already at its default state.
        String alreadyDefaultMessage = StringUnscrambler.unscramble("").intern();
        // The start value sets the service state: 2 disabled, 1 enabled, 0 default
        if (startValue == 2) {
            disableService(this.context);
        } else if (startValue == 1) {
            enableService(this.context);
        } else if (startValue == 0) {
            Context context = this.context;
            Intent intent = new Intent(StringUnscrambler.unscramble("").intern());
            intent.setPackage(context.getPackageName());
            // The intent is limited to this package, so only this app's own services can match; a
            // null or empty result means no service here answers that action.
            List<ResolveInfo> services = context.getPackageManager().queryIntentServices(intent, 576);
            if (services == null || services.size() <= 0) {
                Logger2.error(StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern());
            } else {
                PackageManager packageManager = context.getPackageManager();
                // Only the first match is used, even when several services answer the action.
                ComponentName componentName = new ComponentName(context, services.get(0).serviceInfo.name);
                // Writing only when the state differs keeps repeated commands harmless; flag 1
                // (DONT_KILL_APP) keeps the app process alive while the state returns to default.
                if (packageManager.getComponentEnabledSetting(componentName) != 0) {
                    packageManager.setComponentEnabledSetting(componentName, 0, 1);
                    Logger2.d(StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern());
                } else {
                    Logger2.d(StringUnscrambler.unscramble("").intern(), alreadyDefaultMessage);
                }
            }
        }
        // The end value sets the receiver state the same way
        if (endValue == 2) {
            Context context = this.context;
            // queryReceivers can return null after failed lookups, so the null check matters as
            // much as the size check.
            List<ResolveInfo> receivers = queryReceivers(context);
            if (receivers == null || receivers.size() <= 0) {
                Logger2.error(StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern());
            } else {
                PackageManager packageManager = context.getPackageManager();
                // Receivers resolve through activityInfo rather than serviceInfo, and a blank name
                // is logged instead of being turned into a ComponentName.
                String receiverName = receivers.get(0).activityInfo.name;
                if (TextUtils.isEmpty(receiverName)) {
                    Logger2.d(StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern());
                } else {
                    ComponentName componentName = new ComponentName(context, receiverName);
                    if (packageManager.getComponentEnabledSetting(componentName) != 2) {
                        packageManager.setComponentEnabledSetting(componentName, 2, 1);
                        Logger2.d(StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern());
                    } else {
                        Logger2.d(StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern());
                    }
                }
            }
            // Runs whether or not the receiver was actually disabled, even when none was found;
            // the return stops the later endValue checks.
            SdkController.getInstance().reset();
            return;
        }
        // The enable and default branches follow the disable branch but return after logging and
        // never reset the SDK controller.
        if (endValue == 1) {
            Context context = this.context;
            List<ResolveInfo> receivers = queryReceivers(context);
            if (receivers == null || receivers.size() <= 0) {
                Logger2.error(StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern());
                return;
            }
            PackageManager packageManager = context.getPackageManager();
            String receiverName = receivers.get(0).activityInfo.name;
            if (TextUtils.isEmpty(receiverName)) {
                Logger2.d(StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern());
                return;
            }
            ComponentName componentName = new ComponentName(context, receiverName);
            // For example a receiver at 0 or 2 is set to 1, while one already at 1 only logs.
            if (packageManager.getComponentEnabledSetting(componentName) != 1) {
                packageManager.setComponentEnabledSetting(componentName, 1, 1);
                Logger2.d(StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern());
                return;
            }
            Logger2.d(StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern());
            return;
        }
        // Same steps with target 0, after which the receiver falls back to the state its manifest
        // declares.
        if (endValue == 0) {
            Context context = this.context;
            List<ResolveInfo> receivers = queryReceivers(context);
            if (receivers == null || receivers.size() <= 0) {
                Logger2.error(StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern());
                return;
            }
            PackageManager packageManager = context.getPackageManager();
            String receiverName = receivers.get(0).activityInfo.name;
            if (TextUtils.isEmpty(receiverName)) {
                Logger2.d(StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern());
                return;
            }
            ComponentName componentName = new ComponentName(context, receiverName);
            if (packageManager.getComponentEnabledSetting(componentName) != 0) {
                packageManager.setComponentEnabledSetting(componentName, 0, 1);
                Logger2.d(StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern());
                return;
            }
            Logger2.d(StringUnscrambler.unscramble("").intern(), alreadyDefaultMessage);
        }
    }

    /**
     * Enables the first service this app exposes for the action and returns true only when a write
     * happened; false covers both a missing service and one already enabled. handle ignores the
     * result.
     */
    public static boolean enableService(Context context) {
        Intent intent = new Intent(StringUnscrambler.unscramble("").intern());
        intent.setPackage(context.getPackageName());
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(intent, 576);
        String tag = StringUnscrambler.unscramble("").intern();
        if (services == null || services.size() <= 0) {
            Logger2.error(tag, StringUnscrambler.unscramble("").intern());
            return false;
        }
        PackageManager packageManager = context.getPackageManager();
        ComponentName componentName = new ComponentName(context, services.get(0).serviceInfo.name);
        if (packageManager.getComponentEnabledSetting(componentName) == 1) {
            Logger2.d(tag, StringUnscrambler.unscramble("").intern());
            return false;
        }
        packageManager.setComponentEnabledSetting(componentName, 1, 1);
        Logger2.d(tag, StringUnscrambler.unscramble("").intern());
        return true;
    }

    /**
     * Counterpart of enableService with target state 2; true means this call just disabled the
     * service.
     */
    public static boolean disableService(Context context) {
        Intent intent = new Intent(StringUnscrambler.unscramble("").intern());
        intent.setPackage(context.getPackageName());
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(intent, 576);
        String tag = StringUnscrambler.unscramble("").intern();
        if (services == null || services.size() <= 0) {
            Logger2.error(tag, StringUnscrambler.unscramble("").intern());
            return false;
        }
        PackageManager packageManager = context.getPackageManager();
        ComponentName componentName = new ComponentName(context, services.get(0).serviceInfo.name);
        if (packageManager.getComponentEnabledSetting(componentName) == 2) {
            Logger2.d(tag, StringUnscrambler.unscramble("").intern());
            return false;
        }
        packageManager.setComponentEnabledSetting(componentName, 2, 1);
        Logger2.d(tag, StringUnscrambler.unscramble("").intern());
        return true;
    }

    // Looks up receivers for a first action, falling back to a second one when none is found
    private static List<ResolveInfo> queryReceivers(Context context) {
        List<ResolveInfo> list;
        Intent intent = new Intent(StringUnscrambler.unscramble("").intern());
        intent.setPackage(context.getPackageName());
        // Any exception from the first lookup is swallowed and treated as no result, so the
        // fallback action is still tried.
        try {
            list = context.getPackageManager().queryBroadcastReceivers(intent, 576);
        } catch (Exception ignored) {
            list = null;
        }
        if (list != null && list.size() > 0) {
            return list;
        }
        Intent intent2 = new Intent(StringUnscrambler.unscramble("").intern());
        intent2.setPackage(context.getPackageName());
        try {
            return context.getPackageManager().queryBroadcastReceivers(intent2, 576);
        } catch (Exception ignored) {
            // If the fallback lookup throws, the first result is returned, which is null or empty
            // at this point, so callers check both.
            return list;
        }
    }
}
