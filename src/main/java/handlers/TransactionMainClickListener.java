/*
 * One click listener serves the trading header, and the kind fixed at construction picks the
 * action.
 */
package handlers;

import android.content.Intent;
import android.view.View;

import com.pelrira.wallet.page.transaction.MyTransactionOrderListActivity;
import com.pelrira.wallet.page.transaction.TransactionMainActivity;

/** Trading screen header: 0 back, 1 and 2 the two tabs, 3 my orders. */
public final class TransactionMainClickListener implements View.OnClickListener {
    public final TransactionMainActivity activity;
    public final int kind;

    public TransactionMainClickListener(TransactionMainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                activity.finish();
                return;
            case 1:
                // Tab indexes are one less than the kind, so kind 1 selects tab 0 and kind 2
                // selects tab 1.
                TransactionMainActivity.updateTabs(activity, 0);
                return;
            case 2:
                TransactionMainActivity.updateTabs(activity, 1);
                return;
            // Any kind other than 0, 1 or 2 opens the order list, so an unexpected kind is not
            // ignored.
            default:
                activity.startActivity(new Intent(activity, MyTransactionOrderListActivity.class));
        }
    }
}
