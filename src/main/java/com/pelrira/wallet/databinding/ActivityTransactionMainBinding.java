/*
 * Holds the root and five child views of activity_transaction_main that a caller supplies to the
 * public constructor; it has no inflate method and does no lookups, so it is only as correct as
 * the arguments passed.
 */
package com.pelrira.wallet.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

/** The view binding of layout activity_transaction_main, as the view-binding plugin writes it: one field for each view with an id. */
public final class ActivityTransactionMainBinding implements ViewBinding {

    public final LinearLayout rootView;

    public final ImageView ivBack;
    public final TextView tvMyOrderList;
    public final TextView tvTitle1;
    public final TextView tvTitle2;
    public final ViewPager2 viewPager;

    /**
     * Stores each argument as given with no null checks; tvTitle1 and tvTitle2 share a type, so
     * passing them swapped compiles.
     */
    public ActivityTransactionMainBinding(LinearLayout rootView, ImageView ivBack, TextView tvMyOrderList, TextView tvTitle1, TextView tvTitle2, ViewPager2 viewPager) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.tvMyOrderList = tvMyOrderList;
        this.tvTitle1 = tvTitle1;
        this.tvTitle2 = tvTitle2;
        this.viewPager = viewPager;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
