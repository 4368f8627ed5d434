/*
 * Holds the views of one receiver row in a red packet's detail list: avatar and lucky images, and
 * text for the lucky mark, amount, name and time. getRoot returns the same ConstraintLayout given
 * to the constructor.
 */
package com.pelrira.wallet.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** The view binding of layout item_red_receiver, as the view-binding plugin writes it: one field for each view with an id. */
public final class ItemRedReceiverBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public final ImageView ivIcon;
    public final ImageView ivLucky;
    public final TextView tvLucky;
    public final TextView tvMoney;
    public final TextView tvName;
    public final TextView tvTime;

    /**
     * Arguments are kept as given, with no null checks. Two ImageViews and four TextViews share
     * types, so their order must follow the parameter list.
     */
    public ItemRedReceiverBinding(ConstraintLayout rootView, ImageView ivIcon, ImageView ivLucky, TextView tvLucky, TextView tvMoney, TextView tvName, TextView tvTime) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.ivLucky = ivLucky;
        this.tvLucky = tvLucky;
        this.tvMoney = tvMoney;
        this.tvName = tvName;
        this.tvTime = tvTime;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
