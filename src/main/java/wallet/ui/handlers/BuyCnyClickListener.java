/*
 * Click handler for the buy screen, with two behaviours chosen by mode. Mode 0 fills the amount
 * field with the order's maximum balance. Any other mode validates the typed amount and opens a
 * payment-password dialog. A MultiCallback built from the activity, the dialog and the amount text
 * receives the dialog's result.
 */
package wallet.ui.handlers;

import android.view.View;

import apkmanager.stringen.v1.StringUnscrambler;

import app.click.MultiCallback;
import app.command.CommandUtils;
import app.log.AppUtils;
import app.wallet.WalletConstants;

import com.pelrira.wallet.page.transaction.BuyCnyActivity;
import com.tencent.qcloud.tuicore.util.ToastUtil;

import pay.password.PayPasswordDialog;

public final class BuyCnyClickListener implements View.OnClickListener {
    public final int mode;
    public final BuyCnyActivity activity;
    
    public BuyCnyClickListener(BuyCnyActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                BuyCnyActivity activity = this.activity;
                // The maximum balance is formatted through AppUtils.formatDouble before it is
                // written into the field.
                activity.binding.etCount.setText(AppUtils.formatDouble(activity.order.getMaxBalance()));
                break;
            default:
                BuyCnyActivity buyActivity =
                        this.activity;
                double money;
                
                try {
                    // Text that is empty or not a number makes parsing throw. Any exception shows
                    // a toast and ends the click without opening the dialog.
                    money = Double.parseDouble(buyActivity.binding.etCount.getText().toString().trim());
                } catch (Exception e) {
                    ToastUtil.toastShortMessage(StringUnscrambler.unscramble("").intern());
                    return;
                }
                
                // An amount below the configured minimum shows a toast but does not return, so the
                // dialog below still opens.
                if (money < WalletConstants.balanceInfo.getMinExchangeAmount()) {
                    ToastUtil.toastShortMessage(StringUnscrambler.unscramble("").intern());
                }
                
                // Appending an empty string gives Double's text form. For example, an input of 100
                // becomes "100.0".
                final String price = money + "";
                PayPasswordDialog dialog = new PayPasswordDialog(buyActivity);
                
                // The label joins a fixed text with the amount string through
                // CommandUtils.formatLabel.
                dialog.show(CommandUtils.formatLabel(StringUnscrambler.unscramble("").intern(), price), false, new MultiCallback(buyActivity, dialog,
                        price, 1));
                dialog.show();
                break;
        }
    }
}
