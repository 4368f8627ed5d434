// Stand-in for the Alipay app's AIDL callback interface (com.alipay.android.app.IRemoteServiceCallback, shipped only
// inside the Alipay SDK, not served): the three calls the pay service makes back, and its Stub base.
package com.alipay.android.app;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;

public interface IRemoteServiceCallback extends IInterface {
    boolean isHideLoadingScreen();

    void payEnd(boolean isOk, String result);

    void startActivity(String packageName, String className, int callingPid, Bundle bundle);

    abstract class Stub extends Binder implements IRemoteServiceCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
