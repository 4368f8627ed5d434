/*
 * Unlike the other bindings, this one builds itself. inflate creates the activity_my_wallet2
 * layout with no parent, and the private constructor finds each child view by id under that root.
 */
package com.pelrira.wallet.databinding;

import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.hjq.bar.TitleBar;
import com.pelrira.wallet.R;

/** The view binding of layout activity_my_wallet2, as the view-binding plugin writes it: one field for each view with an id. */
public final class ActivityMyWallet2Binding implements ViewBinding {
    /**
     * The inflated root. inflate casts it to LinearLayout, so a different root type in the layout
     * throws ClassCastException.
     */
    public final LinearLayout rootView;
    public final TitleBar titleBar;
    public final TextView tvTotalBalance;
    public final RecyclerView rcv;
    public final TextView tvRecharge;
    public final TextView tvWithdraw;
    public final TextView tvTrade;

    /**
     * Private, so inflate is the only way to build this binding.
     */
    private ActivityMyWallet2Binding(LinearLayout rootView) {
        this.rootView = rootView;
        // findViewById returns null when an id is absent from the layout, leaving that field null.
        this.titleBar = rootView.findViewById(R.id.title_bar);
        this.tvTotalBalance = rootView.findViewById(R.id.tv_total_balance);
        this.rcv = rootView.findViewById(R.id.rcv);
        this.tvRecharge = rootView.findViewById(R.id.tv_recharge);
        this.tvWithdraw = rootView.findViewById(R.id.tv_withdraw);
        this.tvTrade = rootView.findViewById(R.id.tv_trade);
    }

    public static ActivityMyWallet2Binding inflate(LayoutInflater inflater) {
        // The null parent with attachToRoot set to false returns the layout's own root, not
        // attached to any container.
        return new ActivityMyWallet2Binding((LinearLayout) inflater.inflate(R.layout.activity_my_wallet2, null, false));
    }

    /**
     * Returns the root as a LinearLayout.
     */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
