package wallet.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrira.wallet.databinding.ItemMyTransactionOrderBinding;

/** Row holder of the MyTransactionOrder list; the adapter sets its binding. */
public final class MyTransactionOrderViewHolder extends RecyclerView.ViewHolder {
    public ItemMyTransactionOrderBinding binding;

    public MyTransactionOrderViewHolder(View root) {
        super(root);
    }
}
