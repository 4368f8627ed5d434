/*
 * Opens a bill detail screen. onCreate checks that three views exist and throws a
 * NullPointerException naming the first one that is missing, then sets the root as content, styles
 * the status bar and gives the title bar a TitleBarClickListener with code 12.
 */
package com.pelrira.wallet.page;

import click.TitleBarClickListener;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import apkmanager.stringen.v1.StringUnscrambler;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.pelrira.wallet.R;
import com.pelrira.wallet.databinding.ActivityBillDetailBinding;

public class BillDetailActivity extends AppCompatActivity {

    public ActivityBillDetailBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = getLayoutInflater().inflate(R.layout.activity_bill_detail, null, false);
        // Views are bound by hand; the id of the first missing view is reported in the exception below
        int missingId = R.id.iv_type;
        bind:
        {
            // ivType and tvMessage are looked up only to confirm they exist; the binding keeps
            // just the root and the title bar.
            ImageView ivType = ViewBindings.findChildViewById(root, missingId);
            if (ivType == null) {
                break bind;
            }
            missingId = R.id.title_bar;
            TitleBar titleBar = ViewBindings.findChildViewById(root, missingId);
            if (titleBar == null) {
                break bind;
            }
            missingId = R.id.tv_message;
            TextView tvMessage = ViewBindings.findChildViewById(root, missingId);
            if (tvMessage == null) {
                break bind;
            }

            // The inflated root must be a ConstraintLayout, or this cast throws
            // ClassCastException.
            ConstraintLayout rootLayout = (ConstraintLayout) root;
            binding = new ActivityBillDetailBinding(rootLayout, titleBar);
            setContentView(rootLayout);
            ImmersionBar immersionBar = ImmersionBar.with(this);
            immersionBar.transparentStatusBar();
            immersionBar.statusBarDarkFont(true);
            immersionBar.statusBarColor(R.color.gray_bg);
            immersionBar.init();
            binding.titleBar.a(new TitleBarClickListener(this, 12));
            return;
        }
        // Reached only through break bind; missingId holds the id whose lookup failed.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException(StringUnscrambler._se_v1("").intern().concat(resourceName));
    }
}
