/*
 * Builds a grid of six preset amounts and shows the default pay type on a setting item. It wires
 * that item to a TypedResultCallback and the submit button to an ActivityClickListener.
 */
package com.pelrira.wallet.page;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import app.callback2.TypedResultCallback;
import click.TitleBarClickListener;

import com.pelrira.wallet.adapter.RechargeMoneyAdapter;
import com.pelrira.wallet.databinding.ActivityRechargeBinding;
import com.pelrira.wallet.model.RechargeMoneyBean;

import wallet.ui2.ActivityClickListener;
import walletmodel.PayTypeInfo;

/** Recharge: an amount, a pay type from the picker, then the pay password. */
public class RechargeActivity extends AppCompatActivity {
    public static int defaultType = 0;
    public static final int DEFAULT_CODE = 0;
    public static final int REQUEST_CODE = 0;
    public static final int PAGE_CODE = 0;
    public ActivityRechargeBinding binding;
    public RechargeMoneyAdapter adapter;
    /**
     * Takes the first constant of PayTypeInfo as the default, so reordering that enum changes
     * which pay type shows first.
     */
    public PayTypeInfo payType = PayTypeInfo.values()[0];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityRechargeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.titleBar.a(new TitleBarClickListener(this, 23));
        adapter = new RechargeMoneyAdapter();
        // Three columns, so the six amounts fill two rows: 50, 100, 200, then 500, 1000, 2000.
        binding.rcvMoney.setLayoutManager(new GridLayoutManager(this, 3));
        binding.rcvMoney.setAdapter(adapter);
        // String.valueOf turns each int into plain text, so 1000 shows as "1000" with no
        // separator.
        for (int money : new int[]{50, 100, 200, 500, 1000, 2000}) adapter.add(new RechargeMoneyBean(String.valueOf(money)));
        // Set once here from the default. The label shows a later pick only if whatever handles
        // the pick updates it.
        binding.payTypeItem.setRightText(payType.name);
        binding.payTypeItem.setOnSettingItemClick(new TypedResultCallback(this, 12));
        binding.tvSubmit.setOnClickListener(new ActivityClickListener(this, 4));
    }
}
