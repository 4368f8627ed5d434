/*
 * Turns a push-status intent into a Boolean and hands it to the handler callback's onPushStatus.
 * parseSwitch reads a status flag, a push id and a detail string, logs all three and chooses the
 * result. On the TRUE path it also clears the stored push id for the app's package. The second
 * action matched here uses the same string extra as PushIdHandler's test, but with the emptiness
 * check inverted.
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

public class SwitchStatusHandler extends BaseHandler
{

    public SwitchStatusHandler(Context context, HandlerCallback handlerCallback)
    {
        super(context, handlerCallback);
    }

    @Override
    public int getMessageType()
    {
        return 32;
    }

    public void handleSwitch(Boolean status, NotificationCallback notificationCallback)
    {
        if(getCallback() != null)
            getCallback().onPushStatus(getContext(), status.booleanValue());
    }

    @Override
    public void process(Object obj, NotificationCallback notificationCallback)
    {

        handleSwitch((Boolean)obj, notificationCallback);
    }

    @Override
    public boolean matchesIntent(Intent intent)
    {
        Logger2.log(StringUnscrambler._se_v1("")
                .intern(),
                StringUnscrambler._se_v1("")
                .intern());
        // && binds before ||, so the first action always matches, while the second matches only
        // when its string extra is missing or empty.
        return StringUnscrambler._se_v1("")
                .intern().equals(intent.getAction())
                || StringUnscrambler._se_v1("")
                .intern().equals(intent.getAction())
                && TextUtils.isEmpty(intent.getStringExtra(StringUnscrambler._se_v1("")
                .intern()));
    }

    @Override
    public Object parseIntent(Intent intent)
    {
        return parseSwitch(intent);
    }

    public Boolean parseSwitch(Intent intent)
    {
        // A missing flag defaults to false.
        boolean switchStatus = intent.getBooleanExtra(StringUnscrambler._se_v1("")
                .intern(), false);
        String pushId = intent.getStringExtra(StringUnscrambler._se_v1("")
                .intern());
        String statusDetail = intent.getStringExtra(StringUnscrambler._se_v1("")
                .intern());
        String logText = new StringBuilder(StringUnscrambler._se_v1("")
                .intern()).append(switchStatus).append(StringUnscrambler._se_v1("").intern())
                .append(pushId).append(StringUnscrambler._se_v1("").intern())
                .append(statusDetail).toString();
        Logger2.log(StringUnscrambler._se_v1("")
                .intern(), logText);
        // The result is FALSE only when a push id is present, the flag is false and no detail is
        // given. For example, an id with the flag true gives TRUE, and so does a missing id
        // whatever the flag.
        if(!TextUtils.isEmpty(pushId) && !switchStatus && TextUtils.isEmpty(statusDetail))
        {
            return Boolean.FALSE;
        }
        // Runs for every TRUE result, so the stored id is reset to an empty string even when the
        // flag itself was false.
        PushPreferences.setPushId(getContext(), "", getContext().getPackageName());
        return Boolean.TRUE;
    }
}
