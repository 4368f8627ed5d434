package com.pelrira.wallet.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** The view binding of layout item_my_coin_balance, as the view-binding plugin writes it: one field for each view with an id. */
public final class ItemMyCoinBalanceBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public final View bottomLine;
    public final TextView tvAfterRate;
    public final TextView tvBalance;
    public final TextView tvName;
    public final TextView tvRate;

    public ItemMyCoinBalanceBinding(ConstraintLayout rootView, View bottomLine, TextView tvAfterRate, TextView tvBalance, TextView tvName, TextView tvRate) {
        this.rootView = rootView;
        this.bottomLine = bottomLine;
        this.tvAfterRate = tvAfterRate;
        this.tvBalance = tvBalance;
        this.tvName = tvName;
        this.tvRate = tvRate;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
