// Stand-in for NetEase's captcha SDK listener (com.netease.nis.captcha, not served).
package com.netease.nis.captcha;

public interface CaptchaListener {
    void onCaptchaShow();

    void onValidate(String result, String validate, String msg, String delay, String debugInfo);

    void onError(int code, String msg);

    void onClose(Captcha.CloseType closeType);
}
