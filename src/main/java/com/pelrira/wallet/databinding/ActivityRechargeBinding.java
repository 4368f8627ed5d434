/*
 * Inflates activity_recharge and resolves its title bar, RecyclerView, amount input, SettingItem
 * row and submit button by id in one pass, so a caller gets every reference from a single inflate
 * call.
 */
package com.pelrira.wallet.databinding;

import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.hjq.bar.TitleBar;
import com.pelrira.wallet.R;
import com.pelrira.wallet.widget.SettingItem;

/** The view binding of layout activity_recharge, as the view-binding plugin writes it: one field for each view with an id. */
public final class ActivityRechargeBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TitleBar titleBar;
    public final RecyclerView rcvMoney;
    public final EditText amountEdit;
    public final SettingItem payTypeItem;
    public final TextView tvSubmit;

    /**
     * All lookups run once at construction against the fresh view tree; the fields are final, so a
     * view later replaced in the hierarchy is not reflected here.
     */
    private ActivityRechargeBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.titleBar = rootView.findViewById(R.id.title_bar);
        this.rcvMoney = rootView.findViewById(R.id.rcv_money);
        this.amountEdit = rootView.findViewById(R.id.amount_edit);
        // payTypeItem is typed as the project's SettingItem, so callers need no cast to use it.
        this.payTypeItem = rootView.findViewById(R.id.pay_type_item);
        this.tvSubmit = rootView.findViewById(R.id.tv_submit);
    }

    public static ActivityRechargeBinding inflate(LayoutInflater inflater) {
        return new ActivityRechargeBinding((LinearLayout) inflater.inflate(R.layout.activity_recharge, null, false));
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
