package com.pelrira.wallet.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** The view binding of layout item_pay_type, as the view-binding plugin writes it: one field for each view with an id. */
public final class ItemPayTypeBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public final ImageView ivIcon;
    public final TextView tvName;

    public ItemPayTypeBinding(ConstraintLayout rootView, ImageView ivIcon, TextView tvName) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.tvName = tvName;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
