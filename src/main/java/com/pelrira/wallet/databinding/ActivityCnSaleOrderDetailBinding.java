/*
 * Keeps a LinearLayout root with two RecyclerViews, a TitleBar and eight TextViews. All fields are
 * set once by the twelve-argument constructor.
 */
package com.pelrira.wallet.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.hjq.bar.TitleBar;

/** The view binding of layout activity_cn_sale_order_detail, as the view-binding plugin writes it: one field for each view with an id. */
public final class ActivityCnSaleOrderDetailBinding implements ViewBinding {

    /**
     * Returned by getRoot, typed as LinearLayout.
     */
    public final LinearLayout rootView;

    /**
     * Two separate RecyclerViews: rcvPaymentMethod and rcvTransferOrder.
     */
    public final RecyclerView rcvPaymentMethod;
    public final RecyclerView rcvTransferOrder;
    public final TitleBar titleBar;
    /**
     * Eight TextViews follow, stored in the same order as their constructor parameters.
     */
    public final TextView tvBalance;
    public final TextView tvCancel;
    public final TextView tvCreateTime;
    public final TextView tvMaxBalance;
    public final TextView tvMinBalance;
    public final TextView tvOrderNo;
    public final TextView tvStatus;
    public final TextView tvTimeLimit;

    /**
     * Arguments are not checked, so a null shows up only when a caller uses the field.
     */
    public ActivityCnSaleOrderDetailBinding(LinearLayout rootView, RecyclerView rcvPaymentMethod, RecyclerView rcvTransferOrder, TitleBar titleBar, TextView tvBalance, TextView tvCancel, TextView tvCreateTime, TextView tvMaxBalance, TextView tvMinBalance, TextView tvOrderNo, TextView tvStatus, TextView tvTimeLimit) {
        this.rootView = rootView;
        this.rcvPaymentMethod = rcvPaymentMethod;
        this.rcvTransferOrder = rcvTransferOrder;
        this.titleBar = titleBar;
        this.tvBalance = tvBalance;
        this.tvCancel = tvCancel;
        this.tvCreateTime = tvCreateTime;
        this.tvMaxBalance = tvMaxBalance;
        this.tvMinBalance = tvMinBalance;
        this.tvOrderNo = tvOrderNo;
        this.tvStatus = tvStatus;
        this.tvTimeLimit = tvTimeLimit;
    }

    /**
     * Returns the root as a LinearLayout without a cast.
     */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
