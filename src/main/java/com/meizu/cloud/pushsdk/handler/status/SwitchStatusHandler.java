/*
 * Handles push switch-status broadcasts. parseMessage takes the status from a string extra parsed
 * by StatusParser or, failing that, from a serializable extra. When the status code equals a fixed
 * value, it also saves the notification-message and through-message switches under the intent's
 * package name. process then forwards the same object to the HandlerCallback's onSwitchStatus.
 */
package com.meizu.cloud.pushsdk.handler.status;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringUnscrambler;

import com.meizu.cloud.log.Logger2;
import com.meizu.cloud.pushsdk.handler.HandlerCallback;
import com.meizu.cloud.pushsdk.handler.impl.BaseHandler;
import com.meizu.cloud.pushsdk.notification.NotificationCallback;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.StatusParser;
import com.meizu.cloud.pushsdk.util.PushPreferences;

public class SwitchStatusHandler extends BaseHandler {
    public SwitchStatusHandler(Context context, HandlerCallback callback) {
        super(context, callback);
    }

    @Override
    public int getMessageType() {
        // 256 is 1 << 8.
        return 256;
    }

    public void handleSwitchStatus(PushSwitchStatus switchStatus, NotificationCallback callback) {
        // A missing callback or a null status is skipped silently.
        if (getHandlerCallback() != null && switchStatus != null) {
            getHandlerCallback().onSwitchStatus(getContext(), switchStatus);
        }
    }

    @Override
    public void process(Object o, NotificationCallback callback) {
        handleSwitchStatus((PushSwitchStatus) o, callback);
    }

    @Override
    public boolean matchesIntent(Intent intent) {
        Logger2.debug(StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern());
        return StringUnscrambler._se_v1("").intern().equals(intent.getAction()) && StringUnscrambler._se_v1("").intern().equals(getMessageMethod(intent));
    }

    @Override
    public Object parseIntent(Intent intent) {
        return parseMessage(intent);
    }

    public PushSwitchStatus parseMessage(Intent intent) {
        String callbackStatus = intent.getStringExtra(StringUnscrambler._se_v1("").intern());
        PushSwitchStatus switchStatus ;
        // The string form wins, and the serializable extra is used only when the string is null or
        // empty.
        if (!TextUtils.isEmpty(callbackStatus)) {
            switchStatus = StatusParser.parseSwitchStatus(callbackStatus);
        } else {
            switchStatus = (PushSwitchStatus) intent.getSerializableExtra(StringUnscrambler._se_v1("").intern());
        }
        // Only a status with this code updates preferences. Other codes are still returned and
        // reach the callback unchanged.
        if (switchStatus != null && StringUnscrambler._se_v1("").intern().equals(switchStatus.getCode())) {
            // Despite the variable name, this holds the intent's package name, which keys both
            // switch settings below.
            String messageId = getPackageName(intent);
            String logMsg = StringUnscrambler._se_v1("").intern() + messageId + StringUnscrambler._se_v1("").intern() + switchStatus;
            Logger2.info(StringUnscrambler._se_v1("").intern(), logMsg);
            // Both switches are written from the same status object, so each stored pair always
            // comes from one broadcast.
            PushPreferences.setNotificationMessageSwitch(getContext(), messageId, switchStatus.isSwitchNotificationMessage());
            PushPreferences.setThroughMessageSwitch(getContext(), messageId, switchStatus.isSwitchThroughMessage());
        }
        return switchStatus;
    }

}
