// Stand-in for the heytap push SDK's MessageHandler interface.
package com.heytap.mcssdk.handler;

import android.content.Context;

import com.heytap.msp.push.callback.IDataMessageCallBackService;
import com.heytap.msp.push.mode.BaseMode;

public interface MessageHandler {
    void process(Context context, BaseMode message, IDataMessageCallBackService callBackService);
}
