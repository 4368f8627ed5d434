/*
 * Handles clicks for several buttons of a VerifyCodeDialog, with the action code given at
 * construction picking the behaviour. Action 0 refreshes the verification image, 1 closes the
 * dialog, and any other value submits the typed code. On submission the text goes to the
 * SetPayPasswordActivity held by the dialog's callback, which is then asked to send an SMS code.
 */
package app.ui.pay;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import apkmanager.stringen.v1.StringUnscrambler;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pelrira.wallet.page.SetPayPasswordActivity;
import com.tencent.qcloud.tuicore.util.ToastUtil;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Fixed per instance, so one listener object is needed for each button role.
     */
    public final int action;
    public final VerifyCodeDialog dialog;

    public ActionClickListener(VerifyCodeDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                // Reload the image, bypassing all caches
                VerifyCodeDialog dialog = this.dialog;
                // Without an image view there is nothing to refresh, so the click does nothing.
                if (dialog.verifyCodeImage != null) {
                    Glide.with((Context) dialog.activity)
                            .load((Object) StringUnscrambler.unscramble("").intern())
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(dialog.verifyCodeImage);
                }
                return;
            }
            case 1:
                this.dialog.dismiss();
                return;
            default: {
                VerifyCodeDialog dialog = this.dialog;
                String text = dialog.codeEdit.getText().toString();
                // An empty code only shows a toast and leaves the dialog open for another try.
                if (TextUtils.isEmpty(text)) {
                    ToastUtil.toastShortMessage(StringUnscrambler.unscramble("").intern());
                } else if (dialog.callback != null) {
                    dialog.dismiss();
                    // The callback target must be a SetPayPasswordActivity or the cast throws;
                    // smsTarget has to be stored before sendSmsCode so the request uses the new
                    // text.
                    SetPayPasswordActivity activity = (SetPayPasswordActivity) dialog.callback.target;
                    activity.smsTarget = text;
                    activity.sendSmsCode();
                }
                return;
            }
        }
    }
}
