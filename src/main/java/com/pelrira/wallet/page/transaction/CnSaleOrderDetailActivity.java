/*
 * Shows the details of one sale order, identified by an integer id from the launching intent.
 * onCreate reads the id, styles the status bar, binds the layout by hand and sets up two vertical
 * lists: payment methods with their actions hidden and transfer orders with their labels hidden.
 * It then wires the title bar and the cancel button and calls loadOrderDetail. That method sends
 * the id to HttpClient.cnSaleOrderDetail behind a loading indicator and passes a
 * CallbackDispatcher built with this activity. loadOrderDetail runs only after the binding and
 * both adapters exist.
 */
package com.pelrira.wallet.page.transaction;

import click.TitleBarClickListener;
import app.callback.CallbackDispatcher;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import apkmanager.stringen.v1.StringUnscrambler;

import wallet.ui.handlers.CnSaleOrderCancelListener;

import com.chen.apilibrary.bean.BaseRequestBean;
import com.chen.apilibrary.http.HttpClient;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.pelrira.wallet.R;
import com.pelrira.wallet.adapter.MyTransactionOrderAdapter;
import com.pelrira.wallet.adapter.PaymentMethodAdapter;
import com.pelrira.wallet.databinding.ActivityCnSaleOrderDetailBinding;
import com.pelrira.wallet.model.CnSaleOrderDetailBean;

import app.net3.NetHelper;

public class CnSaleOrderDetailActivity extends AppCompatActivity {
    /**
     * Assigned only after every required child view is found.
     */
    public ActivityCnSaleOrderDetailBinding binding;
    public static final int DEFAULT_STATUS = 0;

    /**
     * -1 when the intent carries no such extra; loadOrderDetail sends whatever value it holds.
     */
    public int orderId;
    public CnSaleOrderDetailBean orderDetail;
    /**
     * Created in onCreate and attached to rcvPaymentMethod with hideAction already set.
     */
    public PaymentMethodAdapter paymentMethodAdapter;
    /**
     * Created in onCreate and attached to rcvTransferOrder with hideLabel already set.
     */
    public MyTransactionOrderAdapter transactionOrderAdapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderId = getIntent().getIntExtra(StringUnscrambler._se_v1("").intern(), -1);

        // Same status bar setup as the other screens: transparent, dark icons, white colour, then
        // init() to apply.
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.transparentStatusBar();
        immersionBar.statusBarDarkFont(true);
        immersionBar.statusBarColor(R.color.white);
        immersionBar.init();

        // Bind the layout by hand; a missing child view is reported by its resource name
        View view = getLayoutInflater().inflate(R.layout.activity_cn_sale_order_detail, null, false);
        // llAction is only checked for presence and is not stored in the binding.
        int id = R.id.llAction;
        if (ViewBindings.findChildViewById(view, id) != null) {
            // Each lookup first stores its resource in id, so a null result reaches the throw with
            // the id of the missing view.
            id = R.id.rcv_payment_method;
            RecyclerView rcvPaymentMethod = ViewBindings.findChildViewById(view, id);
            if (rcvPaymentMethod != null) {
                id = R.id.rcv_transfer_order;
                RecyclerView rcvTransferOrder = ViewBindings.findChildViewById(view, id);
                if (rcvTransferOrder != null) {
                    id = R.id.title_bar;
                    TitleBar titleBar = ViewBindings.findChildViewById(view, id);
                    if (titleBar != null) {
                        id = R.id.tvBalance;
                        TextView tvBalance = ViewBindings.findChildViewById(view, id);
                        if (tvBalance != null) {
                            id = R.id.tvCancel;
                            TextView tvCancel = ViewBindings.findChildViewById(view, id);
                            if (tvCancel != null) {
                                id = R.id.tvCreateTime;
                                TextView tvCreateTime = ViewBindings.findChildViewById(view, id);
                                if (tvCreateTime != null) {
                                    id = R.id.tvMaxBalance;
                                    TextView tvMaxBalance = ViewBindings.findChildViewById(view, id);
                                    if (tvMaxBalance != null) {
                                        id = R.id.tvMinBalance;
                                        TextView tvMinBalance = ViewBindings.findChildViewById(view, id);
                                        if (tvMinBalance != null) {
                                            id = R.id.tvOrderNo;
                                            TextView tvOrderNo = ViewBindings.findChildViewById(view, id);
                                            if (tvOrderNo != null) {
                                                id = R.id.tvStatus;
                                                TextView tvStatus = ViewBindings.findChildViewById(view, id);
                                                if (tvStatus != null) {
                                                    id = R.id.tvTimeLimit;
                                                    TextView tvTimeLimit = ViewBindings.findChildViewById(view, id);
                                                    if (tvTimeLimit != null) {
                                                        // The view was inflated without a parent, so it is
                                                        // the layout root and must be a LinearLayout for
                                                        // this cast.
                                                        LinearLayout root = (LinearLayout) view;
                                                        binding = new ActivityCnSaleOrderDetailBinding(root,
                                                                rcvPaymentMethod, rcvTransferOrder, titleBar, tvBalance,
                                                                tvCancel, tvCreateTime, tvMaxBalance, tvMinBalance,
                                                                tvOrderNo, tvStatus, tvTimeLimit);
                                                        setContentView(root);

                                                        binding.titleBar.a(new TitleBarClickListener(this, 5));

                                                        // hideAction is set before the adapter is handed to
                                                        // the list, so the first bind already sees it.
                                                        paymentMethodAdapter = new PaymentMethodAdapter();
                                                        paymentMethodAdapter.hideAction = true;
                                                        // A vertical, non-reversed layout manager; each list
                                                        // needs its own manager instance.
                                                        binding.rcvPaymentMethod.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
                                                        binding.rcvPaymentMethod.setAdapter(paymentMethodAdapter);

                                                        // The transfer-order list reuses the adapter from
                                                        // the order list screen, with hideLabel turned on.
                                                        transactionOrderAdapter = new MyTransactionOrderAdapter();
                                                        transactionOrderAdapter.hideLabel = true;
                                                        binding.rcvTransferOrder.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
                                                        binding.rcvTransferOrder.setAdapter(transactionOrderAdapter);

                                                        // The cancel listener receives this activity and is
                                                        // attached before the first request is sent.
                                                        binding.tvCancel.setOnClickListener(new CnSaleOrderCancelListener(this));

                                                        // Called only after the binding and both adapters
                                                        // are set up.
                                                        loadOrderDetail();
                                                        return;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the message ends with the missing view's full
        // resource name.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException(StringUnscrambler._se_v1("").intern().concat(resourceName));
    }

    /**
     * Builds a request with a single parameter, the current orderId (possibly -1), and shows a
     * loading indicator before the call. The reply goes to a CallbackDispatcher built with this
     * activity and 3.
     */
    public final void loadOrderDetail() {
        BaseRequestBean requestBean = new BaseRequestBean();
        requestBean.addParams(StringUnscrambler._se_v1("").intern(), orderId);
        // Passes an empty message and true; the order list screen passes false.
        NetHelper.showLoading(this, "", true);
        HttpClient.cnSaleOrderDetail(requestBean, new CallbackDispatcher(this, 3), 1);
    }
}
