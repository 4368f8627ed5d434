/*
 * Keeps a ConstraintLayout root with a TitleBar and five TextViews. All fields are set once by the
 * constructor, and getRoot returns the root.
 */
package com.pelrira.wallet.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.hjq.bar.TitleBar;

/** The view binding of layout activity_my_wallet, as the view-binding plugin writes it: one field for each view with an id. */
public final class ActivityMyWalletBinding implements ViewBinding {

    /**
     * Typed as ConstraintLayout, unlike the LinearLayout root of the second wallet binding.
     */
    public final ConstraintLayout rootView;

    public final TitleBar titleBar;
    /**
     * Three money TextViews and two action TextViews are stored in the same order as their
     * constructor parameters.
     */
    public final TextView tvMoney;
    public final TextView tvMoneyDescribe;
    public final TextView tvMoneyFrozen;
    public final TextView tvRecharge;
    public final TextView tvWithdraw;

    /**
     * No argument is checked, and each one is stored as passed.
     */
    public ActivityMyWalletBinding(ConstraintLayout rootView, TitleBar titleBar, TextView tvMoney, TextView tvMoneyDescribe, TextView tvMoneyFrozen, TextView tvRecharge, TextView tvWithdraw) {
        this.rootView = rootView;
        this.titleBar = titleBar;
        this.tvMoney = tvMoney;
        this.tvMoneyDescribe = tvMoneyDescribe;
        this.tvMoneyFrozen = tvMoneyFrozen;
        this.tvRecharge = tvRecharge;
        this.tvWithdraw = tvWithdraw;
    }

    /**
     * The return type is narrowed to ConstraintLayout.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
