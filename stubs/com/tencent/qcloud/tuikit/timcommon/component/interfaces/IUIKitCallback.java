// Stand-in for the UI kit's IUIKitCallback (com.tencent.qcloud.tuikit.timcommon, not served).
package com.tencent.qcloud.tuikit.timcommon.component.interfaces;

public abstract class IUIKitCallback<T> {
    public void onSuccess(T data) {}

    public void onError(String module, int errCode, String errMsg) {}

    public void onProgress(Object data) {}
}
