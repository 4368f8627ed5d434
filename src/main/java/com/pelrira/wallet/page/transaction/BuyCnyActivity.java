/*
 * Shows a purchase form for an order passed in through the launching intent. onCreate reads that
 * order, styles the status bar, inflates and binds the layout by hand, and fills the limit line
 * from the order's minimum and maximum balance. It then attaches listeners to the title bar, the
 * total-limit text, the count field, the submit button and the refresh icon. binding and order are
 * both assigned before any listener is attached, and every listener except the refresh icon's is
 * built with this activity.
 */
package com.pelrira.wallet.page.transaction;

import app.click.ActivityTextWatcher;
import click.TitleBarClickListener;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBindings;

import apkmanager.stringen.v1.StringUnscrambler;

import wallet.ui.handlers.BuyCnyClickListener;
import wallet.ui.handlers.ServerIdNavigationListener;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.mikepenz.iconics.view.IconicsImageView;
import com.pelrira.wallet.R;
import com.pelrira.wallet.databinding.ActivityBuyCnyBinding;
import com.pelrira.wallet.model.CnyOrderBean;

import app.log.AppUtils;

public class BuyCnyActivity extends AppCompatActivity {
    /**
     * Assigned only when every required child view is found; if a lookup fails, onCreate throws
     * before it is set.
     */
    public ActivityBuyCnyBinding binding;
    public static final int DEFAULT_CODE = 0;

    /**
     * Read from the intent in onCreate; its minimum and maximum balance feed the limit text.
     */
    public CnyOrderBean order;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException if the extra holds a Serializable of another type.
        order = (CnyOrderBean) getIntent().getSerializableExtra(StringUnscrambler._se_v1("").intern());

        // The calls below configure the builder, and init() applies them, so init() stays last.
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.transparentStatusBar();
        immersionBar.statusBarDarkFont(true);
        immersionBar.statusBarColor(R.color.white);
        immersionBar.init();

        // Bind the layout by hand; a missing child view is reported by its resource name
        View view = getLayoutInflater().inflate(R.layout.activity_buy_cny, null, false);
        // id always holds the resource being looked up, so a null result falls through to the
        // throw at the end with the id of the view that was not found.
        int id = R.id.etCount;
        EditText etCount = ViewBindings.findChildViewById(view, id);
        if (etCount != null) {
            id = R.id.iivRefresh;
            IconicsImageView iivRefresh = ViewBindings.findChildViewById(view, id);
            if (iivRefresh != null) {
                id = R.id.llNoPayment;
                // llNoPayment is only checked for presence and is not passed into the binding;
                // tvPrice is handled the same way further down.
                if (ViewBindings.findChildViewById(view, id) != null) {
                    id = R.id.title_bar;
                    TitleBar titleBar = ViewBindings.findChildViewById(view, id);
                    if (titleBar != null) {
                        id = R.id.tvBuyAmount;
                        TextView tvBuyAmount = ViewBindings.findChildViewById(view, id);
                        if (tvBuyAmount != null) {
                            id = R.id.tvLimit;
                            TextView tvLimit = ViewBindings.findChildViewById(view, id);
                            if (tvLimit != null) {
                                id = R.id.tvPrice;
                                if (ViewBindings.findChildViewById(view, id) != null) {
                                    id = R.id.tvSetTotalLimit;
                                    TextView tvSetTotalLimit = ViewBindings.findChildViewById(view, id);
                                    if (tvSetTotalLimit != null) {
                                        id = R.id.tv_submit;
                                        TextView tvSubmit = ViewBindings.findChildViewById(view, id);
                                        if (tvSubmit != null) {
                                            // The view was inflated without a parent, so it is the
                                            // layout's own root, and it must be a LinearLayout or
                                            // this cast throws.
                                            LinearLayout root = (LinearLayout) view;
                                            binding = new ActivityBuyCnyBinding(root, etCount, iivRefresh, titleBar,
                                                    tvBuyAmount, tvLimit, tvSetTotalLimit, tvSubmit);
                                            // The hand-built root becomes the content view, so the
                                            // binding holds the views that are on screen.
                                            setContentView(root);

                                            binding.titleBar.a(new TitleBarClickListener(this, 4));


                                            // Joins a fixed text, the formatted minimum balance,
                                            // another fixed text and the formatted maximum
                                            // balance.
                                            binding.tvLimit.setText(StringUnscrambler._se_v1("").intern() + AppUtils.formatDouble(order.getMinBalance()) + StringUnscrambler._se_v1("").intern() + AppUtils.formatDouble(order.getMaxBalance()));
                                            // The total-limit text and the submit button use the
                                            // same listener class and are told apart by the second
                                            // argument, 0 here and 1 for submit.
                                            binding.tvSetTotalLimit.setOnClickListener(new BuyCnyClickListener(this, 0));
                                            binding.etCount.addTextChangedListener(new ActivityTextWatcher(this, 3));
                                            binding.tvSubmit.setOnClickListener(new BuyCnyClickListener(this, 1));
                                            binding.iivRefresh.setOnClickListener(new ServerIdNavigationListener(0));
                                            // Returning here skips the throw, so the throw is
                                            // reached only when a lookup returned null.
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the failed id into its full package:type/entry name for the
        // exception message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException(StringUnscrambler._se_v1("").intern().concat(resourceName));
    }
}
