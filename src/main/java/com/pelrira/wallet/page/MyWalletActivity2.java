/*
 * onCreate builds the layout, a vertical list backed by MyCoinBalanceAdapter, a login launcher,
 * and a WalletViewModel whose walletInfoLiveData it observes. onResume asks the view model for
 * balances each time the screen comes to the front. Returning from the recharge, withdraw or trade
 * screens that the three buttons open therefore reloads the data.
 */
package com.pelrira.wallet.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.lifecycle.ViewModelProvider;

import app.click.LiveDataObserver;
import app.im.client.ui.login.newui.NewLoginActivity;
import callbacks.ActivityCallback;

import com.pelrira.wallet.adapter.MyCoinBalanceAdapter;
import com.pelrira.wallet.databinding.ActivityMyWallet2Binding;
import com.pelrira.wallet.page.transaction.TransactionMainActivity;
import com.pelrira.wallet.viewmodel.WalletViewModel;

/** The wallet home: the balance of each coin and the total, loaded from the server each time it shows. */
public class MyWalletActivity2 extends AppCompatActivity {
    public ActivityMyWallet2Binding binding;
    public MyCoinBalanceAdapter adapter;
    public WalletViewModel walletViewModel;
    public boolean loginLaunched = false;
    public ActivityResultLauncher<Void> loginLauncher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMyWallet2Binding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.titleBar.a(new ActivityCallback(this, 15));
        adapter = new MyCoinBalanceAdapter();
        binding.rcv.setLayoutManager(new LinearLayoutManager(this));
        binding.rcv.setAdapter(adapter);
        // AndroidX requires registration before the activity starts, which is why it happens in
        // onCreate. parseResult maps RESULT_OK to true and any other code to false.
        loginLauncher = registerForActivityResult(new ActivityResultContract<Void, Boolean>() {
            @Override
            public Intent createIntent(Context context, Void input) {
                return new Intent(context, NewLoginActivity.class);
            }

            @Override
            public Boolean parseResult(int resultCode, Intent intent) {
                return resultCode == RESULT_OK;
            }
        }, loggedIn -> loginLaunched = false);
        // ViewModelProvider keyed on this activity returns the same WalletViewModel across
        // configuration changes.
        walletViewModel = new ViewModelProvider(this).get(WalletViewModel.class);
        // With this activity as lifecycle owner, updates arrive only while it is started, and the
        // observer is dropped on destroy.
        walletViewModel.walletInfoLiveData.observe(this, new LiveDataObserver(this, 3));
        binding.tvRecharge.setOnClickListener(v -> startActivity(new Intent(this, RechargeUSDTActivity.class)));
        binding.tvWithdraw.setOnClickListener(v -> startActivity(new Intent(this, WithdrawUSDTActivity.class)));
        binding.tvTrade.setOnClickListener(v -> startActivity(new Intent(this, TransactionMainActivity.class)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // walletViewModel is assigned in onCreate, which runs before the first onResume, so it is
        // set here.
        walletViewModel.getBalanceInfo();
    }
}
