/*
 * Sets up the receiver list with RedReceiverAdapter, gets a RedPackageViewModel, observes its
 * redDetailBeanLiveData, and then asks it for the packet named by an intent extra.
 */
package com.pelrira.wallet.page.red;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import apkmanager.stringen.v1.StringUnscrambler;

import app.click.LiveDataObserver;
import click.TitleBarClickListener;

import com.pelrira.wallet.adapter.RedReceiverAdapter;
import com.pelrira.wallet.databinding.ActivityRedDetailBinding;
import com.pelrira.wallet.viewmodel.RedPackageViewModel;

/** A red packet's detail: sender, greeting, how many were opened, and who got how much. */
public class RedDetailActivity extends AppCompatActivity {
    public ActivityRedDetailBinding binding;
    public RedReceiverAdapter adapter;
    public RedPackageViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityRedDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.titleBar.a(new TitleBarClickListener(this, 28));
        adapter = new RedReceiverAdapter();
        binding.rcv.setLayoutManager(new LinearLayoutManager(this));
        binding.rcv.setAdapter(adapter);
        viewModel = new ViewModelProvider(this).get(RedPackageViewModel.class);
        // The observer is attached before redDetail runs, so the screen is already watching when
        // the reply is posted.
        viewModel.redDetailBeanLiveData.observe(this, new LiveDataObserver(this, 0));
        // The extra's key is produced by StringUnscrambler._se_v1. getStringExtra returns null if
        // the extra is missing, and that null goes to redDetail unchanged.
        viewModel.redDetail(getIntent().getStringExtra(StringUnscrambler._se_v1("").intern()));
    }
}
