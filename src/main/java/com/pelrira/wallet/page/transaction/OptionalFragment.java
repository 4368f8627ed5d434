/*
 * Fragment that shows a vertical list of orders fetched from the server, with pull-to-refresh,
 * load-more and a sell button. onCreateView builds the binding only if every required view exists,
 * onViewCreated wires the list and listeners and sends the first request, and onDestroyView drops
 * the binding. The page field is read by loadOrderList, and this fragment instance is handed to
 * each listener and callback so they can reach it.
 */
package com.pelrira.wallet.page.transaction;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import apkmanager.stringen.v1.StringUnscrambler;

import app.click.ClickHandler;

import wallet.ui.handlers.OptionalFragmentCallback;

import loadmore.LoadMoreListener;

import refresh.RefreshListener;

import com.chen.apilibrary.bean.BaseRequestBean;
import com.chen.apilibrary.http.HttpClient;
import com.pelrira.wallet.R;
import com.pelrira.wallet.adapter.CnyOrderAdapter;
import com.pelrira.wallet.databinding.FragmentOptionalBinding;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * 买卖-->自选
 */
public class OptionalFragment extends Fragment {
    /**
     * Non-null only from a successful onCreateView until onDestroyView; any access outside that
     * span throws NullPointerException.
     */
    public FragmentOptionalBinding binding;
    /**
     * Starts at 1 and is sent as-is by each loadOrderList call; nothing in this class changes it.
     */
    public int page = 1;
    public CnyOrderAdapter adapter;

    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup
            container, @Nullable Bundle
                                     savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_optional, container, false);
        int id;
        //缺少必需的控件时抛出异常
        missingView:
        {
            // Each lookup stores its id before checking, so the first missing view leaves id
            // naming that view for the error below.
            id = R.id.btnSale;
            Button btnSale = ViewBindings.findChildViewById(view, id);
            if (btnSale == null) break missingView;
            // Only reached once btnSale exists; a root that is not a ConstraintLayout throws
            // ClassCastException here.
            ConstraintLayout root = (ConstraintLayout) view;
            id = R.id.rcv;
            RecyclerView rcv = ViewBindings.findChildViewById(view, id);
            if (rcv == null) break missingView;
            id = R.id.refreshLayout;
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(view, id);
            if (refreshLayout == null) break missingView;
            id = R.id.tvBuyTitle;
            // tvBuyTitle must exist, but it is not kept in the binding.
            if (ViewBindings.findChildViewById(view, id) == null) break missingView;
            binding = new FragmentOptionalBinding(root, btnSale, rcv, refreshLayout);
            return root;
        }
        // Reached only through a break, with id still holding the first view that was not found.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException(StringUnscrambler._se_v1("").intern().concat(resourceName));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Releases the view references, since the fragment can outlive its view.
        binding = null;
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs before loadOrderList so the adapter and its handler are in place before the first
        // request goes out.
        initRcvAdapter();
        binding.refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        binding.refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        binding.refreshLayout.setOnRefreshListener(new RefreshListener(this, 7));
        binding.refreshLayout.setOnLoadMoreListener(new LoadMoreListener(this, 7));

        binding.btnSale.setOnClickListener(new ClickHandler(this, 2));
        loadOrderList();
    }

    private void initRcvAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        binding.rcv.setLayoutManager(linearLayoutManager);
        adapter = new CnyOrderAdapter();
        binding.rcv.setAdapter(adapter);
        adapter.madeOptionalHandler = new OptionalFragmentCallback(this);
    }

    /**
     * Builds a fresh request on each call with four parameters: the current page, a fixed count of
     * 20 and two fixed string pairs. It then sends that request with a new callback bound to this
     * fragment.
     */
    public final void loadOrderList() {
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.addParams(StringUnscrambler._se_v1("").intern(), page);
        baseRequestBean.addParams(StringUnscrambler._se_v1("").intern(), 20);
        baseRequestBean.addParams(StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern());
        baseRequestBean.addParams(StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern());
        HttpClient.getCnyOrderList(baseRequestBean, new OptionalFragmentCallback(this), 10003);
    }


}
