package app.selfinfo;

import com.tencent.imsdk.v2.V2TIMCallback;

/** The callback of a self-info change whose result the page doesn't show (it updates through the SDK listener). */
public final class Listener implements V2TIMCallback {
    @Override
    public void onSuccess() {
    }

    @Override
    public void onError(int code, String desc) {
    }
}
