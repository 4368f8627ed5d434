package wallet.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrira.wallet.databinding.ItemRechargeMoneyBinding;

/** Row holder of the RechargeMoney list; the adapter sets its binding. */
public final class RechargeMoneyViewHolder extends RecyclerView.ViewHolder {
    public ItemRechargeMoneyBinding binding;

    public RechargeMoneyViewHolder(View root) {
        super(root);
    }
}
