// Stand-in for the heytap push SDK's IGetAppNotificationCallBackService callback interface (implemented by the app).
package com.heytap.msp.push.callback;

public interface IGetAppNotificationCallBackService {
    void onGetAppNotificationSwitch(int code, int status);
}
