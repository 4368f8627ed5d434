/*
 * Handles a tap on a payment type in the add-payment-method grid. It stores the tapped position
 * and type on the activity, then updates the form fields and redraws the grid so the new choice
 * shows.
 */
package pay;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.pelrira.wallet.page.AddPaymentMethodActivity;

import walletmodel.PaymentType;

/** The type grid of the add-payment-method screen: the picked type decides the form. */
public final class PaymentItemClickListener implements BaseQuickAdapter.OnItemClickListener<PaymentType> {
    public final AddPaymentMethodActivity activity;
    public final int kind;

    public PaymentItemClickListener(AddPaymentMethodActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(@NonNull BaseQuickAdapter<PaymentType, ?> adapter, @NonNull View view, int position) {
        // The selected position is set before notifyDataSetChanged at the end, so the rebind of
        // the grid sees the new selection.
        activity.paymentMethodAdapter.selectedPosition = position;
        activity.paymentType = adapter.getItem(position);
        activity.refreshFieldVisibility();
        adapter.notifyDataSetChanged();
    }
}
