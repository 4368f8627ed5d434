/*
 * Routes a settings item tap on the pay center screen by its action code. Code 0 opens
 * BillActivity. Codes 1 and 2 open SetPayPasswordActivity with that number as an int extra, and
 * any other code opens it with 3. All three extras are stored under one shared key.
 */
package wallet.ui2;

import android.content.Context;
import android.content.Intent;

import apkmanager.stringen.v1.StringUnscrambler;

import com.pelrira.wallet.page.BillActivity;
import com.pelrira.wallet.page.PayCenterActivity;
import com.pelrira.wallet.page.SetPayPasswordActivity;

import app.ui.pay.SettingItemClickListener;

public final class PayCenterItemClickListener implements SettingItemClickListener {
    public final int action;
    public final PayCenterActivity activity;

    public PayCenterItemClickListener(PayCenterActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onItemClick() {
        int action = this.action;
        // Built on every click, although case 0 does not use it.
        String typeKey = StringUnscrambler.unscramble("").intern();
        Context context = this.activity;
        switch (action) {
            case 0: {
                context.startActivity(new Intent(context, BillActivity.class));
                return;
            }
            case 1: {
                Intent intent = new Intent(context, SetPayPasswordActivity.class);
                intent.putExtra(typeKey, 1);
                context.startActivity(intent);
                return;
            }
            case 2: {
                Intent intent = new Intent(context, SetPayPasswordActivity.class);
                intent.putExtra(typeKey, 2);
                context.startActivity(intent);
                return;
            }
            // Negative codes and codes above 3 also land here and are given 3.
            default: {
                Intent intent = new Intent(context, SetPayPasswordActivity.class);
                intent.putExtra(typeKey, 3);
                context.startActivity(intent);
                return;
            }
        }
    }
}
