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
    public final int action;
    public final PasswordInputDialog dialog;

    public ActionClickListener(PasswordInputDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                // Reload the image, bypassing all caches
                PasswordInputDialog dialog = this.dialog;
                if (dialog.imageView != null) {
                    Glide.with((Context) dialog.context)
                            .load((Object) StringUnscrambler.unscramble("").intern())
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(dialog.imageView);
                }
                return;
            }
            case 1:
                this.dialog.dismiss();
                return;
            default: {
                PasswordInputDialog dialog = this.dialog;
                String text = dialog.inputField.getText().toString();
                if (TextUtils.isEmpty(text)) {
                    ToastUtil.toastShortMessage(StringUnscrambler.unscramble("").intern());
                } else if (dialog.holder != null) {
                    dialog.dismiss();
                    SetPayPasswordActivity activity = (SetPayPasswordActivity) dialog.holder.activity;
                    activity.smsTarget = text;
                    activity.sendSmsCode();
                }
                return;
            }
        }
    }
}
