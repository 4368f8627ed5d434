/*
 * Turns alias-subscription status intents into SubAliasStatus objects and passes them on, under
 * message type 4096. matchesIntent accepts an intent only when both its action and
 * getMessageMethod(intent) equal expected strings. parseIntent calls l, which reads a string extra
 * or a serialized extra into a SubAliasStatus. When the status code matches an expected value, l
 * stores the alias before it returns the status. process then forwards that status to the handler
 * callback, so the alias is saved while parsing, before the callback runs.
 */
package com.meizu.cloud.pushsdk.handler.a.e;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringUnscrambler;

import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;

public class SubAliasStatusHandler  extends com.meizu.cloud.pushsdk.handler.impl.BaseHandler  {

    public SubAliasStatusHandler(Context context, com.meizu.cloud.pushsdk.handler.HandlerCallback callback) {
        super(context, callback);
    }

    @Override
    public int getMessageType() {
        return 4096;
    }

    @Override
    public void process(Object obj, com.meizu.cloud.pushsdk.notification.NotificationCallback callback) {
        a((SubAliasStatus) obj,callback);
    }
    
    /**
     * Stores the alias under this app's own package name, taken from
     * getContext().getPackageName().
     */
    private void c(String subAlias) {
        com.meizu.cloud.pushsdk.util.PushPreferences.putAlias(getContext(), getContext().getPackageName(), subAlias);
    }
    
    public void a(SubAliasStatus status,com.meizu.cloud.pushsdk.notification.NotificationCallback callback) {
        // Forwards nothing when either the callback or the status is null.
        if(getCallback() != null && status != null) {
            getCallback().a(getContext(), status);
        }
    }

    @Override
    public Object parseIntent(Intent intent) {
        return l(intent);
    }

    public SubAliasStatus l(Intent intent) {
        SubAliasStatus status;
        // the status comes either as a string to parse or as a serialized extra
        String statusInfo = intent.getStringExtra(StringUnscrambler._se_v1("").intern());
        // A null or empty string extra falls through to the serialized extra, which gives null
        // when it is absent.
        if(!TextUtils.isEmpty(statusInfo)) {
            status = com.meizu.cloud.pushsdk.platform.message.StatusParser.parseSubAliasStatus(statusInfo);
        } else {
            status = (SubAliasStatus) intent.getSerializableExtra(StringUnscrambler._se_v1("").intern());
        }
        // Only a status whose code equals the expected string saves its alias. A null status skips
        // the save and is returned as null.
        if(status != null && StringUnscrambler._se_v1("").intern().equals(status.getCode())) {
            c(status.getAlias());
        }
        return status;
    }

    @Override
    public boolean matchesIntent(Intent intent) {
        // The tag and message go to a_2.a before the check on every call, whether or not the
        // intent matches.
        String tag = StringUnscrambler._se_v1("").intern();
        String log = StringUnscrambler._se_v1("").intern();
        com.meizu.cloud.a.a_2.a(tag, log);
        return StringUnscrambler._se_v1("").intern().equals(intent.getAction()) &&
                StringUnscrambler._se_v1("").intern().equals(getMessageMethod(intent));
    }

}
