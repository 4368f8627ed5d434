/*
 * Handles the two buttons of a withdrawal screen, picked by the action code given at construction.
 * Action 0 checks the address and amount fields and asks the screen's view model to withdraw. Any
 * other action copies the configured balance into the amount field. A failed check shows a short
 * toast and stops there; a passing request shows a loading indicator before the withdraw call.
 */
package wallet.ui2;

import android.text.TextUtils;
import android.view.View;

import apkmanager.stringen.v1.StringUnscrambler;

import app.click.ClickDispatcher;
import app.net3.NetHelper;
import com.pelrira.wallet.page.WithdrawActivity;
import com.tencent.qcloud.tuicore.util.ToastUtil;

import java.math.BigDecimal;

final public class WithdrawClickListener implements View.OnClickListener {
    public final int action;
    public final WithdrawActivity activity;

    public WithdrawClickListener(WithdrawActivity activity, int action) {
        this.action=action;
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        switch (action){
            case 0:
                String amount= activity.binding.edMoney.getText().toString();
                String address = activity.binding.addressInput.getText().toString();
                if (TextUtils.isEmpty(address)){
                    ToastUtil.toastShortMessage(StringUnscrambler.unscramble("").intern());
                }else if (TextUtils.isEmpty(amount)){
                    ToastUtil.toastShortMessage(StringUnscrambler.unscramble("").intern());
                }else {
                    BigDecimal amountD = ClickDispatcher.amountOrZero(amount);
                    BigDecimal bigDecimal = new BigDecimal(StringUnscrambler.unscramble("").intern());
                    // The parsed amount is compared with a minimum read from a scrambled string.
                    // compareTo(...) < 1 rejects amounts equal to or below that minimum, so only
                    // strictly larger amounts go on to the withdraw call, which receives the
                    // amount as a float.
                    if (amountD.compareTo(bigDecimal)<1){
                        ToastUtil.toastShortMessage(StringUnscrambler.unscramble("").intern());
                    }else {
                        NetHelper.showLoading(activity,"",false);
                        activity.viewModel.withdraw(amountD.floatValue(),address);
                    }
                }
                break;
            default:
                /* fill in the whole balance */
                activity.binding.edMoney.setText(activity.cashConfig.getBalance() + "");
                break;
        }
    }
}
