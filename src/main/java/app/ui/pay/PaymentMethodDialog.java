package app.ui.pay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrira.wallet.adapter.PaymentMethodAdapter;

/** Bottom dialog listing the seller's payment methods for the buyer to pick; the close button dismisses it. */
public final class PaymentMethodDialog extends Dialog implements View.OnClickListener {
    public final Activity activity;
    public final Context context;
    public PaymentMethodAdapter adapter;
    public RecyclerView recyclerView;

    public PaymentMethodDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        this.context = activity;
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
