/*
 * Listener for Bill2Activity that drives the paging and filtering of its bill list through the
 * activity's pageNumber and loadBillList. Load-more moves on one page. Picking a bill type stores
 * the index, its filter text and its display label, then reloads from page 1.
 */
package wallet.ui2;

import android.view.View;

import androidx.annotation.NonNull;

import app.wallet.WalletConstants;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.pelrira.wallet.page.Bill2Activity;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

/** Bill list v2: load more (next page) and the bill-type picker (filter, then reload). */
public final class BillPickerListener implements OnLoadMoreListener, OnOptionsSelectListener {
    public final Bill2Activity activity;

    public BillPickerListener(Bill2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout layout) {
        activity.pageNumber++;
        activity.loadBillList();
    }

    @Override
    public void onOptionsSelect(int options1, int options2, int options3, View v) {
        activity.selectedFilter = options1;
        // altLabels and labels are read at the same index, so both must stay aligned with the
        // picker's options.
        activity.filterText = (String) WalletConstants.altLabels.get(options1);
        activity.binding.tvType.setText((String) WalletConstants.labels.get(options1));
        // Starts again from page 1 so the new filter is not applied from the page reached earlier.
        activity.pageNumber = 1;
        activity.loadBillList();
    }
}
