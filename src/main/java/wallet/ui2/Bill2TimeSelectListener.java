/*
 * Reloads the Bill2Activity bill list from its first page, either on pull-to-refresh or after a
 * date is picked. onTimeSelect first shows the picked date in tvTime. It then stores startTime and
 * endTime before resetting pageNumber and calling loadBillList, so the load sees the new range.
 */
package wallet.ui2;

import android.view.View;

import apkmanager.stringen.v1.StringUnscrambler;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.pelrira.wallet.page.Bill2Activity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.Date;

import app.packages.CryptoHelper;

/**
 * 选择账单时间
 */
public final class Bill2TimeSelectListener implements OnRefreshListener, OnTimeSelectListener {
    public final Bill2Activity activity;

    public Bill2TimeSelectListener(Bill2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(RefreshLayout layout) {
        Bill2Activity activity = this.activity;
        activity.pageNumber = 1;
        activity.loadBillList();
    }

    @Override
    public void onTimeSelect(Date date, View view) {
        Bill2Activity activity = this.activity;
        // Date.getTime is in milliseconds; dividing by 1000 gives the seconds formatTime receives,
        // for example 1700000000123 ms becomes 1700000000.
        activity.binding.tvTime.setText(CryptoHelper.formatTime(date.getTime() / 1000L, StringUnscrambler.unscramble("").intern()));
        long seconds = date.getTime() / 1000L;
        String format = StringUnscrambler.unscramble("").intern();
        activity.startTime = CryptoHelper.formatTime(seconds, format);
        // endTime comes from the same date and format as startTime.
        activity.endTime = CryptoHelper.formatTime(date.getTime() / 1000L, format);
        activity.pageNumber = 1;
        activity.loadBillList();
    }
}
