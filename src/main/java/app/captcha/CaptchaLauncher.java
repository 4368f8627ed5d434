/*
 * Sets up the captcha SDK's shared instance with a captcha id, a CaptchaEventListener wrapping the
 * caller's callback and a random 43-character user string, then starts validation. Results come
 * back later through the listener, not from this method.
 */
package app.captcha;

import android.content.Context;

import apkmanager.stringen.v1.StringUnscrambler;

import com.netease.nis.basesdk.EncryptUtil;
import com.netease.nis.captcha.Captcha;
import com.netease.nis.captcha.CaptchaConfiguration;

public abstract class CaptchaLauncher
{
    public static void showCaptcha(Context context, CaptchaCallback callback)
    {
        Captcha captcha = Captcha.getInstance();
        CaptchaConfiguration.Builder builder = new CaptchaConfiguration.Builder();
        builder.captchaId(StringUnscrambler.unscramble("").intern());
        builder.listener(new CaptchaEventListener(context, callback));
        builder.setUser(EncryptUtil.getRandomString(43));

        CaptchaConfiguration config = builder.build(context);
        captcha.init(config);
        captcha.validate();
    }
}
