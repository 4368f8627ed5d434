/*
 * Shows the user's trade orders in a list with pull-to-refresh and load-more. onCreate binds the
 * layout and puts a MyTransactionOrderAdapter into a vertical RecyclerView. It gives the
 * SmartRefreshLayout a classic header and footer, plus refresh and load-more listeners built with
 * this activity, then calls loadOrders for the first request. loadOrders sends the page number
 * held in pageNumber together with the fixed value 20 through HttpClient.myTradeOrder, and a
 * ResultCallback built with this activity receives the reply.
 */
package com.pelrira.wallet.page.transaction;

import click.TitleBarClickListener;
import app.callback.CallbackDispatcher;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import apkmanager.stringen.v1.StringUnscrambler;

import com.chen.apilibrary.bean.BaseRequestBean;
import com.chen.apilibrary.http.HttpClient;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.pelrira.wallet.R;
import com.pelrira.wallet.adapter.MyTransactionOrderAdapter;
import com.pelrira.wallet.databinding.ActivityMyTransactionOrderListBinding;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.chat.ActionCallback;

import app.callback3.ResultCallback;

import app.net3.NetHelper;

public class MyTransactionOrderListActivity extends AppCompatActivity {
    public ActivityMyTransactionOrderListBinding binding;

    /**
     * Starts at 1; loadOrders reads it afresh each time it builds a request.
     */
    public int pageNumber = 1;

    public MyTransactionOrderAdapter orderAdapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.transparentStatusBar();
        immersionBar.statusBarDarkFont(true);
        immersionBar.statusBarColor(R.color.white);
        immersionBar.init();

        // Bind the layout by hand; a missing child view is reported by its resource name
        View view = getLayoutInflater().inflate(R.layout.activity_my_transaction_order_list, null, false);
        // The cast runs before any lookup, so a root that is not a LinearLayout fails before the
        // missing-view checks.
        LinearLayout root = (LinearLayout) view;
        // id tracks the resource being looked up, so a null result reaches the throw with that id.
        int id = R.id.rcv;
        RecyclerView rcv = ViewBindings.findChildViewById(view, id);
        if (rcv != null) {
            id = R.id.refreshLayout;
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(view, id);
            if (refreshLayout != null) {
                id = R.id.title_bar;
                TitleBar titleBar = ViewBindings.findChildViewById(view, id);
                if (titleBar != null) {
                    binding = new ActivityMyTransactionOrderListBinding(root, rcv, refreshLayout, titleBar);
                    setContentView(root);

                    binding.titleBar.a(new TitleBarClickListener(this, 6));

                    LinearLayoutManager layoutManager = new LinearLayoutManager(this,RecyclerView.VERTICAL,false);
                    binding.rcv.setLayoutManager(layoutManager);
                    orderAdapter = new MyTransactionOrderAdapter();
                    binding.rcv.setAdapter(orderAdapter);

                    // The header is shown while pulling to refresh, and the footer while loading
                    // more at the bottom.
                    binding.refreshLayout.setRefreshHeader(new ClassicsHeader(this));
                    binding.refreshLayout.setRefreshFooter(new ClassicsFooter(this));
                    // Both listeners are built with this activity, told apart by their classes and
                    // numbers.
                    binding.refreshLayout.setOnRefreshListener(new CallbackDispatcher(this, 4));
                    binding.refreshLayout.setOnLoadMoreListener(new ActionCallback(this, 6));

                    // Runs only after the adapter and refresh layout are set up.
                    loadOrders();
                    return;
                }
            }
        }
        // Reached only when a lookup returned null; the message ends with the missing view's full
        // resource name.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException(StringUnscrambler._se_v1("").intern().concat(resourceName));
    }


    /**
     * Builds a fresh request each call with the current pageNumber and the fixed value 20, then
     * shows a loading indicator and sends it.
     */
    public final void loadOrders(){
        BaseRequestBean requestBean = new BaseRequestBean();
        requestBean.addParams(StringUnscrambler._se_v1("").intern(),pageNumber);
        requestBean.addParams(StringUnscrambler._se_v1("").intern(),20);
        // Passes an empty message and false, where the order detail screen passes true.
        NetHelper.showLoading(this,"",false);
        HttpClient.myTradeOrder(requestBean,new ResultCallback(this, 6),10003);
    }
}
