/*
 * Shows a paged list of bill records for one calendar month, filtered by a type chosen from three
 * tabs. onCreate binds the views, sets up the list with its refresh header and footer, and fills
 * startTime and endTime with the first and last day of the current month before the first
 * loadBillList call. loadBillList sends pageNum, a fixed page size of 20, the time range and
 * billType to HttpClient.baseBillList, with a ResultCallback built from this activity and code 5.
 * The fields pageNum, startTime, endTime and billType are the query state that every request
 * reads, and the type tabs change billType, reset pageNum to 1 and reload.
 */
package com.pelrira.wallet.page;

import click.TitleBarClickListener;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import apkmanager.stringen.v1.StringUnscrambler;

import app.net3.NetHelper;
import app.packages.CryptoHelper;
import app.callback2.ResultCallback;
import app.callback2.TypedResultCallback;

import com.chen.apilibrary.bean.BaseRequestBean;
import com.chen.apilibrary.http.HttpClient;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.pelrira.wallet.R;
import com.pelrira.wallet.adapter.BillAdapter;
import com.pelrira.wallet.databinding.ActivityBillBinding;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import wallet.ui2.ActivityClickListener;
import wallet.ui2.BillTimeSelectListener;
import ui.BillItemClickListener;

/**
 * 账单列表
 */
public class BillActivity extends AppCompatActivity implements AppBarLayout.OnOffsetChangedListener, View.OnClickListener {

    public static final int defaultType = 0;

    public ActivityBillBinding binding;

    private ArrayList<Object> records = new ArrayList<>();

    public BillAdapter adapter;

    /**
     * Page index sent with each request; it starts at 1 and is set back to 1 on every type-tab
     * click.
     */
    public int pageNum = 1;
    /**
     * Range bounds produced by CryptoHelper.formatTime; both stay empty until onCreate fills them
     * with the current month's first and last day.
     */
    public String startTime = "";
    public String endTime = "";
    /**
     * Type filter sent to the server; it stays empty, so the first load goes out without a chosen
     * type, until a tab is clicked.
     */
    public String billType = "";

    /**
     * Reads the fields at call time, so callers must set pageNum, the range and billType before
     * calling; nothing is cached between calls.
     */
    public final void loadBillList() {
        BaseRequestBean params = new BaseRequestBean();
        params.addParams(StringUnscrambler._se_v1("").intern(), pageNum);
        // Page size is fixed at 20 records per request.
        params.addParams(StringUnscrambler._se_v1("").intern(), 20);
        params.addParams(StringUnscrambler._se_v1("").intern(), startTime);
        params.addParams(StringUnscrambler._se_v1("").intern(), endTime);
        params.addParams(StringUnscrambler._se_v1("").intern(), billType);
        // A loading indicator is shown before the request is sent.
        NetHelper.showLoading(BillActivity.this, "", false);
        // Passes the ResultCallback built with this activity and code 5, and 10003 as the last
        // argument.
        HttpClient.baseBillList(params, new ResultCallback(this, 5), 10003);
    }

    /**
     * Handles the three type tabs: each branch marks only its own tab selected, clears the other
     * two and stores its own type value, so exactly one tab shows as selected after a click.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tvTypeOut) {
            binding.tvTypeOut.setSelected(true);
            binding.tvTypeIn.setSelected(false);
            binding.tvTypeWithdraw.setSelected(false);
            billType = StringUnscrambler._se_v1("").intern();
        }
        if (view.getId() == R.id.tvTypeIn) {
            binding.tvTypeOut.setSelected(false);
            binding.tvTypeIn.setSelected(true);
            binding.tvTypeWithdraw.setSelected(false);
            billType = StringUnscrambler._se_v1("").intern();
        }
        if (view.getId() == R.id.tvTypeWithdraw) {
            binding.tvTypeOut.setSelected(false);
            binding.tvTypeIn.setSelected(false);
            binding.tvTypeWithdraw.setSelected(true);
            billType = StringUnscrambler._se_v1("").intern();
        }
        // A new filter restarts from the first page, so the list is not continued from a page of
        // the old filter.
        pageNum = 1;
        loadBillList();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent; the root must be a SmartRefreshLayout because it is cast
        // below and used both as the binding root and as the refresh layout.
        View root = getLayoutInflater().inflate(R.layout.activity_bill, null, false);
        // Views are bound by hand; the id of the first missing view is reported in the exception below
        int missingId = R.id.appBar;
        // Each failed lookup leaves this block via break bind and falls through to the throw at
        // the end; a successful run returns from inside the block.
        bind:
        {
            AppBarLayout appBar = ViewBindings.findChildViewById(root, missingId);
            if (appBar == null) {
                break bind;
            }
            missingId = R.id.rcvMoments;
            RecyclerView rcvMoments = ViewBindings.findChildViewById(root, missingId);
            if (rcvMoments == null) {
                break bind;
            }
            // The root view itself is the refresh layout; if the layout's root is another type,
            // this cast throws ClassCastException.
            SmartRefreshLayout refreshLayout = (SmartRefreshLayout) root;
            missingId = R.id.title_bar;
            TitleBar titleBar = ViewBindings.findChildViewById(root, missingId);
            if (titleBar == null) {
                break bind;
            }
            missingId = R.id.toolbarLayout;
            CollapsingToolbarLayout toolbarLayout = ViewBindings.findChildViewById(root, missingId);
            if (toolbarLayout == null) {
                break bind;
            }
            missingId = R.id.tv_time;
            TextView tvTime = ViewBindings.findChildViewById(root, missingId);
            if (tvTime == null) {
                break bind;
            }
            missingId = R.id.tv_total_money;
            TextView tvTotalMoney = ViewBindings.findChildViewById(root, missingId);
            if (tvTotalMoney == null) {
                break bind;
            }
            missingId = R.id.tv_total_money_label;
            TextView tvTotalMoneyLabel = ViewBindings.findChildViewById(root, missingId);
            if (tvTotalMoneyLabel == null) {
                break bind;
            }
            missingId = R.id.tv_total_title;
            TextView tvTotalTitle = ViewBindings.findChildViewById(root, missingId);
            if (tvTotalTitle == null) {
                break bind;
            }
            missingId = R.id.tvTypeIn;
            TextView tvTypeIn = ViewBindings.findChildViewById(root, missingId);
            if (tvTypeIn == null) {
                break bind;
            }
            missingId = R.id.tvTypeOut;
            TextView tvTypeOut = ViewBindings.findChildViewById(root, missingId);
            if (tvTypeOut == null) {
                break bind;
            }
            missingId = R.id.tvTypeWithdraw;
            TextView tvTypeWithdraw = ViewBindings.findChildViewById(root, missingId);
            if (tvTypeWithdraw == null) {
                break bind;
            }

            // refreshLayout is passed twice, once as the binding root and once as its
            // refreshLayout view.
            binding = new ActivityBillBinding(refreshLayout, appBar, rcvMoments, refreshLayout, titleBar, tvTime,
                    tvTotalMoney, tvTotalTitle, tvTypeIn, tvTypeOut, tvTypeWithdraw);
            setContentView(refreshLayout);
            binding.titleBar.a(new TitleBarClickListener(this, 11));
            // Registered here and removed again in onDestroy; onOffsetChanged ignores the offset.
            binding.appBar.addOnOffsetChangedListener(this);
            ImmersionBar immersionBar = ImmersionBar.with(this);
            immersionBar.transparentStatusBar();
            immersionBar.statusBarDarkFont(true);
            immersionBar.statusBarColor(R.color.bill_color);
            immersionBar.init();
            LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            binding.rcvMoments.setLayoutManager(manager);
            adapter = new BillAdapter();
            binding.rcvMoments.setAdapter(adapter);

            binding.tvTime.setOnClickListener(new ActivityClickListener(this, 0));
            // Item clicks go to a BillItemClickListener created with code 1; the adapter must
            // exist before this call.
            adapter.setOnItemClickListener(new BillItemClickListener(1));

            Date date = new Date();
            Calendar calendar = new GregorianCalendar();
            calendar.setTime(date);
            // Adding 0 months leaves the current month unchanged; only the day field moves below,
            // so both ends keep the current time of day. Example: on the 14th of a 30-day month,
            // the start becomes the 1st and the end the 30th.
            calendar.add(Calendar.MONTH, 0);

            calendar.set(Calendar.DATE, 1);

            // Milliseconds are divided by 1000 to give whole seconds before formatting; start and
            // end share the same pattern.
            long unixStartSeconds = calendar.getTime().getTime() / 1000;
            String pattern = StringUnscrambler._se_v1("").intern();
            startTime = CryptoHelper.formatTime(unixStartSeconds, pattern);

            // getActualMaximum gives the real length of the current month, for example 28 or 29
            // for February.
            calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DATE));

            long unixEndSeconds = calendar.getTime().getTime() / 1000;
            endTime = CryptoHelper.formatTime(unixEndSeconds, pattern);

            // tvTime is formatted with a second pattern from the calendar after it was moved to
            // the month's last day.
            binding.tvTime.setText(CryptoHelper.formatTime(calendar.getTime().getTime() / 1000,
                    StringUnscrambler._se_v1("").intern()));

            binding.refreshLayout.setRefreshHeader(new ClassicsHeader(this));
            binding.refreshLayout.setRefreshFooter(new ClassicsFooter(this));
            // The refresh listener is a BillTimeSelectListener and the load-more listener a
            // TypedResultCallback with code 7, both given this activity.
            binding.refreshLayout.setOnRefreshListener(new BillTimeSelectListener(this));
            binding.refreshLayout.setOnLoadMoreListener(new TypedResultCallback(this, 7));
            // The first request uses pageNum 1, the empty billType and the current month range.
            loadBillList();

            // Tab listeners are attached after the first load, and no tab is marked selected at
            // start.
            binding.tvTypeOut.setOnClickListener(this);
            binding.tvTypeIn.setOnClickListener(this);
            binding.tvTypeWithdraw.setOnClickListener(this);
            return;
        }
        // Reached only through break bind: the message is a prefix string joined with the resource
        // name of the first id that was not found.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException(StringUnscrambler._se_v1("").intern().concat(resourceName));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Removes the listener that onCreate added to the app bar.
        binding.appBar.removeOnOffsetChangedListener(this);
    }

    /**
     * Required by AppBarLayout.OnOffsetChangedListener; the body is empty, so app bar scrolling
     * triggers nothing here.
     */
    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
    }
}
