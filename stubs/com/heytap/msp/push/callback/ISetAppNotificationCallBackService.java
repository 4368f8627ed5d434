// Stand-in for the heytap push SDK's ISetAppNotificationCallBackService callback interface (implemented by the app).
package com.heytap.msp.push.callback;

public interface ISetAppNotificationCallBackService {
    void onSetAppNotificationSwitch(int code);
}
