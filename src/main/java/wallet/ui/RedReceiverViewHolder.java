package wallet.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrira.wallet.databinding.ItemRedReceiverBinding;

/** Row holder of the RedReceiver list; the adapter sets its binding. */
public final class RedReceiverViewHolder extends RecyclerView.ViewHolder {
    public ItemRedReceiverBinding binding;

    public RedReceiverViewHolder(View root) {
        super(root);
    }
}
