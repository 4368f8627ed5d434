/*
 * Receives the result of QuickLogin's one-pass token request for either login screen. On error it
 * closes the SDK screen, clears the SDK's scrip cache, shows the SDK's message and logs it with
 * the token. On success it closes the SDK screen and checks that a service id is present. It then
 * sends the token, access code, service id and device details to HttpClient.userLoginByOneKey,
 * with the activity as callback and request code 10003. Type 0 means LoginActivity, and any other
 * value means NewLoginActivity.
 */
package app.login3;

import android.text.TextUtils;
import android.util.Log;

import apkmanager.stringen.v1.StringUnscrambler;

import com.chen.apilibrary.bean.BaseRequestBean;
import com.chen.apilibrary.http.HttpClient;
import com.netease.nis.quicklogin.QuickLogin;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.timcommon.component.activities.BaseLightActivity;

import app.net3.NetHelper;
import app.profile.DeviceUtils;
import app.util.PayUtils;
import im.chat.client.main.login.LoginActivity;
import app.im.client.ui.login.newui.NewLoginActivity;

public final class OnePassTokenListener implements QuickLoginTokenListener {
    public final BaseLightActivity activity;
    public final int type;

    public OnePassTokenListener(BaseLightActivity baseLightActivity, int type) {
        this.type = type;
        this.activity = baseLightActivity;
    }

    @Override
    public final void onGetTokenError(String ydToken, int code, String msg) {
        switch (this.type) {
            default:
                // Both error branches do the same work, and only the cast that supplies the
                // activity differs.
                QuickLogin.getInstance().quitActivity();
                QuickLogin.getInstance().clearScripCache((NewLoginActivity) this.activity);
                ToastUtil.toastShortMessage(msg);
                // The logged text is a fixed prefix, the token, a fixed separator and then the SDK
                // message.
                String newLoginMessage = new StringBuilder(StringUnscrambler.unscramble("").intern())
                        .append(ydToken)
                        .append(StringUnscrambler.unscramble("").intern())
                        .append(msg).toString();
                Log.e(StringUnscrambler.unscramble("").intern(), newLoginMessage);
                return;
            case 0:
                QuickLogin.getInstance().quitActivity();
                QuickLogin.getInstance().clearScripCache((LoginActivity) this.activity);
                ToastUtil.toastShortMessage(msg);
                String loginMessage = new StringBuilder(StringUnscrambler.unscramble("").intern())
                        .append(ydToken)
                        .append(StringUnscrambler.unscramble("").intern())
                        .append(msg).toString();
                Log.e(StringUnscrambler.unscramble("").intern(), loginMessage);
                return;
        }
    }

    @Override
    public final void onGetTokenSuccess(String ydToken, String accessCode) {
        switch (this.type) {
            default:
                QuickLogin.getInstance().quitActivity();
                // The one-time login credentials are kept out of the log.
                Log.d(StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern());
                NewLoginActivity newLoginActivity = (NewLoginActivity) this.activity;
                // The new screen's stored serviceId is used as it stands. If it is empty, a toast
                // is shown and no request is sent, although the SDK screen has already been
                // closed.
                if (TextUtils.isEmpty(newLoginActivity.serviceId)) {
                    ToastUtil.toastShortMessage(StringUnscrambler.unscramble("").intern());
                    return;
                }
                // The loading indicator is shown only after the serviceId check passes, so the
                // early return never leaves it up.
                NetHelper.showLoading(newLoginActivity, "", false);
                BaseRequestBean baseRequestBean = new BaseRequestBean();
                baseRequestBean.addParams(StringUnscrambler.unscramble("").intern(), ydToken);
                baseRequestBean.addParams(StringUnscrambler.unscramble("").intern(), accessCode);
                baseRequestBean.addParams(StringUnscrambler.unscramble("").intern(), newLoginActivity.serviceId);
                baseRequestBean.addParams(StringUnscrambler.unscramble("").intern(), DeviceUtils.getDeviceUuid(newLoginActivity));
                baseRequestBean.addParams(StringUnscrambler.unscramble("").intern(), DeviceUtils.getDeviceModel(newLoginActivity));
                HttpClient.userLoginByOneKey(baseRequestBean, newLoginActivity, 10003);
                return;
            case 0:
                QuickLogin.getInstance().quitActivity();
                Log.d(StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern());
                LoginActivity loginActivity = (LoginActivity) this.activity;
                // Unlike the other branch, serviceId is re-read and trimmed from scanInput just
                // before the check, so text entered by then is what gets sent.
                loginActivity.serviceId = PayUtils.getTrimmedText(loginActivity.scanInput);
                if (TextUtils.isEmpty(loginActivity.serviceId)) {
                    ToastUtil.toastShortMessage(StringUnscrambler.unscramble("").intern());
                    return;
                }
                NetHelper.showLoading(loginActivity, "", false);
                BaseRequestBean requestBean = new BaseRequestBean();
                requestBean.addParams(StringUnscrambler.unscramble("").intern(), ydToken);
                requestBean.addParams(StringUnscrambler.unscramble("").intern(), accessCode);
                requestBean.addParams(StringUnscrambler.unscramble("").intern(), loginActivity.serviceId);
                // This branch adds four parameters and sends no device model.
                requestBean.addParams(StringUnscrambler.unscramble("").intern(), DeviceUtils.getDeviceUuid(loginActivity));
                HttpClient.userLoginByOneKey(requestBean, loginActivity, 10003);
                return;
        }
    }
}
