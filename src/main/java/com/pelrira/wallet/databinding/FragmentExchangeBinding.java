/*
 * Holds the root and eleven child views of fragment_exchange that a caller passes into the public
 * constructor; with no inflate method and no lookups, the binding is only as correct as those
 * arguments.
 */
package com.pelrira.wallet.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

/** The view binding of layout fragment_exchange, as the view-binding plugin writes it: one field for each view with an id. */
public final class FragmentExchangeBinding implements ViewBinding {

    public final LinearLayout rootView;

    public final EditText etCnyCount;
    public final EditText etUsdtCount;
    public final LinearLayout llBottom;
    public final LinearLayout llMain;
    public final LinearLayout llTop;
    public final RelativeLayout rlSwitch;
    public final TextView tvAmount;
    public final TextView tvExchangeLimit;
    public final TextView tvFee;
    public final TextView tvRate;
    public final TextView tvSubmit;

    /**
     * Arguments are stored in declaration order without checks; four LinearLayouts counting
     * rootView, two EditTexts and five TextViews share types, so swapping any such pair compiles
     * and only shows at run time.
     */
    public FragmentExchangeBinding(LinearLayout rootView, EditText etCnyCount, EditText etUsdtCount, LinearLayout llBottom, LinearLayout llMain, LinearLayout llTop, RelativeLayout rlSwitch, TextView tvAmount, TextView tvExchangeLimit, TextView tvFee, TextView tvRate, TextView tvSubmit) {
        this.rootView = rootView;
        this.etCnyCount = etCnyCount;
        this.etUsdtCount = etUsdtCount;
        this.llBottom = llBottom;
        this.llMain = llMain;
        this.llTop = llTop;
        this.rlSwitch = rlSwitch;
        this.tvAmount = tvAmount;
        this.tvExchangeLimit = tvExchangeLimit;
        this.tvFee = tvFee;
        this.tvRate = tvRate;
        this.tvSubmit = tvSubmit;
    }

    /**
     * Narrows ViewBinding's View return type to LinearLayout, so callers need no cast.
     */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
