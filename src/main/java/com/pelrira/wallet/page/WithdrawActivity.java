/*
 * Withdrawal screen. It restricts the amount field with AmountInputFilter, loads the cash settings
 * saved as JSON in preferences, and parses them with fastjson into CashConfigBean. It then shows
 * the minimum amount, fee and balance. If the settings are missing or fail to parse, it shows a
 * toast and finishes, and the early return skips the display and the set-all listener. The submit
 * listener and passwordResult observer are attached before the settings load, so they exist even
 * on that failure path.
 */
package com.pelrira.wallet.page;

import app.click.LiveDataObserver;
import click.TitleBarClickListener;
import app.click.AmountInputFilter;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import apkmanager.stringen.v1.StringUnscrambler;

import com.alibaba.fastjson.JSON;
import com.gyf.immersionbar.ImmersionBar;
import com.pelrira.wallet.databinding.ActivityWithdrawBinding;
import com.pelrira.wallet.model.CashConfigBean;
import com.pelrira.wallet.viewmodel.WalletViewModel;
import com.tencent.qcloud.tuicore.util.ToastUtil;

import app.util4.AppHelper;

import wallet.ui2.WithdrawClickListener;

public class WithdrawActivity extends AppCompatActivity {
    /**
     * One filter instance is shared with the amount field.
     */
    public final AmountInputFilter amountFilter = new AmountInputFilter(2);

    public ActivityWithdrawBinding binding;
    public CashConfigBean cashConfig;

    public WalletViewModel viewModel;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityWithdrawBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // 沉浸式状态栏
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).init();

        binding.titleBar.a(new TitleBarClickListener(this,19));

        // setFilters replaces the whole filter array, so any filters declared on the field in the
        // layout are dropped.
        binding.edMoney.setFilters(new InputFilter[]{amountFilter});

        binding.tvSubmit.setOnClickListener(new WithdrawClickListener(this, 0));

        viewModel = new ViewModelProvider(this).get(WalletViewModel.class);
        viewModel.passwordResult.observe(this, new LiveDataObserver(this, 6));

        String cashConfigStr = AppHelper.readPref(StringUnscrambler._se_v1("").intern());
        // Parse errors are caught so a bad saved value closes the screen with a message instead of
        // crashing it.
        try {
            if (!TextUtils.isEmpty(cashConfigStr)) {
                cashConfig = JSON.parseObject(cashConfigStr, CashConfigBean.class);
            } else {
                ToastUtil.toastLongMessage(StringUnscrambler._se_v1("").intern());
                // finish does not stop onCreate, which is why the null check below is still
                // needed.
                finish();
            }

        } catch (Exception e) {
            ToastUtil.toastLongMessage(StringUnscrambler._se_v1("").intern() + e.getMessage());
            finish();
        }
        // cashConfig stays null on both the empty path and the exception path, so this return
        // stops every later step that reads it.
        if (cashConfig == null) {
            return;
        }

        // 最小提现、手续费、可提现余额
        binding.tvMinWithdraw.setText(StringUnscrambler._se_v1("").intern() + cashConfig.getMinCash() + StringUnscrambler._se_v1("").intern());

        binding.tvFee.setText(StringUnscrambler._se_v1("").intern() + cashConfig.getCashFee() + StringUnscrambler._se_v1("").intern());

        // Registered only when settings are present, because filling in the full amount needs the
        // balance from cashConfig.
        binding.tvSetAll.setOnClickListener(new WithdrawClickListener(this, 1));

        binding.tvBalance.setText(
                StringUnscrambler._se_v1("").intern() + cashConfig.getBalance() + StringUnscrambler._se_v1("").intern());


    }

    /**
     * Not referenced anywhere in this file.
     */
    public static final int DEFAULT_CODE = 0;


}
