// Stand-in for the Alipay app's AIDL pay service (com.alipay.android.app.IAlixPay, not served): only reachable by
// binding to the Alipay app, which is not here.
package com.alipay.android.app;

import android.os.IInterface;

public interface IAlixPay extends IInterface {
    String Pay(String orderInfo);

    void registerCallback(IRemoteServiceCallback callback);

    void unregisterCallback(IRemoteServiceCallback callback);
}
