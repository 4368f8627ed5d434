/*
 * Handles register-status broadcasts. parseMessage builds a RegisterStatus and, as a side effect,
 * stores the push id and its absolute expiry under this app's package before any callback runs.
 * process hands the status to the HandlerCallback. onReport queues refreshPushSettings on the
 * shared cached executor, where it works on the push service package's preferences apart from the
 * caller's thread.
 */
package com.meizu.cloud.pushsdk.handler.status;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringUnscrambler;

import com.meizu.cloud.log.Logger2;
import com.meizu.cloud.pushsdk.executor.CachedExecutor;
import com.meizu.cloud.pushsdk.handler.HandlerCallback;
import com.meizu.cloud.pushsdk.handler.impl.BaseHandler;
import com.meizu.cloud.pushsdk.notification.NotificationCallback;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.StatusParser;
import com.meizu.cloud.pushsdk.util.MzSystemUtils;
import com.meizu.cloud.pushsdk.util.PushPreferences;

public class RegisterStatusHandler extends BaseHandler {
    public RegisterStatusHandler(Context context, HandlerCallback callback) {
        super(context, callback);
    }

    @Override
    public int getMessageType() {
        // 512 is 1 << 9.
        return 512;
    }

    public void scheduleRefresh(final RegisterStatus registerStatus) {
        // onReport returns before the refresh has run, and the status is not passed to the task.
        CachedExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                refreshPushSettings();
            }
        });
    }

    public void handleRegisterStatus(RegisterStatus registerStatus, NotificationCallback callback) {
        // A missing callback or a null status is skipped silently.
        if(getHandlerCallback() != null && registerStatus != null) {
            getHandlerCallback().onRegisterStatus(getContext(), registerStatus);
        }
    }

    @Override
    public void process(Object o, NotificationCallback callback) {
        handleRegisterStatus((RegisterStatus) o, callback);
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

    @Override
    public void onReport(Object o) {
        scheduleRefresh((RegisterStatus) o);
    }

    public RegisterStatus parseMessage(Intent intent) {
        String callbackStatus = intent.getStringExtra(StringUnscrambler._se_v1("").intern());
        RegisterStatus rs;
        // The string form wins, and the serializable extra is read only when the string is null or
        // empty.
        if (!TextUtils.isEmpty(callbackStatus)) {
            rs = StatusParser.parseRegisterStatus(callbackStatus);
        } else {
            rs = (RegisterStatus) intent.getSerializableExtra(StringUnscrambler._se_v1("").intern());
        }

        // A status with no push id leaves the stored id and expiry as they were.
        if (rs != null && !TextUtils.isEmpty(rs.getPushId())) {
            PushPreferences.setPushId(getContext(), rs.getPushId(), getContext().getPackageName());

            // The expiry is taken as seconds from now, e.g. now 1,000,000 s plus 3600 gives
            // 1,003,600. The int cast only holds while the sum stays below 2^31 - 1.
            int expTimeSec = (int) (System.currentTimeMillis() / 1000L + rs.getExpireTime());
            PushPreferences.setPushIdExpireTime(getContext(), expTimeSec, getContext().getPackageName());
        }
        return rs;
    }

    // When a refresh is pending for the push service package, clear the flag and store the app id if none is saved yet
    private void refreshPushSettings() {
        String packageName = MzSystemUtils.getMzPushServicePackageName(getContext());
        boolean isRefresh =
                PushPreferences.isRefreshNeeded(getContext(), packageName);
        if (isRefresh) {
            // The flag is cleared before the app id is looked up, so a refresh runs once per flag
            // even if no app id is found.
            PushPreferences.setRefreshNeeded(getContext(), packageName, false);

            String appId = PushPreferences.getAppId(getContext(), packageName);
            if (TextUtils.isEmpty(appId)) {
                // The app id from the base handler is saved only when it is non-empty, so an empty
                // lookup stores nothing.
                appId = getAppId();
                if (!TextUtils.isEmpty(appId)) {
                    PushPreferences.setAppId(getContext(), packageName, appId);
                }
            }
        }
    }
}
