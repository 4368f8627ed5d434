/*
 * Host screen with two tabs over a ViewPager2: index 0 is OptionalFragment and index 1 is
 * ExchangeFragment. onCreate binds the views, attaches click handlers, builds the fragment list
 * and hands it to the pager adapter. updateTabs keeps the two title styles and the pager position
 * in step. Swiping is disabled, so pages change only through setCurrentItem.
 */
package com.pelrira.wallet.page.transaction;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import apkmanager.stringen.v1.StringUnscrambler;

import handlers.TransactionMainClickListener;

import com.gyf.immersionbar.ImmersionBar;
import com.pelrira.wallet.R;
import com.pelrira.wallet.databinding.ActivityTransactionMainBinding;

import java.util.ArrayList;

public class TransactionMainActivity extends AppCompatActivity {
    public ActivityTransactionMainBinding binding;
    /**
     * Shared by reference with pagerAdapter.fragments. A fragment's position in this list must
     * match the tab index used by updateTabs.
     */
    public final ArrayList fragments = new ArrayList();
    public FragmentAdapter pagerAdapter;

    /**
     * Gives the chosen title theme_main text on a rounded white background and the other white
     * text with no background, then jumps to that page without animation. For tab 1, tvTitle1
     * turns white with no background, tvTitle2 is highlighted and the pager shows
     * ExchangeFragment. Any value other than 0 or 1 leaves both titles unhighlighted.
     */
    public static void updateTabs(TransactionMainActivity activity, int tab) {
        activity.binding.tvTitle1.setTextColor(activity.getResources().getColor(tab == 0
                ? R.color.theme_main : R.color.white));
        activity.binding.tvTitle1.setBackground(tab == 0
                ? activity.getResources().getDrawable(R.drawable.bg_white_round) : null);

        activity.binding.tvTitle2.setTextColor(activity.getResources().getColor(tab == 1
                ? R.color.theme_main : R.color.white));
        activity.binding.tvTitle2.setBackground(tab == 1
                ? activity.getResources().getDrawable(R.drawable.bg_white_round) : null);

        activity.binding.viewPager.setCurrentItem(tab, false);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .statusBarColor(R.color.theme_main)
                .init();
        //使用ViewBinding加载布局
        View view = getLayoutInflater().inflate(R.layout.activity_transaction_main, null, false);
        int id;
        //缺少必需的控件时抛出异常
        missingView:
        {
            id = R.id.ivBack;
            ImageView ivBack = ViewBindings.findChildViewById(view, id);
            if (ivBack == null) break missingView;
            id = R.id.tvMyOrderList;
            TextView tvMyOrderList = ViewBindings.findChildViewById(view, id);
            if (tvMyOrderList == null) break missingView;
            id = R.id.tvTitle1;
            TextView tvTitle1 = ViewBindings.findChildViewById(view, id);
            if (tvTitle1 == null) break missingView;
            id = R.id.tvTitle2;
            TextView tvTitle2 = ViewBindings.findChildViewById(view, id);
            if (tvTitle2 == null) break missingView;
            id = R.id.view_pager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(view, id);
            if (viewPager == null) break missingView;
            LinearLayout root = (LinearLayout) view;
            binding = new ActivityTransactionMainBinding(root, ivBack, tvMyOrderList, tvTitle1, tvTitle2,
                    viewPager);
            //将布局设置给当前页面
            setContentView(root);

            binding.ivBack.setOnClickListener(new TransactionMainClickListener(this, 0));
            binding.tvTitle1.setOnClickListener(new TransactionMainClickListener(this, 1));
            binding.tvTitle2.setOnClickListener(new TransactionMainClickListener(this, 2));
            // This simulated click runs listener 1 before any fragment or adapter exists, so
            // whatever that listener does meets an empty pager.
            binding.tvTitle1.performClick();
            fragments.add(new OptionalFragment());
            fragments.add(new ExchangeFragment());

            pagerAdapter = new FragmentAdapter(this);
            // Assigns the same list, not a copy, so later changes to fragments are seen by the
            // adapter.
            pagerAdapter.fragments = this.fragments;
            binding.viewPager.setUserInputEnabled(false);
            // With two pages, this keeps the page not shown laid out as well, so both fragments
            // build their views.
            binding.viewPager.setOffscreenPageLimit(fragments.size());
            binding.viewPager.setAdapter(pagerAdapter);

            binding.tvMyOrderList.setOnClickListener(new TransactionMainClickListener(this, 3));
            return;
        }
        String resourceName = view.getResources().getResourceName(id);
        // Reached only through a break; the message carries the resource name of the first missing
        // view.
        throw new NullPointerException(StringUnscrambler._se_v1("").intern().concat(resourceName));
    }
}
