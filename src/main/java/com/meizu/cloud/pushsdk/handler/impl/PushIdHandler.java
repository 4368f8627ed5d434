/*
 * Handles a push-id intent. parseId stores the id and a status of 0 in PushPreferences under the
 * app's own package, then returns the id. process passes that id to the handler callback's
 * onRegister. Because storing happens during parsing, the preference is written even when no
 * handler callback is set.
 */
package com.meizu.cloud.pushsdk.handler.impl;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringUnscrambler;

import com.meizu.cloud.log.Logger2;
import com.meizu.cloud.pushsdk.handler.HandlerCallback;
import com.meizu.cloud.pushsdk.notification.NotificationCallback;
import com.meizu.cloud.pushsdk.util.PushPreferences;

public class PushIdHandler extends BaseHandler
{

    public PushIdHandler(Context context, HandlerCallback handlerCallback)
    {
        super(context, handlerCallback);
    }

    @Override
    public int getMessageType()
    {
        return 16;
    }

    @Override
    public void process(Object obj, NotificationCallback notificationCallback)
    {
        handleId((String)obj, notificationCallback);
    }

    public void handleId(String s, NotificationCallback notificationCallback)
    {
        if(getCallback() != null)
            getCallback().onRegister(getContext(), s);
    }

    @Override
    public boolean matchesIntent(Intent intent)
    {
        Logger2.log(StringUnscrambler._se_v1("")
                .intern(),
                StringUnscrambler._se_v1("")
                .intern());
        // && binds tighter than ||, so the first action matches alone, while the second matches
        // only when it carries a non-empty string extra.
        return StringUnscrambler._se_v1("")
                .intern().equals(intent.getAction())
                || StringUnscrambler._se_v1("")
                .intern().equals(intent.getAction())
                && !TextUtils.isEmpty(intent.getStringExtra(StringUnscrambler._se_v1("")
                .intern()));
    }

    @Override
    public Object parseIntent(Intent intent)
    {
        return parseId(intent);
    }

    public String parseId(Intent intent)
    {
        // There is no emptiness check here, so a null from a missing extra is passed straight to
        // setPushId.
        String s = intent.getStringExtra(StringUnscrambler._se_v1("")
                .intern());
        PushPreferences.setPushId(getContext(), s, getContext().getPackageName());
        PushPreferences.setPushIdStatus(getContext(), 0, getContext().getPackageName());
        return s;
    }
}
