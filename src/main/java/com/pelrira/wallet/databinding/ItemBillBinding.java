package com.pelrira.wallet.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** The view binding of layout item_bill, as the view-binding plugin writes it: one field for each view with an id. */
public final class ItemBillBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public final View bottomLine;
    public final TextView tvBalance;
    public final TextView tvMoney;
    public final TextView tvName;
    public final TextView tvTime;

    public ItemBillBinding(ConstraintLayout rootView, View bottomLine, TextView tvBalance, TextView tvMoney, TextView tvName, TextView tvTime) {
        this.rootView = rootView;
        this.bottomLine = bottomLine;
        this.tvBalance = tvBalance;
        this.tvMoney = tvMoney;
        this.tvName = tvName;
        this.tvTime = tvTime;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
