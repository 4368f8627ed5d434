/*
 * Routes command results from the push channel to the callbacks held by the PushService singleton.
 * process accepts only messages of type 4105, casts them to ChannelMode, logs them and queues a
 * task on ThreadUtils2; that task calls handleResult. handleResult checks the result, the service
 * and the service's main callback in that order, logging and stopping at the first null. It then
 * switches on the notify id to choose one callback and passes it the status and, for most ids, the
 * title.
 */
package com.heytap.mcssdk.handler;

import android.content.Context;

import apkmanager.stringen.v1.StringUnscrambler;

import com.heytap.mcssdk.PushService;
import com.heytap.mcssdk.mode.ChannelMode;
import com.heytap.mcssdk.utils.Logger2;
import com.heytap.mcssdk.utils.ThreadUtils2;
import com.heytap.mcssdk.utils.Utils;
import com.heytap.msp.push.callback.ICallBackResultService;
import com.heytap.msp.push.callback.IDataMessageCallBackService;
import com.heytap.msp.push.callback.IGetAppNotificationCallBackService;
import com.heytap.msp.push.callback.ISetAppNotificationCallBackService;
import com.heytap.msp.push.mode.BaseMode;

public class CommandResultHandler implements MessageHandler {
    private void handleResult(ChannelMode result, PushService pushService) {
        if (result == null) {
            Logger2.e(StringUnscrambler._se_v1("").intern());
        } else if (pushService == null) {
            Logger2.e(StringUnscrambler._se_v1("").intern());
        } else if (pushService.getPushCallback() == null) {
            Logger2.e(StringUnscrambler._se_v1("").intern());
        } else {
            // Any notify id not listed reaches default and is dropped without a log entry.
            switch (result.getNotifyId()) {
                case 12289:
                    // The register id is stored only when status is 0, but onRegister is called
                    // for every status, so a failed registration still reaches the callback with
                    // its title.
                    if (result.getStatus() == 0) {
                        pushService.setRegisterID(result.getTitle());
                    }
                    pushService.getPushCallback().onRegister(result.getStatus(), result.getTitle());
                    return;
                case 12290:
                    pushService.getPushCallback().onUnRegister(result.getStatus());
                    return;
                case 12287:
                    ICallBackResultService pushCallback = pushService.getPushCallback();
                    if (pushCallback != null) {
                        pushCallback.onError(result.getStatus(), result.getTitle());
                        return;
                    }
                    return;
                case 12298:
                    pushService.getPushCallback().onSetPushTime(result.getStatus(), result.getTitle());
                    return;
                case 12306:
                    pushService.getPushCallback().onGetPushStatus(result.getStatus(), Utils.parseInt(result.getTitle()));
                    return;
                case 12309:
                    pushService.getPushCallback().onGetNotificationStatus(result.getStatus(), Utils.parseInt(result.getTitle()));
                    return;
                // Both ids go to the same callback, which comes from its own getter and may be
                // null even though the main callback was checked; when it is null nothing happens.
                case 12316:
                case 12317:
                    ISetAppNotificationCallBackService pushSetAppNotificationCallBack = pushService.getPushSetAppNotificationCallBack();
                    if (pushSetAppNotificationCallBack != null) {
                        pushSetAppNotificationCallBack.onSetAppNotificationSwitch(result.getStatus());
                        return;
                    }
                    return;
                case 12318:
                    // i stays 0 when the title is null or not a number, since the exception is
                    // caught; for example a title of "abc" reaches the callback as 0.
                    int i = 0;
                    try {
                        i = Integer.parseInt(result.getTitle());
                    } catch (Exception e) {
                    }
                    IGetAppNotificationCallBackService pushGetAppNotificationCallBack = pushService.getPushGetAppNotificationCallBack();
                    if (pushGetAppNotificationCallBack != null) {
                        pushGetAppNotificationCallBack.onGetAppNotificationSwitch(result.getStatus(), i);
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public void process(Context context, BaseMode message, IDataMessageCallBackService callBackService) {
        // A null message or any other type returns at once; the cast below relies on type 4105
        // always being a ChannelMode.
        if (message != null && 4105 == message.getType()) {
            final ChannelMode result = (ChannelMode) message;
            Logger2.info(StringUnscrambler._se_v1("").intern() + result);
            ThreadUtils2.execute(new Runnable() {
                @Override
                public void run() {
                    // PushService.getInstance() runs on the worker thread when the task starts,
                    // not when the message arrives.
                    CommandResultHandler.this.handleResult(result, PushService.getInstance());
                }
            });
        }
    }
}
