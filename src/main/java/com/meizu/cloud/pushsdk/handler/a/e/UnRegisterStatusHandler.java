/*
 * Turns unregister status intents into UnRegisterStatus objects under message type 1024.
 * matchesIntent checks the action and message method. parseIntent reads the status from a string
 * or serialized extra, and process forwards it to the handler callback. A successful unregister
 * resets the stored push id for this package while the intent is parsed, before the callback sees
 * the status.
 */
package com.meizu.cloud.pushsdk.handler.a.e;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringUnscrambler;

import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

public class UnRegisterStatusHandler  extends com.meizu.cloud.pushsdk.handler.impl.BaseHandler  {

    public UnRegisterStatusHandler(Context context, com.meizu.cloud.pushsdk.handler.HandlerCallback callback) {
        super(context, callback);
    }

    @Override
    public int getMessageType() {
        return 1024;
    }

    @Override
    public void process(Object obj, com.meizu.cloud.pushsdk.notification.NotificationCallback callback) {
        a((UnRegisterStatus) obj,callback);
    }
    
    /**
     * A null callback or a null status makes this a no-op.
     */
    public void a(UnRegisterStatus status,com.meizu.cloud.pushsdk.notification.NotificationCallback callback) {
        if(getCallback() != null && status != null) {
            getCallback().a(getContext(), status);
        }
    }

    @Override
    public Object parseIntent(Intent intent) {
        return l(intent);
    }

    public UnRegisterStatus l(Intent intent) {
        UnRegisterStatus status;
        // the status comes either as a string to parse or as a serialized extra
        String statusInfo = intent.getStringExtra(StringUnscrambler._se_v1("").intern());
        // An empty or missing string extra falls back to the serialized extra, which is null when
        // that extra is also missing.
        if(!TextUtils.isEmpty(statusInfo)) {
            status = com.meizu.cloud.pushsdk.platform.message.StatusParser.parseUnRegisterStatus(statusInfo);
        } else {
            status = (UnRegisterStatus) intent.getSerializableExtra(StringUnscrambler._se_v1("").intern());
        }
        // Only a status reporting success replaces the stored push id with an empty string for
        // this package. A failed or null status leaves the stored id unchanged.
        if(status != null && status.isUnRegisterSuccess()){
            com.meizu.cloud.pushsdk.util.PushPreferences.setPushId(getContext(), "", getContext().getPackageName());
        }
        return status;
    }

    @Override
    public boolean matchesIntent(Intent intent) {
        // Matches only when both the action and getMessageMethod(intent) equal their expected
        // strings. a_2.a receives the tag and message first.
        String tag = StringUnscrambler._se_v1("").intern();
        String log = StringUnscrambler._se_v1("").intern();
        com.meizu.cloud.a.a_2.a(tag, log);
        return StringUnscrambler._se_v1("").intern().equals(intent.getAction()) &&
                StringUnscrambler._se_v1("").intern().equals(getMessageMethod(intent));
    }

}
