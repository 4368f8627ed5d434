package com.pelrira.wallet.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.hjq.bar.TitleBar;

/** The view binding of layout activity_my_payment_method_list, as the view-binding plugin writes it: one field for each view with an id. */
public final class ActivityMyPaymentMethodListBinding implements ViewBinding {

    public final LinearLayout rootView;

    public final RecyclerView rcv;
    public final TitleBar titleBar;

    public ActivityMyPaymentMethodListBinding(LinearLayout rootView, RecyclerView rcv, TitleBar titleBar) {
        this.rootView = rootView;
        this.rcv = rcv;
        this.titleBar = titleBar;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
