package wallet.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrira.wallet.databinding.ItemPayTypeBinding;

/** Row holder of the PayType list; the adapter sets its binding. */
public final class PayTypeViewHolder extends RecyclerView.ViewHolder {
    public ItemPayTypeBinding binding;

    public PayTypeViewHolder(View root) {
        super(root);
    }
}
