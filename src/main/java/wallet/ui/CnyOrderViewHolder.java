package wallet.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrira.wallet.databinding.ItemCnyOrderBinding;

/** Row holder of the CnyOrder list; the adapter sets its binding. */
public final class CnyOrderViewHolder extends RecyclerView.ViewHolder {
    public ItemCnyOrderBinding binding;

    public CnyOrderViewHolder(View root) {
        super(root);
    }
}
