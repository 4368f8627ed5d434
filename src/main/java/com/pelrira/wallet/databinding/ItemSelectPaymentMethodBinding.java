package com.pelrira.wallet.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

/** The view binding of layout item_select_payment_method, as the view-binding plugin writes it: one field for each view with an id. */
public final class ItemSelectPaymentMethodBinding implements ViewBinding {

    public final LinearLayout rootView;

    public final ImageView icon;
    public final TextView name;

    public ItemSelectPaymentMethodBinding(LinearLayout rootView, ImageView icon, TextView name) {
        this.rootView = rootView;
        this.icon = icon;
        this.name = name;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
