/*
 * Long-click handler that puts the activity's recharge address on the clipboard and shows a long
 * toast.
 */
package wallet.ui2;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import apkmanager.stringen.v1.StringUnscrambler;

import com.pelrira.wallet.page.RechargeUSDTActivity;
import com.tencent.qcloud.tuicore.util.ToastUtil;

/** Long press on the recharge QR code: copies the address, as the copy button does. */
public final class CopyAddressLongClickListener implements View.OnLongClickListener {
    public final RechargeUSDTActivity activity;

    public CopyAddressLongClickListener(RechargeUSDTActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        // Returns false while the recharge info is still null, which leaves the long press
        // unconsumed and copies nothing.
        if (activity.rechargeInfo == null) return false;
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The first argument of newPlainText is only the clip's label; the address is the text
        // that is copied.
        clipboard.setPrimaryClip(ClipData.newPlainText(StringUnscrambler.unscramble("").intern(), activity.rechargeInfo.getAddress()));
        ToastUtil.toastLongMessage(StringUnscrambler.unscramble("").intern());
        // Returning true consumes the long press, so it is not also treated as a click.
        return true;
    }
}
