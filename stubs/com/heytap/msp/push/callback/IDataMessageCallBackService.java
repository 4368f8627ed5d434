// Stand-in for the heytap push SDK's IDataMessageCallBackService callback interface (implemented by the app).
package com.heytap.msp.push.callback;

public interface IDataMessageCallBackService {
    void processMessage(android.content.Context context, com.heytap.msp.push.mode.DataMessage message);
}
