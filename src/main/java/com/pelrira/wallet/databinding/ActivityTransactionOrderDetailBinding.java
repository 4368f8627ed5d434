/*
 * Holds the root and sixteen child views of activity_transaction_order_detail that a caller has
 * already found, passed in through one public constructor; with no inflate method and no R import,
 * this class performs no lookups of its own.
 */
package com.pelrira.wallet.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.hjq.bar.TitleBar;

/** The view binding of layout activity_transaction_order_detail, as the view-binding plugin writes it: one field for each view with an id. */
public final class ActivityTransactionOrderDetailBinding implements ViewBinding {

    public final LinearLayout rootView;

    /**
     * llAction has the same LinearLayout type as rootView, so the two can be swapped at the call
     * site without a compile error.
     */
    public final LinearLayout llAction;
    public final RecyclerView rcvPaymentMethod;
    public final TitleBar titleBar;
    public final TextView tvBalance;
    public final TextView tvCancel;
    public final TextView tvCancelTime;
    public final TextView tvConfirmPay;
    public final TextView tvCreateTime;
    public final TextView tvLoanStatus;
    public final TextView tvLoanTime;
    public final TextView tvOrderNo;
    public final TextView tvPayStatus;
    public final TextView tvPayTime;
    public final TextView tvSaleOrderNo;
    public final TextView tvStatus;
    public final TextView tvWaitLoan;

    /**
     * The constructor takes seventeen positional arguments, thirteen of them TextViews, in the
     * same order as the fields; the compiler cannot catch two TextViews passed in swapped
     * positions, so keep the call site and this order in step.
     */
    public ActivityTransactionOrderDetailBinding(LinearLayout rootView, LinearLayout llAction, RecyclerView rcvPaymentMethod, TitleBar titleBar, TextView tvBalance, TextView tvCancel, TextView tvCancelTime, TextView tvConfirmPay, TextView tvCreateTime, TextView tvLoanStatus, TextView tvLoanTime, TextView tvOrderNo, TextView tvPayStatus, TextView tvPayTime, TextView tvSaleOrderNo, TextView tvStatus, TextView tvWaitLoan) {
        this.rootView = rootView;
        this.llAction = llAction;
        this.rcvPaymentMethod = rcvPaymentMethod;
        this.titleBar = titleBar;
        this.tvBalance = tvBalance;
        this.tvCancel = tvCancel;
        this.tvCancelTime = tvCancelTime;
        this.tvConfirmPay = tvConfirmPay;
        this.tvCreateTime = tvCreateTime;
        this.tvLoanStatus = tvLoanStatus;
        this.tvLoanTime = tvLoanTime;
        this.tvOrderNo = tvOrderNo;
        this.tvPayStatus = tvPayStatus;
        this.tvPayTime = tvPayTime;
        this.tvSaleOrderNo = tvSaleOrderNo;
        this.tvStatus = tvStatus;
        this.tvWaitLoan = tvWaitLoan;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
