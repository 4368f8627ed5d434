/*
 * Holds the root and ten child views of item_cny_order, handed in through the public constructor;
 * it has no inflate method, so the code that creates it must find each view first.
 */
package com.pelrira.wallet.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

/** The view binding of layout item_cny_order, as the view-binding plugin writes it: one field for each view with an id. */
public final class ItemCnyOrderBinding implements ViewBinding {

    public final LinearLayout rootView;

    /**
     * bottomLine is typed as plain View, so any view type can be passed for it.
     */
    public final View bottomLine;
    public final LinearLayout llSeeDetail;
    public final TextView tvBalance;
    public final TextView tvBuy;
    public final TextView tvBuyLimit;
    public final TextView tvCreator;
    public final TextView tvPaymentAli;
    public final TextView tvPaymentBankCard;
    public final TextView tvPaymentWechat;
    public final TextView tvTimeLimit;

    /**
     * Eight of the arguments are TextViews in a row; positional passing means a swapped pair
     * compiles, so keep the call site in the same order as these parameters.
     */
    public ItemCnyOrderBinding(LinearLayout rootView, View bottomLine, LinearLayout llSeeDetail, TextView tvBalance, TextView tvBuy, TextView tvBuyLimit, TextView tvCreator, TextView tvPaymentAli, TextView tvPaymentBankCard, TextView tvPaymentWechat, TextView tvTimeLimit) {
        this.rootView = rootView;
        this.bottomLine = bottomLine;
        this.llSeeDetail = llSeeDetail;
        this.tvBalance = tvBalance;
        this.tvBuy = tvBuy;
        this.tvBuyLimit = tvBuyLimit;
        this.tvCreator = tvCreator;
        this.tvPaymentAli = tvPaymentAli;
        this.tvPaymentBankCard = tvPaymentBankCard;
        this.tvPaymentWechat = tvPaymentWechat;
        this.tvTimeLimit = tvTimeLimit;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
