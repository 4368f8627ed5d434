/*
 * Shows a paged list of bills for a time range. onCreate builds the binding, sets startTime and
 * endTime to the first and last day of the current month, and calls autoRefresh; the refresh and
 * load-more listeners are built around this activity. loadBillList reads pageNumber, startTime,
 * endTime and filterText at the moment it is called and sends them with a page size of 20 through
 * HttpClient.baseBillList, passing an ActivityCallback for this activity. Callers therefore change
 * those fields first and then call loadBillList.
 */
package com.pelrira.wallet.page;

import app.click.ClickDispatcher;
import app.click.ClickHandler;
import click.TitleBarClickListener;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import apkmanager.stringen.v1.StringUnscrambler;

import app.packages.CryptoHelper;
import app.net3.NetHelper;

import com.chen.apilibrary.bean.BaseRequestBean;
import com.chen.apilibrary.http.HttpClient;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.TitleBar;
import com.pelrira.wallet.R;
import com.pelrira.wallet.adapter.BillAdapter;
import com.pelrira.wallet.databinding.ActivityBill2Binding;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import callbacks.ActivityCallback;

import ui.BillItemClickListener;
import wallet.ui2.Bill2TimeSelectListener;
import wallet.ui2.BillPickerListener;

public class Bill2Activity extends AppCompatActivity {

    public ActivityBill2Binding binding;

    /**
     * Starts at 1 and is sent as the first request parameter each time loadBillList runs.
     */
    public int pageNumber = 1;
    /**
     * Empty until onCreate fills it with the formatted first day of the current month.
     */
    public String startTime = "";
    public String endTime = "";
    /**
     * Empty by default and sent as it stands.
     */
    public String filterText = "";
    public BillAdapter billAdapter;

    public static final int NO_OFFSET = 0;

    public int selectedFilter = 0;

    public Bill2Activity() {
        new ArrayList<>();
    }

    /**
     * Builds a fresh request on every call, so earlier requests leave no state behind. A loading
     * indicator is shown before the call, and the request carries the constant 10003 and a
     * callback created with 13.
     */
    public final void loadBillList() {
        BaseRequestBean billRequest = new BaseRequestBean();
        billRequest.addParams(StringUnscrambler._se_v1("").intern(), pageNumber);
        // The page size is fixed at 20, independent of pageNumber.
        billRequest.addParams(StringUnscrambler._se_v1("").intern(), 20);
        billRequest.addParams(StringUnscrambler._se_v1("").intern(), startTime);
        billRequest.addParams(StringUnscrambler._se_v1("").intern(), endTime);
        billRequest.addParams(StringUnscrambler._se_v1("").intern(), filterText);
        billRequest.addParams(StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern());
        billRequest.addParams(StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern());

        NetHelper.showLoading(this, "", false);
        HttpClient.baseBillList(billRequest, new ActivityCallback(this, 13), 10003);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View root = getLayoutInflater().inflate(R.layout.activity_bill2, null, false);
        // id always holds the last resource looked up, so the throw at the end names whichever
        // view was missing.
        int id = R.id.rcvMoments;
        RecyclerView rcvMoments = (RecyclerView) ViewBindings.findChildViewById(root, id);
        if (rcvMoments != null) {
            id = R.id.refreshLayout;
            SmartRefreshLayout refreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(root, id);
            if (refreshLayout != null) {
                id = R.id.title_bar;
                TitleBar titleBar = (TitleBar) ViewBindings.findChildViewById(root, id);
                if (titleBar != null) {
                    id = R.id.tv_time;
                    TextView tvTime = (TextView) ViewBindings.findChildViewById(root, id);
                    if (tvTime != null) {
                        id = R.id.tvType;
                        TextView tvType = (TextView) ViewBindings.findChildViewById(root, id);
                        if (tvType != null) {
                            // Assumes the layout root is a LinearLayout; any other root type
                            // throws ClassCastException.
                            LinearLayout rootLayout = (LinearLayout) root;
                            binding = new ActivityBill2Binding(rootLayout, rcvMoments, refreshLayout, titleBar,
                                    tvTime, tvType);
                            setContentView(rootLayout);

                            binding.titleBar.a(new TitleBarClickListener(this, 10));

                            ImmersionBar immersionBar = ImmersionBar.with(this);
                            immersionBar.transparentStatusBar();
                            immersionBar.statusBarDarkFont(true);
                            immersionBar.statusBarColor(R.color.white);
                            immersionBar.init();

                            // A vertical, non-reversed list.
                            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
                            binding.rcvMoments.setLayoutManager(layoutManager);
                            billAdapter = new BillAdapter();
                            binding.rcvMoments.setAdapter(billAdapter);

                            binding.tvTime.setOnClickListener(new ClickDispatcher(this, 29));
                            billAdapter.setOnItemClickListener(new BillItemClickListener(0));


                            // Adding zero months leaves the current month unchanged. Setting day 1
                            // changes only the date, so startTime keeps the current time of day
                            // instead of midnight.
                            Calendar calendar = new GregorianCalendar();
                            Date date = new Date();
                            calendar.setTime(date);
                            calendar.add(Calendar.MONTH, 0);
                            calendar.set(Calendar.DAY_OF_MONTH, 1);
                            Date firstDate = calendar.getTime();

                            String pattern = StringUnscrambler._se_v1("").intern();
                            // Date.getTime is in milliseconds; dividing by 1000 gives the seconds
                            // value that formatTime receives along with the pattern.
                            startTime = CryptoHelper.formatTime(firstDate.getTime() / 1000, pattern);
                            // getActualMaximum follows the real month length: 31 for March, 30 for
                            // April, and 28 or 29 for February. endTime therefore falls on the
                            // last day of the month at the current time of day.
                            calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                            endTime = CryptoHelper.formatTime(calendar.getTime().getTime() / 1000, pattern);

                            // The label shows the month's last day, formatted with a second
                            // pattern.
                            binding.tvTime.setText(CryptoHelper.formatTime(calendar.getTime().getTime() / 1000,
                                    StringUnscrambler._se_v1("").intern()));

                            binding.refreshLayout.setRefreshHeader(new ClassicsHeader(this));
                            binding.refreshLayout.setRefreshFooter(new ClassicsFooter(this));
                            // Pull-to-refresh and load-more each get a listener built around this
                            // activity.
                            binding.refreshLayout.setOnRefreshListener(new Bill2TimeSelectListener(this));
                            binding.refreshLayout.setOnLoadMoreListener(new BillPickerListener(this));
                            // autoRefresh starts a refresh without a user pull, so the first load
                            // happens as soon as the screen opens.
                            binding.refreshLayout.autoRefresh();

                            binding.tvType.setOnClickListener(new ClickHandler(this, 28));
                            return;
                        }
                    }
                }
            }
        }
        // A required view of the layout is missing
        String resourceName = root.getResources().getResourceName(id);
        // Builds the message from a fixed prefix plus the full resource name of the missing view.
        throw new NullPointerException(StringUnscrambler._se_v1("").intern().concat(resourceName));
    }
}
