/*
 * Inflates activity_phone_recharge and binds its title bar, phone input, RecyclerView and submit
 * button by id once, so code using the screen reads the final fields instead of searching the view
 * tree again.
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

/** The view binding of layout activity_phone_recharge, as the view-binding plugin writes it: one field for each view with an id. */
public final class ActivityPhoneRechargeBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TitleBar titleBar;
    public final EditText phoneEdit;
    public final RecyclerView rcvMoney;
    public final TextView tvSubmit;

    /**
     * Lookups search rootView and its children; an id absent from the layout leaves its field
     * null, which only shows up when that field is used.
     */
    private ActivityPhoneRechargeBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.titleBar = rootView.findViewById(R.id.title_bar);
        this.phoneEdit = rootView.findViewById(R.id.phone_edit);
        this.rcvMoney = rootView.findViewById(R.id.rcv_money);
        this.tvSubmit = rootView.findViewById(R.id.tv_submit);
    }

    public static ActivityPhoneRechargeBinding inflate(LayoutInflater inflater) {
        return new ActivityPhoneRechargeBinding((LinearLayout) inflater.inflate(R.layout.activity_phone_recharge, null, false));
    }

    @Override
    public LinearLayout getRoot() {
        // Returns the root built by inflate, the same object on every call.
        return rootView;
    }
}
