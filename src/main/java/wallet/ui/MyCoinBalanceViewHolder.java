package wallet.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrira.wallet.databinding.ItemMyCoinBalanceBinding;

/** Row holder of the MyCoinBalance list; the adapter sets its binding. */
public final class MyCoinBalanceViewHolder extends RecyclerView.ViewHolder {
    public ItemMyCoinBalanceBinding binding;

    public MyCoinBalanceViewHolder(View root) {
        super(root);
    }
}
