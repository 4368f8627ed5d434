/*
 * Base for quick-login providers: subclasses supply pre-mobile and token fetching, and may
 * override the two token hooks, which do nothing by default. fetchTokenByMobileNet issues a GET
 * over the mobile network and routes its outcome through MobileRequestCallback back into
 * onTokenSuccess or onTokenError on this same instance.
 */
package app.login2;

import android.content.Context;

import com.netease.nis.basesdk.HttpUtil;
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;

public abstract class QuickLoginHandler {
    public abstract void fetchPreMobile(String tag, QuickLoginPreMobileListener quickLoginPreMobileListener);

    public abstract void fetchToken(String tag, QuickLoginTokenListener quickLoginTokenListener);

    public void onTokenSuccess(String response, String requestTag, QuickLoginTokenListener listener) {

    }

    public void onTokenError(int errorCode, String errorMsg, String requestTag, QuickLoginTokenListener listener) {

    }

    public void fetchTokenByMobileNet(final Context context, final String url, final String requestTag, final QuickLoginTokenListener listener) {

        HttpUtil.doGetRequestByMobileNet(context, url, new MobileRequestCallback(this, requestTag, listener));
    }

}
