package app.captcha;

// What the captcha check reports: the validate token (empty when it failed), an error, or the end.
public interface CaptchaCallback {
    void verifyCaptcha(String validate);

    void onError(String message);

    void onComplete();
}
