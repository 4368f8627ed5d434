/*
 * Handles three clicks on the USDT recharge screen by action code. 0 copies the recharge address
 * to the clipboard and shows a toast, 1 saves the activity's QR bitmap, and any other code asks
 * the view model to query transactions.
 */
package wallet.ui2;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;

import apkmanager.stringen.v1.StringUnscrambler;

import com.pelrira.wallet.page.RechargeUSDTActivity;
import com.tencent.qcloud.tuicore.util.ToastUtil;

public final class RechargeUsdtClickListener implements View.OnClickListener {

    public final int action;
    public final RechargeUSDTActivity activity;

    public RechargeUsdtClickListener(RechargeUSDTActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        RechargeUSDTActivity activity = this.activity;
        switch (action) {
            case 0: {
                // The result of getSystemService is cast straight to ClipboardManager, so the
                // service-name string must name the clipboard service.
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(StringUnscrambler.unscramble("").intern());
                // rechargeInfo must already be set, because getAddress is called on it here
                // without a null check.
                String address = activity.rechargeInfo.getAddress();
                clipboard.setPrimaryClip(ClipData.newPlainText(StringUnscrambler.unscramble("").intern(), address));
                ToastUtil.toastLongMessage(StringUnscrambler.unscramble("").intern());
                return;
            }
            case 1:
                activity.saveQrCode(activity.qrBitmap);
                return;
            default:
                activity.viewModel.queryTransactions(activity);
                return;
        }
    }
}
