package com.pelrira.wallet.page.transaction;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import apkmanager.stringen.v1.StringUnscrambler;

import app.callback.CallbackDispatcher;

import click.TitleBarClickListener;

import wallet.ui.handlers.SaleCnyClickListener;
import wallet.ui.handlers.TradeAccountCallback;

import app.log.AppUtils;

import app.net3.NetHelper;

import app.report.ReportService;

import app.wallet.WalletConstants;

import com.chen.apilibrary.http.HttpClient;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.pelrira.wallet.R;
import com.pelrira.wallet.adapter.PaymentMethodAdapter;
import com.pelrira.wallet.databinding.ActivitySaleCnyBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * 出售人民币
 */
public class SaleCnyActivity extends AppCompatActivity {
    public ActivitySaleCnyBinding binding;
    public static final int DEFAULT_VALUE = 0;
    public PaymentMethodAdapter paymentAdapter;
    public List paymentMethods = new ArrayList<>();


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .statusBarColor(R.color.white)
                .init();
        //使用ViewBinding加载布局
        View view = getLayoutInflater().inflate(R.layout.activity_sale_cny, null, false);
        int id;
        //缺少必需的控件时抛出异常
        missingView:
        {
            id = R.id.etAmount;
            EditText etAmount = ViewBindings.findChildViewById(view, id);
            if (etAmount == null) break missingView;
            id = R.id.etMaxCount;
            EditText etMaxCount = ViewBindings.findChildViewById(view, id);
            if (etMaxCount == null) break missingView;
            id = R.id.etMinCount;
            EditText etMinCount = ViewBindings.findChildViewById(view, id);
            if (etMinCount == null) break missingView;
            id = R.id.rcv_payment_method;
            RecyclerView rcvPaymentMethod = ViewBindings.findChildViewById(view, id);
            if (rcvPaymentMethod == null) break missingView;
            id = R.id.title_bar;
            TitleBar titleBar = ViewBindings.findChildViewById(view, id);
            if (titleBar == null) break missingView;
            id = R.id.tvAccountName;
            TextView tvAccountName = ViewBindings.findChildViewById(view, id);
            if (tvAccountName == null) break missingView;
            id = R.id.tvApplyChangeAccountName;
            TextView tvApplyChangeAccountName = ViewBindings.findChildViewById(view, id);
            if (tvApplyChangeAccountName == null) break missingView;
            id = R.id.tvBalance;
            TextView tvBalance = ViewBindings.findChildViewById(view, id);
            if (tvBalance == null) break missingView;
            id = R.id.tvFee;
            if (ViewBindings.findChildViewById(view, id) == null) break missingView;
            id = R.id.tv_submit;
            TextView tvSubmit = ViewBindings.findChildViewById(view, id);
            if (tvSubmit == null) break missingView;
            LinearLayout root = (LinearLayout) view;
            binding = new ActivitySaleCnyBinding(root, etAmount, etMaxCount, etMinCount, rcvPaymentMethod,
                    titleBar, tvAccountName, tvApplyChangeAccountName, tvBalance, tvSubmit);
            //将布局设置给当前页面
            setContentView(root);
            binding.titleBar.a(new TitleBarClickListener(this, 7));

            binding.tvSubmit.setOnClickListener(new SaleCnyClickListener(this, 0));
            binding.tvApplyChangeAccountName.setOnClickListener(new SaleCnyClickListener(this, 1));
            binding.tvBalance.setText(StringUnscrambler._se_v1("").intern()
                    + AppUtils.formatDouble(WalletConstants.balanceInfo.getCnyAmount())
                    + StringUnscrambler._se_v1("").intern());
            initRcvAdapter();
            return;
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException(StringUnscrambler._se_v1("").intern().concat(resourceName));
    }

    private void initRcvAdapter() {
        paymentAdapter = new PaymentMethodAdapter();
        paymentAdapter.showIconicCheck = true;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        binding.rcvPaymentMethod.setLayoutManager(linearLayoutManager);
        binding.rcvPaymentMethod.setAdapter(paymentAdapter);
        paymentAdapter.debugLogger = new ReportService();
        NetHelper.showLoading(this, "", true);
        HttpClient.myPaymentWay(new TradeAccountCallback(this, 0), 10003);
        HttpClient.getTradeAccountInfo(new CallbackDispatcher(this, 5), 1);
    }
}
