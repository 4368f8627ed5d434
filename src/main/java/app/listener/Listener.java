package app.listener;

import com.tencent.imsdk.v2.V2TIMCallback;

/** A callback whose outcome nobody waits for. */
public final class Listener implements V2TIMCallback {
    @Override
    public void onSuccess() {
    }

    @Override
    public void onError(int code, String desc) {
    }
}
