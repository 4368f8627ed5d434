/*
 * Keeps a LinearLayout root with an EditText, an IconicsImageView, a TitleBar and four TextViews.
 * All fields are set once by the constructor.
 */
package com.pelrira.wallet.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.hjq.bar.TitleBar;
import com.mikepenz.iconics.view.IconicsImageView;

/** The view binding of layout activity_buy_cny, as the view-binding plugin writes it: one field for each view with an id. */
public final class ActivityBuyCnyBinding implements ViewBinding {

    /**
     * Returned by getRoot as the narrowed LinearLayout type.
     */
    public final LinearLayout rootView;

    /**
     * etCount is the only editable field in this binding.
     */
    public final EditText etCount;
    public final IconicsImageView iivRefresh;
    public final TitleBar titleBar;
    public final TextView tvBuyAmount;
    public final TextView tvLimit;
    public final TextView tvSetTotalLimit;
    public final TextView tvSubmit;

    /**
     * Each of the eight arguments is stored as given, with no null check.
     */
    public ActivityBuyCnyBinding(LinearLayout rootView, EditText etCount, IconicsImageView iivRefresh, TitleBar titleBar, TextView tvBuyAmount, TextView tvLimit, TextView tvSetTotalLimit, TextView tvSubmit) {
        this.rootView = rootView;
        this.etCount = etCount;
        this.iivRefresh = iivRefresh;
        this.titleBar = titleBar;
        this.tvBuyAmount = tvBuyAmount;
        this.tvLimit = tvLimit;
        this.tvSetTotalLimit = tvSetTotalLimit;
        this.tvSubmit = tvSubmit;
    }

    /**
     * The return type is narrowed to LinearLayout.
     */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
