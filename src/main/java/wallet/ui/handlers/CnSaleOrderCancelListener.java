/*
 * Cancel-button handler for a sale order detail screen. It opens a cancelable confirmation dialog
 * three quarters of the screen wide. The positive button forwards to a ClickDispatcher built with
 * this listener and code 2.
 */
package wallet.ui.handlers;

import android.view.View;

import apkmanager.stringen.v1.StringUnscrambler;

import app.click.ClickDispatcher;

import com.pelrira.wallet.page.transaction.CnSaleOrderDetailActivity;
import com.tencent.qcloud.tuicore.R;
import com.tencent.qcloud.tuikit.timcommon.component.dialog.TUIKitDialog;

public final class CnSaleOrderCancelListener implements View.OnClickListener {
    public final CnSaleOrderDetailActivity activity;
    
    public CnSaleOrderCancelListener(CnSaleOrderDetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View view) {
        CnSaleOrderDetailActivity activity = this.activity;
        // The negative button uses SettingsNavigationListener mode 0, whose onClick does nothing
        // itself. The cancel path therefore runs no action of its own.
        new TUIKitDialog(activity).builder()
                .setTitle(StringUnscrambler.unscramble("").intern())
                .setCancelable(true).setCancelOutside(true)
                .setContent(StringUnscrambler.unscramble("").intern())
                .setDialogWidth(0.75F)
                .setPositiveButton(activity.getString(R.string.sure), new ClickDispatcher(this, 2))
                .setNegativeButton(activity.getString(R.string.cancel), new SettingsNavigationListener(0)).show();
    }
}
