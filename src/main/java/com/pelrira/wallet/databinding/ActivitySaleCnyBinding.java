/*
 * Holds references to the views of activity_sale_cny that a caller has already found and passes
 * into the public constructor; there is no inflate method and no lookup happens inside this class.
 */
package com.pelrira.wallet.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.hjq.bar.TitleBar;

/** The view binding of layout activity_sale_cny, as the view-binding plugin writes it: one field for each view with an id. */
public final class ActivitySaleCnyBinding implements ViewBinding {

    public final LinearLayout rootView;

    public final EditText etAmount;
    public final EditText etMaxCount;
    public final EditText etMinCount;
    public final RecyclerView rcvPaymentMethod;
    public final TitleBar titleBar;
    public final TextView tvAccountName;
    public final TextView tvApplyChangeAccountName;
    public final TextView tvBalance;
    public final TextView tvSubmit;

    /**
     * Arguments are stored in the order given with no null checks, so the caller must match each
     * view to its parameter; two EditTexts or two TextViews passed in swapped positions compile
     * without error.
     */
    public ActivitySaleCnyBinding(LinearLayout rootView, EditText etAmount, EditText etMaxCount, EditText etMinCount, RecyclerView rcvPaymentMethod, TitleBar titleBar, TextView tvAccountName, TextView tvApplyChangeAccountName, TextView tvBalance, TextView tvSubmit) {
        this.rootView = rootView;
        this.etAmount = etAmount;
        this.etMaxCount = etMaxCount;
        this.etMinCount = etMinCount;
        this.rcvPaymentMethod = rcvPaymentMethod;
        this.titleBar = titleBar;
        this.tvAccountName = tvAccountName;
        this.tvApplyChangeAccountName = tvApplyChangeAccountName;
        this.tvBalance = tvBalance;
        this.tvSubmit = tvSubmit;
    }

    /**
     * Returns the LinearLayout passed as rootView, narrowing ViewBinding's View return type so
     * callers need no cast.
     */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
