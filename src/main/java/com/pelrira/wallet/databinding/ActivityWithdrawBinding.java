/*
 * Inflates activity_withdraw and resolves its title bar, two text inputs and five text views by
 * id, so a caller reads the inputs and updates the texts through final fields after one inflate
 * call.
 */
package com.pelrira.wallet.databinding;

import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.hjq.bar.TitleBar;

import com.pelrira.wallet.R;

/** The view binding of layout activity_withdraw, as the view-binding plugin writes it: one field for each view with an id. */
public final class ActivityWithdrawBinding implements ViewBinding {

    public final LinearLayout rootView;

    public final TitleBar titleBar;
    public final TextView tvBalance;
    public final EditText edMoney;
    public final TextView tvSetAll;
    public final EditText addressInput;
    public final TextView tvMinWithdraw;
    public final TextView tvFee;
    public final TextView tvSubmit;

    /**
     * Private constructor, so inflate is the only way in.
     */
    private ActivityWithdrawBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.titleBar = rootView.findViewById(R.id.title_bar);
        this.tvBalance = rootView.findViewById(R.id.tv_balance);
        this.edMoney = rootView.findViewById(R.id.ed_money);
        this.tvSetAll = rootView.findViewById(R.id.tv_set_all);
        // addressInput is bound to id ed_address, so its field name does not match its id; search
        // for ed_address when tracing it to the layout.
        this.addressInput = rootView.findViewById(R.id.ed_address);
        this.tvMinWithdraw = rootView.findViewById(R.id.tv_min_withdraw);
        this.tvFee = rootView.findViewById(R.id.tv_fee);
        this.tvSubmit = rootView.findViewById(R.id.tv_submit);
    }

    public static ActivityWithdrawBinding inflate(LayoutInflater inflater) {
        // With no parent the root comes back unattached, and the cast needs a LinearLayout as the
        // layout's root element.
        return new ActivityWithdrawBinding((LinearLayout) inflater.inflate(R.layout.activity_withdraw, null, false));
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
