// Stand-in for NetEase's captcha SDK configuration (com.netease.nis.captcha, not served): the captcha id, the
// listener and the user the check is made for.
package com.netease.nis.captcha;

import android.content.Context;

public class CaptchaConfiguration {
    final String captchaId;
    final CaptchaListener listener;
    final String user;

    CaptchaConfiguration(Builder builder) {
        captchaId = builder.captchaId;
        listener = builder.listener;
        user = builder.user;
    }

    public static class Builder {
        private String captchaId;
        private CaptchaListener listener;
        private String user;

        public Builder captchaId(String captchaId) {
            this.captchaId = captchaId;
            return this;
        }

        public Builder listener(CaptchaListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setUser(String user) {
            this.user = user;
            return this;
        }

        public CaptchaConfiguration build(Context context) {
            return new CaptchaConfiguration(this);
        }
    }
}
