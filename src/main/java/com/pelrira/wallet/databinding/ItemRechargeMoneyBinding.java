package com.pelrira.wallet.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** The view binding of layout item_recharge_money, as the view-binding plugin writes it: one field for each view with an id. */
public final class ItemRechargeMoneyBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public final TextView tvMoney;

    public ItemRechargeMoneyBinding(ConstraintLayout rootView, TextView tvMoney) {
        this.rootView = rootView;
        this.tvMoney = tvMoney;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
