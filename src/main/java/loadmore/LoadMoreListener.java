/*
 * Load-more callback that ignores kind and advances the fragment's page counter before reloading.
 */
package loadmore;

import androidx.annotation.NonNull;

import com.pelrira.wallet.page.transaction.OptionalFragment;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

/** Load more of the market list: the next page. */
public final class LoadMoreListener implements OnLoadMoreListener {
    public final OptionalFragment fragment;
    public final int kind;

    public LoadMoreListener(OptionalFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout layout) {
        // The page moves on before loadOrderList runs, for example from 1 to 2. It is not moved
        // back here if that load fails.
        fragment.page++;
        fragment.loadOrderList();
    }
}
