/*
 * Handles the pull-to-refresh gesture on the fragment's list by setting its page counter back to 1
 * and loading the list again.
 */
package refresh;

import androidx.annotation.NonNull;

import com.pelrira.wallet.page.transaction.OptionalFragment;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/** Pull to refresh of the market list: back to page 1. */
public final class RefreshListener implements OnRefreshListener {
    public final OptionalFragment fragment;
    public final int kind;

    public RefreshListener(OptionalFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout layout) {
        // The page is reset before the load, so the reload starts from the first page.
        fragment.page = 1;
        fragment.loadOrderList();
    }
}
