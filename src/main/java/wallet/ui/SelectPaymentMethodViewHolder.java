package wallet.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrira.wallet.databinding.ItemSelectPaymentMethodBinding;

/** Row holder of the SelectPaymentMethod list; the adapter sets its binding. */
public final class SelectPaymentMethodViewHolder extends RecyclerView.ViewHolder {
    public ItemSelectPaymentMethodBinding binding;

    public SelectPaymentMethodViewHolder(View root) {
        super(root);
    }
}
