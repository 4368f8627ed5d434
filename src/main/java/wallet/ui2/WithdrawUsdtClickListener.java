/*
 * Dispatches four buttons of a USDT withdrawal screen by action code. Action 0 fills the amount
 * with the stored USDT balance. Action 1 checks the address and amount, then opens a pay-password
 * dialog whose confirmation is handled by WithdrawUsdtConfirmCallback. Action 2 starts a QR scan
 * through ScanActivity. Any other code pastes the clipboard's first text item into the address
 * field. Problems are reported as short toasts.
 */
package wallet.ui2;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.text.TextUtils;
import android.view.View;

import apkmanager.stringen.v1.StringUnscrambler;

import app.notify2.AppHelper;
import app.log.AppUtils;
import app.wallet.WalletConstants;
import com.google.zxing.integration.android.IntentIntegrator;
import com.pelrira.wallet.page.WithdrawUSDTActivity;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.timcommon.component.activities.ScanActivity;
import pay.password.PayPasswordDialog;

final public class WithdrawUsdtClickListener implements View.OnClickListener {
    public final int action;
    public final WithdrawUSDTActivity activity;

    public WithdrawUsdtClickListener(WithdrawUSDTActivity activity, int action) {
        this.action=action;
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        switch (action){
            case 0:
                /* maximum*/
                activity.binding.amountInput.setText(AppUtils.formatDouble( WalletConstants.balanceInfo.getUsdtAmount()));
                break;
            case 1:
                double amount= AppHelper.parseDoubleOrZero(activity.binding.amountInput.getText().toString());
                String address = activity.binding.addressInput.getText().toString();
                if (TextUtils.isEmpty(address)){
                    ToastUtil.toastShortMessage(StringUnscrambler.unscramble("").intern());
                }else if (amount<1){
                    ToastUtil.toastShortMessage(StringUnscrambler.unscramble("").intern());
                }else {
                    // The dialog's message is the amount placed between two scrambled strings. The
                    // callback captures the amount and address as they are now, so editing the
                    // fields afterwards does not change what gets submitted.
                    PayPasswordDialog dialog=new PayPasswordDialog(activity);
                    dialog.show(StringUnscrambler.unscramble("").intern() +amount+StringUnscrambler.unscramble("").intern(),false,new WithdrawUsdtConfirmCallback(activity, dialog, amount, address));
                    dialog.show();
                }
                break;
            case 2:
                /* scan the address from a QR code */
                IntentIntegrator integrator = new IntentIntegrator(activity);
                integrator.setPrompt(StringUnscrambler.unscramble("").intern());
                // Camera id 0 selects the device's first camera. With this zxing integrator, the
                // scan result comes back to the activity's result handling, not to this listener.
                integrator.setCameraId(0);
                integrator.setBeepEnabled(true);
                integrator.setCaptureActivity(ScanActivity.class);
                integrator.initiateScan();
                break;
            default:
                ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(StringUnscrambler.unscramble("").intern());
                pasteFromClipboard(clipboardManager);
                break;
        }
    }


    /**
     * Only the first clip item is read. A missing manager, a missing clip or an empty clip does
     * nothing and shows no message, while a first item without text shows a toast instead of
     * changing the address.
     */
    private void pasteFromClipboard(ClipboardManager clipboardManager){
        if (clipboardManager != null) {
            ClipData clipData;
            if (clipboardManager.hasPrimaryClip() && (clipData = clipboardManager.getPrimaryClip()) != null) {
                if (clipData.getItemCount() > 0) {
                    ClipData.Item mItemAt = clipData.getItemAt(0);
                    CharSequence cs = mItemAt.getText();
                    if (cs!=null) {
                        activity.binding.addressInput.setText(cs);
                    }else {
                        ToastUtil.toastShortMessage(StringUnscrambler.unscramble("").intern());
                    }
                }
            }
        }
    }
}
