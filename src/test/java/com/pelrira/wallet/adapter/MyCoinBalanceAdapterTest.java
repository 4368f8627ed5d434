/*
 * Builds a real RecyclerView around MyCoinBalanceAdapter, submits a CNY row and a USDT row, and
 * lays the list out at 1080x1920 so both rows get view holders. It then reads each row's binding
 * for its texts and for the visibility of its bottom line.
 */
package com.pelrira.wallet.adapter;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ContextThemeWrapper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrira.wallet.R;
import com.pelrira.wallet.databinding.ItemMyCoinBalanceBinding;
import com.pelrira.wallet.model.MyCoinBalanceBean;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import wallet.ui.MyCoinBalanceViewHolder;

/** Wallet home rows: each coin shows its balance, its rate and the balance worth in CNY; the last row has no line. */
@RunWith(RobolectricTestRunner.class)
public class MyCoinBalanceAdapterTest {

    @Test
    public void coinRowShowsBalanceRateAndCnyValue() {
        // The wrapper gives the inflated rows the app theme, which the bare application context
        // lacks.
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        MyCoinBalanceAdapter adapter = new MyCoinBalanceAdapter();
        list.setAdapter(adapter);
        // CNY is submitted first, so USDT is the last row, the one that should hide its line.
        adapter.submitList(Arrays.asList(new MyCoinBalanceBean("CNY", "CNY", "", 100.0, 1.0),
                new MyCoinBalanceBean("USDT", "USDT", "", 2.5, 7.13)));
        // Without an exact measure and a layout the list creates no view holders, and
        // findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        ItemMyCoinBalanceBinding cny = ((MyCoinBalanceViewHolder) list.findViewHolderForAdapterPosition(0)).binding;
        ItemMyCoinBalanceBinding usdt = ((MyCoinBalanceViewHolder) list.findViewHolderForAdapterPosition(1)).binding;
        assertEquals("USDT", usdt.tvName.getText().toString());
        assertEquals("2.5", usdt.tvBalance.getText().toString());
        assertEquals("7.13", usdt.tvRate.getText().toString());
        // 2.5 × 7.13 = 17.825, which the row shows with two decimals as 17.83.
        assertEquals("17.83", usdt.tvAfterRate.getText().toString());
        assertEquals(View.VISIBLE, cny.bottomLine.getVisibility());
        // INVISIBLE, not GONE: the last row keeps the line's space and only hides it.
        assertEquals(View.INVISIBLE, usdt.bottomLine.getVisibility());
    }
}
