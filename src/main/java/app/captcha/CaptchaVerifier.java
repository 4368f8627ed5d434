/*
 * Runs two requests after a captcha passes. First it sends the captcha token, the code type and
 * the target to HttpClient.captchaCheck. If that response contains the expected key, it calls
 * HttpClient.sendCode with the returned value and hands the countdown view to MultiCallback. The
 * class is both the captcha callback and the HTTP handler. The handler is a new instance with the
 * same fields. Errors and failures are shown through SecureStorage.showToastOnUi.
 */
package app.captcha;

import android.app.Activity;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringUnscrambler;

import com.chen.apilibrary.bean.BaseRequestBean;
import com.chen.apilibrary.bean.BaseResponseData;
import com.chen.apilibrary.http.HttpClient;
import com.chen.apilibrary.http.HttpInterface;
import com.chen.apilibrary.widget.CountdownTextView;

import app.messaging.MultiCallback;
import app.net3.NetHelper;
import app.settings.model.DialogHelper;
import sequences.SecureStorage;

import java.util.Map;

public final class CaptchaVerifier implements CaptchaCallback, HttpInterface
{
    public final Activity activity;
    public final String target;
    public final int code;
    public final CountdownTextView countdownView;

    public CaptchaVerifier(Activity act, String dValue, int codeType, CountdownTextView countdown)
    {
        activity = act;
        target = dValue;
        code = codeType;
        countdownView = countdown;
    }

    @Override
    public void verifyCaptcha(String captchaCode)
    {
        // An empty token is ignored silently: no request is sent and no loading indicator is
        // shown.
        if (!TextUtils.isEmpty(captchaCode))
        {
            BaseRequestBean baseRequestBean = new BaseRequestBean();
            baseRequestBean.addParams(StringUnscrambler.unscramble("").intern(), captchaCode);
            baseRequestBean.addParams(StringUnscrambler.unscramble("").intern(), DialogHelper.toParamValue(code));
            baseRequestBean.addParams(StringUnscrambler.unscramble("").intern(), target);
            // The loading indicator shown here is dismissed in onFailure or in onSuccess's
            // fallback path. The sendCode path does not dismiss it in this class.
            NetHelper.showLoading(activity, StringUnscrambler.unscramble("").intern(), false);
            HttpClient.captchaCheck(baseRequestBean, new CaptchaVerifier(activity, target, code, countdownView), 10062);
        }
    }

    @Override
    public void onComplete()
    {
    }

    @Override
    public void onError(String errMsg)
    {
        // This error comes from the captcha listener, not from HTTP. It shows a prefixed message
        // and leaves the loading indicator alone, which verifyCaptcha has not shown yet.
        SecureStorage.showToastOnUi(activity, StringUnscrambler.unscramble("").intern() + errMsg);
    }

    @Override
    public void onFailure(int code, String message)
    {
        SecureStorage.showToastOnUi(activity, message);
        NetHelper.dismissLoading();
    }

    @Override
    public void onSuccess(int code, BaseResponseData data)
    {
        Map<String, Object> responseData = (Map) data.getData();

        if (responseData != null)
        {
            String key = StringUnscrambler.unscramble("").intern();

            // Only a response map that contains the key moves on to sendCode. A null map or a
            // missing key falls through to the generic toast and the dismissal.
            if (responseData.containsKey(key))
            {
                String captchaCode = (String) responseData.get(key);
                BaseRequestBean baseRequestBean = new BaseRequestBean();
                baseRequestBean.addParams(StringUnscrambler.unscramble("").intern(), target);
                baseRequestBean.addParams(StringUnscrambler.unscramble("").intern(), DialogHelper.toParamValue(this.code));
                // The value from the check response is sent back under the same key it arrived
                // with.
                baseRequestBean.addParams(key, captchaCode);
                HttpClient.sendCode(baseRequestBean, new MultiCallback(activity, countdownView, 7), 10000);
                return;
            }
        }

        SecureStorage.showToastOnUi(activity, StringUnscrambler.unscramble("").intern());
        NetHelper.dismissLoading();
    }
}
