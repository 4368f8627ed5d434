/*
 * Holds direct references to the views of one row in a list of trade orders: a LinearLayout root,
 * a divider View and seven TextViews for balance, buy limit, creator, finish time, order number,
 * payment info and time limit. Code that fills a row reads these public final fields instead of
 * looking the views up.
 */
package com.pelrira.wallet.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;

/** The view binding of layout item_my_transaction_order, as the view-binding plugin writes it: one field for each view with an id. */
public final class ItemMyTransactionOrderBinding implements ViewBinding {

    public final LinearLayout rootView;

    public final View bottomLine;
    public final TextView tvBalance;
    public final TextView tvBuyLimit;
    public final TextView tvCreator;
    public final TextView tvFinishTime;
    public final TextView tvOrderNo;
    public final TextView tvPaymentInfo;
    public final TextView tvTimeLimit;

    /**
     * Arguments are stored as given and never checked. Seven of them share the type TextView, so
     * swapping two still compiles but binds the wrong views.
     */
    public ItemMyTransactionOrderBinding(LinearLayout rootView, View bottomLine, TextView tvBalance, TextView tvBuyLimit, TextView tvCreator, TextView tvFinishTime, TextView tvOrderNo, TextView tvPaymentInfo, TextView tvTimeLimit) {
        this.rootView = rootView;
        this.bottomLine = bottomLine;
        this.tvBalance = tvBalance;
        this.tvBuyLimit = tvBuyLimit;
        this.tvCreator = tvCreator;
        this.tvFinishTime = tvFinishTime;
        this.tvOrderNo = tvOrderNo;
        this.tvPaymentInfo = tvPaymentInfo;
        this.tvTimeLimit = tvTimeLimit;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
