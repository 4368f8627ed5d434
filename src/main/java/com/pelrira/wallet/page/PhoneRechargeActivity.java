/*
 * Inflates the phone top-up layout and gives its submit button an ActivityClickListener with this
 * activity and the code 2.
 */
package com.pelrira.wallet.page;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import click.TitleBarClickListener;

import com.pelrira.wallet.databinding.ActivityPhoneRechargeBinding;

import wallet.ui2.ActivityClickListener;

/** Phone top-up: the number, then the pay password. */
public class PhoneRechargeActivity extends AppCompatActivity {
    /**
     * Both fields are static and shared by every instance; PAGE_CODE is the constant 0.
     */
    public static int defaultType = 0;
    public static final int PAGE_CODE = 0;
    public ActivityPhoneRechargeBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPhoneRechargeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.titleBar.a(new TitleBarClickListener(this, 24));
        binding.tvSubmit.setOnClickListener(new ActivityClickListener(this, 2));
    }
}
