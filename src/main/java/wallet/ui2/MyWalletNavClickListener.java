/*
 * Opens one of two wallet screens from MyWalletActivity, chosen by the action code: 0 starts
 * RechargeUSDTActivity and every other code starts WithdrawActivity.
 */
package wallet.ui2;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.pelrira.wallet.page.MyWalletActivity;
import com.pelrira.wallet.page.RechargeUSDTActivity;
import com.pelrira.wallet.page.WithdrawActivity;

public final class MyWalletNavClickListener implements View.OnClickListener {

    public final int action;
    public final MyWalletActivity activity;

    public MyWalletNavClickListener(MyWalletActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        // The activity serves as the Context both for building the explicit Intent and for
        // starting it.
        Context context = this.activity;
        switch (action) {
            case 0: {
                context.startActivity(new Intent(context, RechargeUSDTActivity.class));
                return;
            }
            default: {
                context.startActivity(new Intent(context, WithdrawActivity.class));
                return;
            }
        }
    }
}
