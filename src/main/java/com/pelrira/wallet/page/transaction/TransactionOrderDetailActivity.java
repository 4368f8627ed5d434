/*
 * Order detail screen that loads one trade order by the id passed in the starting Intent. onCreate
 * reads that id and binds the nineteen required views by hand, throwing if any is missing. It then
 * attaches the title bar, confirm and cancel listeners, prepares the payment-method list and calls
 * loadOrderDetail. loadOrderDetail shows a loading indicator and sends the id to the server with a
 * callback bound to this activity. It is public, so it can run again after the first load.
 */
package com.pelrira.wallet.page.transaction;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import apkmanager.stringen.v1.StringUnscrambler;

import app.click.ClickHandler;
import click.TitleBarClickListener;

import app.crash.MessageStore;

import wallet.ui.handlers.OrderDetailCallback;
import wallet.ui.handlers.OrderDetailCancelListener;

import app.net3.NetHelper;

import com.chen.apilibrary.bean.BaseRequestBean;
import com.chen.apilibrary.http.HttpClient;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.pelrira.wallet.R;
import com.pelrira.wallet.adapter.PaymentMethodAdapter;
import com.pelrira.wallet.databinding.ActivityTransactionOrderDetailBinding;
import com.pelrira.wallet.model.TransactionOrderDetailBean;

/**
 * 买卖 --》交易订单详情
 */
public class TransactionOrderDetailActivity extends AppCompatActivity {
    public ActivityTransactionOrderDetailBinding binding;
    public static final int DEFAULT_VALUE = 0;
    /**
     * Falls back to -1 when the Intent has no such extra, and that -1 is then sent to the server
     * unchanged.
     */
    public int orderId;
    public PaymentMethodAdapter paymentAdapter;
    public TransactionOrderDetailBean orderDetail;
    public boolean loading = false;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before inflation so orderId is set by the time loadOrderDetail runs at the end of
        // onCreate.
        orderId = getIntent().getIntExtra(StringUnscrambler._se_v1("").intern(), -1);
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .statusBarColor(R.color.white)
                .init();
        //使用ViewBinding加载布局
        View view = getLayoutInflater().inflate(R.layout.activity_transaction_order_detail, null, false);
        // Updated before each lookup, so a break leaves it on the first missing view.
        int id;
        //缺少必需的控件时抛出异常
        missingView:
        {
            id = R.id.llAction;
            LinearLayout llAction = ViewBindings.findChildViewById(view, id);
            if (llAction == null) break missingView;
            id = R.id.llCancelTime;
            // llCancelTime, llFinishTime and tvFinishTime are required by these checks but are not
            // passed to the binding.
            if (ViewBindings.findChildViewById(view, id) == null) break missingView;
            id = R.id.llFinishTime;
            if (ViewBindings.findChildViewById(view, id) == null) break missingView;
            id = R.id.rcv_payment_method;
            RecyclerView rcvPaymentMethod = ViewBindings.findChildViewById(view, id);
            if (rcvPaymentMethod == null) break missingView;
            id = R.id.title_bar;
            TitleBar titleBar = ViewBindings.findChildViewById(view, id);
            if (titleBar == null) break missingView;
            id = R.id.tvBalance;
            TextView tvBalance = ViewBindings.findChildViewById(view, id);
            if (tvBalance == null) break missingView;
            id = R.id.tvCancel;
            TextView tvCancel = ViewBindings.findChildViewById(view, id);
            if (tvCancel == null) break missingView;
            id = R.id.tvCancelTime;
            TextView tvCancelTime = ViewBindings.findChildViewById(view, id);
            if (tvCancelTime == null) break missingView;
            id = R.id.tvConfirmPay;
            TextView tvConfirmPay = ViewBindings.findChildViewById(view, id);
            if (tvConfirmPay == null) break missingView;
            id = R.id.tvCreateTime;
            TextView tvCreateTime = ViewBindings.findChildViewById(view, id);
            if (tvCreateTime == null) break missingView;
            id = R.id.tvFinishTime;
            if (ViewBindings.findChildViewById(view, id) == null) break missingView;
            id = R.id.tvLoanStatus;
            TextView tvLoanStatus = ViewBindings.findChildViewById(view, id);
            if (tvLoanStatus == null) break missingView;
            id = R.id.tvLoanTime;
            TextView tvLoanTime = ViewBindings.findChildViewById(view, id);
            if (tvLoanTime == null) break missingView;
            id = R.id.tvOrderNo;
            TextView tvOrderNo = ViewBindings.findChildViewById(view, id);
            if (tvOrderNo == null) break missingView;
            id = R.id.tvPayStatus;
            TextView tvPayStatus = ViewBindings.findChildViewById(view, id);
            if (tvPayStatus == null) break missingView;
            id = R.id.tvPayTime;
            TextView tvPayTime = ViewBindings.findChildViewById(view, id);
            if (tvPayTime == null) break missingView;
            id = R.id.tvSaleOrderNo;
            TextView tvSaleOrderNo = ViewBindings.findChildViewById(view, id);
            if (tvSaleOrderNo == null) break missingView;
            id = R.id.tvStatus;
            TextView tvStatus = ViewBindings.findChildViewById(view, id);
            if (tvStatus == null) break missingView;
            id = R.id.tvWaitLoan;
            TextView tvWaitLoan = ViewBindings.findChildViewById(view, id);
            if (tvWaitLoan == null) break missingView;
            // Reached only when all nineteen views exist; the cast throws ClassCastException if
            // the root is not a LinearLayout.
            LinearLayout root = (LinearLayout) view;
            binding = new ActivityTransactionOrderDetailBinding(root, llAction, rcvPaymentMethod, titleBar,
                    tvBalance, tvCancel, tvCancelTime, tvConfirmPay, tvCreateTime, tvLoanStatus, tvLoanTime,
                    tvOrderNo, tvPayStatus, tvPayTime, tvSaleOrderNo, tvStatus, tvWaitLoan);
            //将布局设置给当前页面
            setContentView(root);
            // The numbers passed here select behaviour inside shared listener classes: 8 for the
            // title bar and 3 for confirm. The sale screen passes 7 to the same title-bar class.
            binding.titleBar.a(new TitleBarClickListener(this, 8));
            // The adapter is set up before loadOrderDetail, so the list exists before the request
            // is issued.
            initRcvAdapter();
            binding.tvConfirmPay.setOnClickListener(new ClickHandler(this, 3));
            binding.tvCancel.setOnClickListener(new OrderDetailCancelListener(this));
            loadOrderDetail();
            return;
        }
        String resourceName = view.getResources().getResourceName(id);
        // Reached only through a break; the message ends with the resource name of the missing
        // view.
        throw new NullPointerException(StringUnscrambler._se_v1("").intern().concat(resourceName));
    }

    private void initRcvAdapter() {
        paymentAdapter = new PaymentMethodAdapter();
        // Sets the adapter's showQrCode flag, while the sale screen sets showIconicCheck. Unlike
        // that screen, this setup sends no request of its own.
        paymentAdapter.showQrCode = true;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        binding.rcvPaymentMethod.setLayoutManager(linearLayoutManager);
        binding.rcvPaymentMethod.setAdapter(paymentAdapter);
        paymentAdapter.debugLogger = new MessageStore();
    }

    /**
     * Sends a one-parameter request carrying orderId. Each call builds a new request and callback
     * and shows the loading indicator again, and nothing in this method hides it.
     */
    public final void loadOrderDetail() {
        BaseRequestBean baseRequestBean = new BaseRequestBean();
        baseRequestBean.addParams(StringUnscrambler._se_v1("").intern(), orderId);
        NetHelper.showLoading(this, "", true);
        HttpClient.tradeOrderDetail(baseRequestBean, new OrderDetailCallback(this, 1), 1);
    }

}
