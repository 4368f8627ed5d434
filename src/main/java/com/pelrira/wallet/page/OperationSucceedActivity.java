/*
 * Inflates its layout and puts one click listener on tvFinish: an ActivityClickListener built with
 * this activity and the code 1.
 */
package com.pelrira.wallet.page;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.pelrira.wallet.databinding.ActivityOperationSucceedBinding;

import wallet.ui2.ActivityClickListener;

/** "Done" page after a payment: its one button closes it. */
public class OperationSucceedActivity extends AppCompatActivity {
    /**
     * Static, so one value is shared by every instance for as long as the process lives.
     */
    public static int defaultType = 0;
    public ActivityOperationSucceedBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityOperationSucceedBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.tvFinish.setOnClickListener(new ActivityClickListener(this, 1));
    }
}
