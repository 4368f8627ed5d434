/*
 * Inflates the form, gets a WalletViewModel scoped to this activity, observes its
 * realNameLiveData, and hands the submit button to an ActivityClickListener with the code 3.
 */
package com.pelrira.wallet.page;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import app.click.LiveDataObserver;
import click.TitleBarClickListener;

import com.pelrira.wallet.databinding.ActivityRealNameAuthenticationBinding;
import com.pelrira.wallet.viewmodel.WalletViewModel;

import wallet.ui2.ActivityClickListener;

/** Real-name check: name and ID number go to the server; on success the screen closes with RESULT_OK. */
public class RealNameAuthenticationActivity extends AppCompatActivity {
    public ActivityRealNameAuthenticationBinding binding;
    public WalletViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityRealNameAuthenticationBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.titleBar.a(new TitleBarClickListener(this, 22));
        // Scoped to this activity, so it is a different instance from the one MyWalletActivity2
        // holds.
        viewModel = new ViewModelProvider(this).get(WalletViewModel.class);
        // Observing starts in onCreate, before the submit button gets its listener, so the screen
        // is already watching for the reply when a submit can first happen.
        viewModel.realNameLiveData.observe(this, new LiveDataObserver(this, 4));
        binding.tvSubmit.setOnClickListener(new ActivityClickListener(this, 3));
    }
}
