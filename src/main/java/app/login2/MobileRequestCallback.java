/*
 * Adapts an HTTP response callback to a QuickLoginHandler, forwarding each success body, or each
 * error code and message, to the handler together with the tag and token listener captured at
 * construction.
 */
package app.login2;

import com.netease.nis.basesdk.HttpUtil;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;

public final class MobileRequestCallback implements HttpUtil.ResponseCallBack {

    public final QuickLoginHandler handler;
    public final String requestTag;
    public final QuickLoginTokenListener listener;

    public MobileRequestCallback(QuickLoginHandler handler, String requestTag, QuickLoginTokenListener listener) {
        this.handler = handler;
        this.requestTag = requestTag;
        this.listener = listener;
    }

    @Override
    public final void onError(int code, String errorMsg) {
        // The tag and listener go back unchanged, so the handler gets the same values that were
        // passed to fetchTokenByMobileNet.
        handler.onTokenError(code, errorMsg, requestTag, listener);
    }

    @Override
    public final void onSuccess(String response) {
        handler.onTokenSuccess(response, requestTag, listener);
    }
}
