/*
 * Cancel-button handler for the transaction order detail screen. It opens a cancelable
 * confirmation dialog three quarters of the screen wide. The positive button forwards to a
 * ClickHandler built with this listener and code 4.
 */
package wallet.ui.handlers;

import android.view.View;

import apkmanager.stringen.v1.StringUnscrambler;

import app.click.ClickHandler;

import com.pelrira.wallet.page.transaction.TransactionOrderDetailActivity;
import com.tencent.qcloud.tuicore.R;
import com.tencent.qcloud.tuikit.timcommon.component.dialog.TUIKitDialog;

public final class OrderDetailCancelListener implements View.OnClickListener {
    public final TransactionOrderDetailActivity activity;
    
    public OrderDetailCancelListener(TransactionOrderDetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View view) {
        TransactionOrderDetailActivity activity = this.activity;
        // The negative button gets ServerIdNavigationListener mode 1. That mode hits an empty case
        // and starts no activity, so declining runs no action.
        new TUIKitDialog(activity).builder()
                .setTitle(StringUnscrambler.unscramble("").intern())
                .setCancelable(true).setCancelOutside(true)
                .setContent(StringUnscrambler.unscramble("").intern())
                .setDialogWidth(0.75F)
                .setPositiveButton(activity.getString(R.string.sure), new ClickHandler(this, 4))
                .setNegativeButton(activity.getString(R.string.cancel), new ServerIdNavigationListener(1)).show();
    }
}
