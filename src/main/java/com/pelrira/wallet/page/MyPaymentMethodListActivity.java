/*
 * Lists the user's payment methods in a vertical RecyclerView. onCreate styles the status bar,
 * binds the list and title bar, and creates the PaymentMethodAdapter with a ResultCallback (code
 * 6) in its debugLogger field. onResume requests the list through HttpClient.myPaymentWay each
 * time the screen comes to the front and passes an ActivityCallback built with this activity and
 * code 14.
 */
package com.pelrira.wallet.page;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import apkmanager.stringen.v1.StringUnscrambler;

import app.callback2.ResultCallback;
import callbacks.ActivityCallback;

import com.chen.apilibrary.http.HttpClient;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.pelrira.wallet.R;
import com.pelrira.wallet.adapter.PaymentMethodAdapter;
import com.pelrira.wallet.databinding.ActivityMyPaymentMethodListBinding;

import wallet.ui2.DeleteCallback;

/**
 * 我的收款方式列表
 */
public class MyPaymentMethodListActivity extends AppCompatActivity {

    public static final int defaultCode = 0;

    public ActivityMyPaymentMethodListBinding binding;
    public PaymentMethodAdapter adapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar is styled before inflation here; ImmersionBar only needs the activity,
        // not the content view.
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.transparentStatusBar();
        immersionBar.statusBarDarkFont(true);
        immersionBar.statusBarColor(R.color.white);
        immersionBar.init();
        View root = getLayoutInflater().inflate(R.layout.activity_my_payment_method_list, null, false);
        // Views are bound by hand; the id of the first missing view is reported in the exception below
        int missingId = R.id.rcv;
        bind:
        {
            RecyclerView rcv = ViewBindings.findChildViewById(root, missingId);
            if (rcv == null) {
                break bind;
            }
            missingId = R.id.title_bar;
            TitleBar titleBar = ViewBindings.findChildViewById(root, missingId);
            if (titleBar == null) {
                break bind;
            }

            // The inflated root must be a LinearLayout for this cast to succeed.
            LinearLayout rootLayout = (LinearLayout) root;
            binding = new ActivityMyPaymentMethodListBinding(rootLayout, rcv, titleBar);
            setContentView(rootLayout);
            // The title bar gets a DeleteCallback built with this activity.
            binding.titleBar.a(new DeleteCallback(this));
            LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            binding.rcv.setLayoutManager(manager);
            adapter = new PaymentMethodAdapter();
            binding.rcv.setAdapter(adapter);
            // The adapter must be created and attached before this field is set on it.
            adapter.debugLogger = new ResultCallback(this, 6);
            return;
        }
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException(StringUnscrambler._se_v1("").intern().concat(resourceName));
    }

    /**
     * onCreate always runs first, so the adapter exists before the request is sent; returning from
     * another screen also triggers a new request.
     */
    @Override
    public final void onResume() {
        super.onResume();
        HttpClient.myPaymentWay(new ActivityCallback(this, 14), 10003);
    }
}
