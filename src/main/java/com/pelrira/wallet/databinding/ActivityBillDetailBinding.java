package com.pelrira.wallet.databinding;

import android.view.View;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.hjq.bar.TitleBar;

/** The view binding of layout activity_bill_detail, as the view-binding plugin writes it: one field for each view with an id. */
public final class ActivityBillDetailBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public final TitleBar titleBar;

    public ActivityBillDetailBinding(ConstraintLayout rootView, TitleBar titleBar) {
        this.rootView = rootView;
        this.titleBar = titleBar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
