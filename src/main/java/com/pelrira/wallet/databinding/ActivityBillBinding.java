/*
 * Keeps a SmartRefreshLayout root with an AppBarLayout, a RecyclerView, another SmartRefreshLayout
 * field, a TitleBar and six TextViews. All fields are set once by the constructor.
 */
package com.pelrira.wallet.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.appbar.AppBarLayout;
import com.hjq.bar.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/** The view binding of layout activity_bill, as the view-binding plugin writes it: one field for each view with an id. */
public final class ActivityBillBinding implements ViewBinding {

    /**
     * The root is typed as SmartRefreshLayout, unlike the LinearLayout roots of the other bill
     * binding.
     */
    public final SmartRefreshLayout rootView;

    public final AppBarLayout appBar;
    public final RecyclerView rcvMoments;
    /**
     * refreshLayout has the same type as rootView but comes from a separate parameter. Nothing
     * here checks whether both refer to the same view.
     */
    public final SmartRefreshLayout refreshLayout;
    public final TitleBar titleBar;
    public final TextView tvTime;
    public final TextView tvTotalMoney;
    public final TextView tvTotalTitle;
    public final TextView tvTypeIn;
    public final TextView tvTypeOut;
    public final TextView tvTypeWithdraw;

    /**
     * Stores all eleven arguments unchecked.
     */
    public ActivityBillBinding(SmartRefreshLayout rootView, AppBarLayout appBar, RecyclerView rcvMoments, SmartRefreshLayout refreshLayout, TitleBar titleBar, TextView tvTime, TextView tvTotalMoney, TextView tvTotalTitle, TextView tvTypeIn, TextView tvTypeOut, TextView tvTypeWithdraw) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.rcvMoments = rcvMoments;
        this.refreshLayout = refreshLayout;
        this.titleBar = titleBar;
        this.tvTime = tvTime;
        this.tvTotalMoney = tvTotalMoney;
        this.tvTotalTitle = tvTotalTitle;
        this.tvTypeIn = tvTypeIn;
        this.tvTypeOut = tvTypeOut;
        this.tvTypeWithdraw = tvTypeWithdraw;
    }

    /**
     * Returns the SmartRefreshLayout root without a cast.
     */
    @Override
    public SmartRefreshLayout getRoot() {
        return rootView;
    }
}
