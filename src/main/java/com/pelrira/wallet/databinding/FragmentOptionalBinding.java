package com.pelrira.wallet.databinding;

import android.view.View;
import android.widget.Button;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/** The view binding of layout fragment_optional, as the view-binding plugin writes it: one field for each view with an id. */
public final class FragmentOptionalBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public final Button btnSale;
    public final RecyclerView rcv;
    public final SmartRefreshLayout refreshLayout;

    public FragmentOptionalBinding(ConstraintLayout rootView, Button btnSale, RecyclerView rcv, SmartRefreshLayout refreshLayout) {
        this.rootView = rootView;
        this.btnSale = btnSale;
        this.rcv = rcv;
        this.refreshLayout = refreshLayout;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
