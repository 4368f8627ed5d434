// Stand-in for the Meizu push SDK's app callback (the app's push receiver extends it); every call does nothing
// unless the app overrides it.
package com.meizu.cloud.pushsdk.handler;

import android.content.Context;
import android.content.Intent;

import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

public abstract class HandlerCallback {
    public void onMessage(Context context, String message) { }
    public void onMessageWithExtra(Context context, String message, String extra) { }
    public void onMessageIntent(Context context, Intent intent) { }
    public void onMessageClicked(Context context, MzPushMessage message) { }
    public void onNotificationClicked(Context context, MzPushMessage message) { }
    public void onNotificationArrived(Context context, MzPushMessage message) { }
    public void onRegister(Context context, String pushId) { }
    public void onRegisterStatus(Context context, RegisterStatus status) { }
    public void onSwitchStatus(Context context, PushSwitchStatus status) { }
    public void onPushStatus(Context context, boolean pushOn) { }
    public void onSubAliasStatus(Context context, SubAliasStatus status) { }
    public void onSubTagsStatus(Context context, SubTagsStatus status) { }
    public void onUnRegisterStatus(Context context, UnRegisterStatus status) { }

    // The shrunk names the obfuscated handlers call.
    public final void a(Context context, SubAliasStatus status) { onSubAliasStatus(context, status); }
    public final void a(Context context, SubTagsStatus status) { onSubTagsStatus(context, status); }
    public final void a(Context context, UnRegisterStatus status) { onUnRegisterStatus(context, status); }
    public final void b(Context context, MzPushMessage message) { onNotificationArrived(context, message); }
}
