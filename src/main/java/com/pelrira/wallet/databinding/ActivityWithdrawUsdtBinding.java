/*
 * Inflates activity_withdraw_usdt and binds its title bar, two text inputs, an image view and four
 * text views by id, holding them as final references that a caller uses after a single inflate
 * call.
 */
package com.pelrira.wallet.databinding;

import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.hjq.bar.TitleBar;
import com.pelrira.wallet.R;

/** The view binding of layout activity_withdraw_usdt, as the view-binding plugin writes it: one field for each view with an id. */
public final class ActivityWithdrawUsdtBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TitleBar titleBar;
    public final TextView tvBalance;
    public final EditText amountInput;
    public final TextView tvMax;
    public final EditText addressInput;
    public final ImageView ivScan;
    public final TextView tvPaste;
    public final TextView tvSubmit;

    /**
     * Here addressInput reads id address_input, unlike the field of the same name in
     * ActivityWithdrawBinding, which reads ed_address; each binding looks only at its own layout.
     */
    private ActivityWithdrawUsdtBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.titleBar = rootView.findViewById(R.id.title_bar);
        this.tvBalance = rootView.findViewById(R.id.tv_balance);
        this.amountInput = rootView.findViewById(R.id.amount_input);
        this.tvMax = rootView.findViewById(R.id.tv_max);
        this.addressInput = rootView.findViewById(R.id.address_input);
        this.ivScan = rootView.findViewById(R.id.iv_scan);
        this.tvPaste = rootView.findViewById(R.id.tv_paste);
        this.tvSubmit = rootView.findViewById(R.id.tv_submit);
    }

    public static ActivityWithdrawUsdtBinding inflate(LayoutInflater inflater) {
        // Inflated without a parent, so the root is unattached and its layout_ attributes wait
        // until the caller adds it.
        return new ActivityWithdrawUsdtBinding((LinearLayout) inflater.inflate(R.layout.activity_withdraw_usdt, null, false));
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
