/*
 * Inflates the pay-center layout and wires four setting items to PayCenterItemClickListener, each
 * with this activity and its own code.
 */
package com.pelrira.wallet.page;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import click.TitleBarClickListener;

import com.pelrira.wallet.databinding.ActivityPayCenterBinding;

import wallet.ui2.PayCenterItemClickListener;

/** Pay center: the bill list and setting, resetting or recovering the pay password. */
public class PayCenterActivity extends AppCompatActivity {
    public static int defaultType = 0;
    public ActivityPayCenterBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPayCenterBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.titleBar.a(new TitleBarClickListener(this, 20));
        // Codes 0 to 3 go, in order, to bill, set password, reset password and forget password.
        // One listener class serves all four, so when moving or adding an item, keep each item
        // paired with its code.
        binding.itemBill.setOnSettingItemClick(new PayCenterItemClickListener(this, 0));
        binding.itemSetPassword.setOnSettingItemClick(new PayCenterItemClickListener(this, 1));
        binding.itemResetPassword.setOnSettingItemClick(new PayCenterItemClickListener(this, 2));
        binding.itemForgetPassword.setOnSettingItemClick(new PayCenterItemClickListener(this, 3));
    }
}
