/*
 * Keeps the root LinearLayout with a RecyclerView, a SmartRefreshLayout, a TitleBar and two
 * TextViews. All fields are set once by the constructor.
 */
package com.pelrira.wallet.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.hjq.bar.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/** The view binding of layout activity_bill2, as the view-binding plugin writes it: one field for each view with an id. */
public final class ActivityBill2Binding implements ViewBinding {

    /**
     * Returned by getRoot as a LinearLayout, so callers need no cast.
     */
    public final LinearLayout rootView;

    public final RecyclerView rcvMoments;
    public final SmartRefreshLayout refreshLayout;
    public final TitleBar titleBar;
    public final TextView tvTime;
    public final TextView tvType;

    /**
     * Arguments are stored unchecked, and a null stays null in its field.
     */
    public ActivityBill2Binding(LinearLayout rootView, RecyclerView rcvMoments, SmartRefreshLayout refreshLayout, TitleBar titleBar, TextView tvTime, TextView tvType) {
        this.rootView = rootView;
        this.rcvMoments = rcvMoments;
        this.refreshLayout = refreshLayout;
        this.titleBar = titleBar;
        this.tvTime = tvTime;
        this.tvType = tvType;
    }

    /**
     * The return type is narrowed from View to LinearLayout.
     */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
