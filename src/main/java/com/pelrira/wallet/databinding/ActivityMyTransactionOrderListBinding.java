package com.pelrira.wallet.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.hjq.bar.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/** The view binding of layout activity_my_transaction_order_list, as the view-binding plugin writes it: one field for each view with an id. */
public final class ActivityMyTransactionOrderListBinding implements ViewBinding {

    public final LinearLayout rootView;

    public final RecyclerView rcv;
    public final SmartRefreshLayout refreshLayout;
    public final TitleBar titleBar;

    public ActivityMyTransactionOrderListBinding(LinearLayout rootView, RecyclerView rcv, SmartRefreshLayout refreshLayout, TitleBar titleBar) {
        this.rootView = rootView;
        this.rcv = rcv;
        this.refreshLayout = refreshLayout;
        this.titleBar = titleBar;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
