package wallet.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrira.wallet.databinding.ItemBillBinding;

/** Row holder of the Bill list; the adapter sets its binding. */
public final class BillViewHolder extends RecyclerView.ViewHolder {
    public ItemBillBinding binding;

    public BillViewHolder(View root) {
        super(root);
    }
}
