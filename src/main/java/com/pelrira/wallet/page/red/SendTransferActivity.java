/*
 * Builds the transfer screen from its view binding. The receiver is read from the launching
 * intent, with null becoming an empty string, and is shown in tvReceiver. Amount edits go to an
 * ActivityTextWatcher and the submit button to a ClickHandler, each holding this activity.
 */
package com.pelrira.wallet.page.red;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import apkmanager.stringen.v1.StringUnscrambler;

import app.click.ActivityTextWatcher;
import app.click.ClickHandler;
import click.TitleBarClickListener;

import com.pelrira.wallet.databinding.ActivitySendTransferBinding;

/** Transfer money to one user: the amount, then the pay password. */
public class SendTransferActivity extends AppCompatActivity {
    public static final int REQUEST_CODE = 0;
    public ActivitySendTransferBinding binding;
    /**
     * Holds the amount for the listeners; nothing in onCreate sets it, so it stays 0.0 until they
     * do.
     */
    public double amount;
    public String receiver = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySendTransferBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.titleBar.a(new TitleBarClickListener(this, 27));
        String target = getIntent().getStringExtra(StringUnscrambler._se_v1("").intern());
        receiver = target == null ? "" : target;
        binding.tvReceiver.setText(receiver);
        binding.amountEdit.addTextChangedListener(new ActivityTextWatcher(this, 2));
        binding.tvSubmit.setOnClickListener(new ClickHandler(this, 0));
    }
}
