package wallet.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrira.wallet.databinding.ItemPaymentMethodBinding;

/** Row holder of the PaymentMethod list; the adapter sets its binding. */
public final class PaymentMethodViewHolder extends RecyclerView.ViewHolder {
    public ItemPaymentMethodBinding binding;

    public PaymentMethodViewHolder(View root) {
        super(root);
    }
}
