// Stand-in for the heytap push SDK's ICallBackResultService callback interface (implemented by the app).
package com.heytap.msp.push.callback;

public interface ICallBackResultService {
    void onRegister(int code, String registerID);
    void onUnRegister(int code);
    void onError(int code, String message);
    void onSetPushTime(int code, String result);
    void onGetPushStatus(int code, int status);
    void onGetNotificationStatus(int code, int status);
}
