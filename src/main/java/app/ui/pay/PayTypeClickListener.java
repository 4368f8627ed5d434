/*
 * Forwards a tap on a row of a BaseQuickAdapter list to the pay-type handler, passing the
 * PayTypeInfo bound at that row.
 */
package app.ui.pay;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter4.BaseQuickAdapter;

import walletmodel.PayTypeInfo;

/** A row of the pay-type picker: hands the picked type on. */
public final class PayTypeClickListener implements BaseQuickAdapter.OnItemClickListener<PayTypeInfo> {
    public final com.google.firebase.messaging.PayTypeSelectionHandler callback;
    public final int kind;

    public PayTypeClickListener(com.google.firebase.messaging.PayTypeSelectionHandler callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void onClick(@NonNull BaseQuickAdapter<PayTypeInfo, ?> adapter, @NonNull View view, int position) {
        // The handler gets the adapter's data item at the tapped position, not the clicked view,
        // so it works with the model directly.
        callback.onPayTypeSelected(adapter.getItem(position));
    }
}
