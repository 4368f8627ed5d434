// Stand-in for NetEase's captcha SDK (com.netease.nis.captcha, a remote human-check service, not served): validate()
// shows nothing and passes the check at once, handing the configured listener a fresh validate token on the main
// Looper, as the SDK does after a user solved the puzzle.
package com.netease.nis.captcha;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.UUID;

public class Captcha {
    public enum CloseType {
        USER_CLOSE,
        VERIFY_SUCCESS_CLOSE,
        TIP_CLOSE
    }

    private static Captcha instance;
    private CaptchaConfiguration configuration;

    public static synchronized Captcha getInstance() {
        if (instance == null) {
            instance = new Captcha();
        }
        return instance;
    }

    public void init(CaptchaConfiguration configuration) {
        this.configuration = configuration;
    }

    public void validate() {
        final CaptchaListener listener = configuration == null ? null : configuration.listener;
        if (listener == null) {
            return;
        }
        final long start = SystemClock.uptimeMillis();
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onCaptchaShow();
            String token = configuration.captchaId + ':' + configuration.user + ':' + UUID.randomUUID();
            listener.onValidate(String.valueOf(true), token, "", String.valueOf(SystemClock.uptimeMillis() - start), "");
            listener.onClose(CloseType.VERIFY_SUCCESS_CLOSE);
        });
    }
}
