/*
 * Item-click handler for a quick-adapter list that starts BillDetailActivity from the tapped
 * view's context; the Intent carries no extras, so which row was tapped does not change what is
 * started.
 */
package ui;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.pelrira.wallet.page.BillDetailActivity;

/** A bill row: opens the bill detail page. */
public final class BillItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final int kind;

    public BillItemClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        view.getContext().startActivity(new Intent(view.getContext(), BillDetailActivity.class));
    }
}
