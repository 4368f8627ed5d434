/*
 * Shows the USDT balance once at creation and wires max, submit, scan and paste to
 * WithdrawUsdtClickListener with codes 0 to 3. Scan results come back through onActivityResult and
 * fill the address field.
 */
package com.pelrira.wallet.page;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.log.AppUtils;
import app.wallet.WalletConstants;
import click.TitleBarClickListener;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.pelrira.wallet.databinding.ActivityWithdrawUsdtBinding;

import wallet.ui2.WithdrawUsdtClickListener;

/** Withdraw USDT to an address typed, pasted or scanned. */
public class WithdrawUSDTActivity extends AppCompatActivity {
    public ActivityWithdrawUsdtBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityWithdrawUsdtBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.titleBar.a(new TitleBarClickListener(this, 21));
        // balanceInfo is a static shared value that may still be null; the balance view then keeps
        // its layout text. It is read only here, so the shown balance does not refresh while the
        // screen is open.
        if (WalletConstants.balanceInfo != null) {
            binding.tvBalance.setText(AppUtils.formatDouble(WalletConstants.balanceInfo.getUsdtAmount()));
        }
        binding.tvMax.setOnClickListener(new WithdrawUsdtClickListener(this, 0));
        binding.tvSubmit.setOnClickListener(new WithdrawUsdtClickListener(this, 1));
        binding.ivScan.setOnClickListener(new WithdrawUsdtClickListener(this, 2));
        binding.tvPaste.setOnClickListener(new WithdrawUsdtClickListener(this, 3));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // ZXing's parseActivityResult returns null when requestCode is not its scan request, so
        // other results fall through to super.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            // A scan the user backs out of has null contents, and the address is left as it was.
            // super is not called for any scan result.
            if (result.getContents() != null) binding.addressInput.setText(result.getContents());
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
