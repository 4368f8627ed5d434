/*
 * Receives events from the NetEase captcha SDK and turns them into toasts, log lines and calls on
 * the supplied CaptchaCallback. Only onError and onValidate reach the callback. Show and close
 * events go only to the user or the log.
 */
package app.captcha;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import apkmanager.stringen.v1.StringUnscrambler;

import com.netease.nis.captcha.Captcha;
import com.netease.nis.captcha.CaptchaListener;

public final class CaptchaEventListener implements CaptchaListener
{
    /**
     * Context used for every toast this listener shows.
     */
    public final Context context;
    public final CaptchaCallback callback;

    public CaptchaEventListener(Context ctx, CaptchaCallback verifyCallback)
    {
        context = ctx;
        callback = verifyCallback;
    }

    @Override
    public final void onCaptchaShow()
    {
        Log.i(StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern());
    }

    @Override
    public final void onClose(Captcha.CloseType type)
    {
        // A user close shows a toast and returns before the tag is built. The other two handled
        // close types only log, and any unmatched type does nothing.
        if (type == Captcha.CloseType.USER_CLOSE)
        {
            Toast.makeText(context, StringUnscrambler.unscramble("").intern(), Toast.LENGTH_SHORT).show();
            return;
        }

        String tag = StringUnscrambler.unscramble("").intern();

        if (type == Captcha.CloseType.VERIFY_SUCCESS_CLOSE)
        {
            Log.i(tag, StringUnscrambler.unscramble("").intern());
        }
        else if (type == Captcha.CloseType.TIP_CLOSE)
        {
            Log.i(tag, StringUnscrambler.unscramble("").intern());
        }
    }

    @Override
    public final void onError(int errCode, String errMsg)
    {
        Log.e(StringUnscrambler.unscramble("").intern(),
                StringUnscrambler.unscramble("").intern() + errCode +
                        StringUnscrambler.unscramble("").intern() + errMsg);
        // The callback receives only the message text, while the numeric error code goes only to
        // the log.
        callback.onError(errMsg);
    }

    @Override
    public final void onValidate(String result, String validate, String msg, String delay, String debugInfo)
    {
        String tag = StringUnscrambler.unscramble("").intern();

        // The callback below runs in both branches, so an empty validate value is passed on too;
        // CaptchaVerifier.verifyCaptcha does nothing for an empty value.
        if (!TextUtils.isEmpty(validate))
        {
            Toast.makeText(context, StringUnscrambler.unscramble("").intern(), Toast.LENGTH_SHORT).show();
        }
        else
        {
            Toast.makeText(context, StringUnscrambler.unscramble("").intern() + msg, Toast.LENGTH_SHORT).show();
            Log.e(tag, StringUnscrambler.unscramble("").intern() + debugInfo);
        }

        Log.d(tag, StringUnscrambler.unscramble("").intern() + delay);
        callback.verifyCaptcha(validate);
    }
}
