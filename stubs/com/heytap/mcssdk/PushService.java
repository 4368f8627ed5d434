// Stand-in for the OPPO/heytap push SDK's PushService (mcssdk): holds the app's callbacks and the register id,
// and hands a push Intent to the first commit's parsers and handlers.
package com.heytap.mcssdk;

import android.content.Context;
import android.content.Intent;

import com.heytap.mcssdk.handler.CommandResultHandler;
import com.heytap.mcssdk.handler.DataMessageHandler;
import com.heytap.mcssdk.handler.MessageHandler;
import com.heytap.mcssdk.parser.BaseParser;
import com.heytap.mcssdk.parser.ChannelModeParser;
import com.heytap.mcssdk.parser.DataMessageParser;
import com.heytap.mcssdk.parser.ModeParser;
import com.heytap.msp.push.callback.ICallBackResultService;
import com.heytap.msp.push.callback.IDataMessageCallBackService;
import com.heytap.msp.push.callback.IGetAppNotificationCallBackService;
import com.heytap.msp.push.callback.ISetAppNotificationCallBackService;
import com.heytap.msp.push.mode.BaseMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PushService {
    private static final PushService INSTANCE = new PushService();
    private final List<ModeParser> parsers = new ArrayList<>(Arrays.asList(new ChannelModeParser(), new DataMessageParser()));
    private final List<MessageHandler> handlers = new ArrayList<>(Arrays.asList(new CommandResultHandler(), new DataMessageHandler()));
    private ICallBackResultService pushCallback;
    private ISetAppNotificationCallBackService setAppNotificationCallBack;
    private IGetAppNotificationCallBackService getAppNotificationCallBack;
    private String registerID;

    public static PushService getInstance() {
        return INSTANCE;
    }

    public List<ModeParser> getParsers() {
        return parsers;
    }

    /** What the push service's Intent brings: parsed by the parsers, then given to every handler. */
    public void processMessage(Context context, Intent intent, IDataMessageCallBackService callBackService) {
        List<BaseMode> modes = BaseParser.parseModes(context, intent);
        if (modes == null) {
            return;
        }
        for (BaseMode mode : modes) {
            for (MessageHandler handler : handlers) {
                handler.process(context, mode, callBackService);
            }
        }
    }

    public ICallBackResultService getPushCallback() {
        return pushCallback;
    }

    public void setPushCallback(ICallBackResultService callback) {
        this.pushCallback = callback;
    }

    public ISetAppNotificationCallBackService getPushSetAppNotificationCallBack() {
        return setAppNotificationCallBack;
    }

    public IGetAppNotificationCallBackService getPushGetAppNotificationCallBack() {
        return getAppNotificationCallBack;
    }

    public String getRegisterID() {
        return registerID;
    }

    public void setRegisterID(String registerID) {
        this.registerID = registerID;
    }
}
