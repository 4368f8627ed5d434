// Stand-in for the UI kit's value callback (com.tencent.qcloud.tuicore, not served).
package com.tencent.qcloud.tuicore.interfaces;

public abstract class TUIValueCallback<T> {
    public abstract void onSuccess(T object);

    public abstract void onError(int errorCode, String errorMessage);
}
