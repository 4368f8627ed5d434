/*
 * Shows the wallet balance and frozen balance, with recharge and withdraw buttons. onCreate binds
 * the views, observes the cashConfigLiveData of a WalletViewModel through a LiveDataObserver, and
 * right away shows any stored string read through AppHelper.readPref after parsing it with
 * fastjson into a CashConfigBean. onResume calls viewModel.getCashInfo on every return to the
 * screen, and showCashConfig writes a bean's values into the three money text views.
 */
package com.pelrira.wallet.page;

import app.click.LiveDataObserver;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBindings;

import apkmanager.stringen.v1.StringUnscrambler;

import com.alibaba.fastjson.JSON;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.pelrira.wallet.R;
import com.pelrira.wallet.databinding.ActivityMyWalletBinding;
import com.pelrira.wallet.model.CashConfigBean;
import com.pelrira.wallet.viewmodel.WalletViewModel;

import app.util4.AppHelper;

import app.callback2.ResultCallback;

import wallet.ui2.MyWalletNavClickListener;

/**
 * 我的钱包
 */
public class MyWalletActivity extends AppCompatActivity {

    public static final int defaultCode = 0;

    /**
     * Assigned only after all views were found in onCreate; onResume checks it for null.
     */
    public WalletViewModel viewModel;

    public ActivityMyWalletBinding binding;

    /**
     * binding must already be set, or this throws NullPointerException; tvMoney and
     * tvMoneyDescribe both receive getBalance, and tvMoneyFrozen receives getFrozenBalance.
     */
    public final void showCashConfig(CashConfigBean bean) {
        binding.tvMoneyFrozen.setText(bean.getFrozenBalance() + "");
        binding.tvMoney.setText(bean.getBalance() + "");
        binding.tvMoneyDescribe.setText(bean.getBalance() + "");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.transparentStatusBar();
        immersionBar.statusBarDarkFont(true);
        immersionBar.statusBarColor(R.color.white);
        immersionBar.init();
        // Eleven views are checked in order; the first one missing ends the block through break
        // bind.
        View root = getLayoutInflater().inflate(R.layout.activity_my_wallet, null, false);
        // Views are bound by hand; the id of the first missing view is reported in the exception below
        int missingId = R.id.iconUSDT;
        bind:
        {
            ImageView iconUSDT = ViewBindings.findChildViewById(root, missingId);
            if (iconUSDT == null) {
                break bind;
            }
            missingId = R.id.left;
            LinearLayout left = ViewBindings.findChildViewById(root, missingId);
            if (left == null) {
                break bind;
            }
            missingId = R.id.right;
            LinearLayout right = ViewBindings.findChildViewById(root, missingId);
            if (right == null) {
                break bind;
            }
            missingId = R.id.title_bar;
            TitleBar titleBar = ViewBindings.findChildViewById(root, missingId);
            if (titleBar == null) {
                break bind;
            }
            missingId = R.id.topBg;
            ImageView topBg = ViewBindings.findChildViewById(root, missingId);
            if (topBg == null) {
                break bind;
            }
            missingId = R.id.tv_money;
            TextView tvMoney = ViewBindings.findChildViewById(root, missingId);
            if (tvMoney == null) {
                break bind;
            }
            missingId = R.id.tv_money_describe;
            TextView tvMoneyDescribe = ViewBindings.findChildViewById(root, missingId);
            if (tvMoneyDescribe == null) {
                break bind;
            }
            missingId = R.id.tv_money_frozen;
            TextView tvMoneyFrozen = ViewBindings.findChildViewById(root, missingId);
            if (tvMoneyFrozen == null) {
                break bind;
            }
            missingId = R.id.tv_money_label;
            TextView tvMoneyLabel = ViewBindings.findChildViewById(root, missingId);
            if (tvMoneyLabel == null) {
                break bind;
            }
            missingId = R.id.tv_recharge;
            TextView tvRecharge = ViewBindings.findChildViewById(root, missingId);
            if (tvRecharge == null) {
                break bind;
            }
            missingId = R.id.tv_withdraw;
            TextView tvWithdraw = ViewBindings.findChildViewById(root, missingId);
            if (tvWithdraw == null) {
                break bind;
            }

            // iconUSDT, left, right, topBg and tvMoneyLabel are checked only for presence; the
            // binding keeps the other views. The root must be a ConstraintLayout for this cast.
            ConstraintLayout rootLayout = (ConstraintLayout) root;
            binding = new ActivityMyWalletBinding(rootLayout, titleBar, tvMoney, tvMoneyDescribe, tvMoneyFrozen,
                    tvRecharge, tvWithdraw);
            setContentView(rootLayout);
            // The title bar gets a ResultCallback with this activity and code 7.
            binding.titleBar.a(new ResultCallback(this, 7));
            // Both buttons share MyWalletNavClickListener; the instances differ only in their
            // second argument, 0 for recharge and 1 for withdraw.
            binding.tvRecharge.setOnClickListener(new MyWalletNavClickListener(this, 0));
            binding.tvWithdraw.setOnClickListener(new MyWalletNavClickListener(this, 1));

            // Scoped to this activity through ViewModelProvider, so the same instance is returned
            // after a configuration change.
            viewModel = new ViewModelProvider(MyWalletActivity.this).get(WalletViewModel.class);
            viewModel.cashConfigLiveData.observe(this, new LiveDataObserver(this, 2));
            // The stored value is shown before any network result, so the screen is not blank
            // while getCashInfo runs.
            String value = AppHelper.readPref(StringUnscrambler._se_v1("").intern());
            // A null or empty string skips parsing, and the text views keep their inflated content
            // until the observer receives data.
            if (!TextUtils.isEmpty(value)) {
                CashConfigBean cashConfigBean = JSON.parseObject(value, CashConfigBean.class);
                showCashConfig(cashConfigBean);
            }
            return;
        }
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException(StringUnscrambler._se_v1("").intern().concat(resourceName));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The null check covers the case where viewModel was never assigned because onCreate left
        // before that step.
        if (viewModel != null) {
            viewModel.getCashInfo();
        }
    }
}
