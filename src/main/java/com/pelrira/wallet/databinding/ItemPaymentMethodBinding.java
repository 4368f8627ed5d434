/*
 * Holds the views of one payment-method row: a ConstraintLayout root, a divider, a check icon,
 * three ImageViews (icon, QR code, ivRight) and four TextViews for content, delete, name and save.
 * Each field is public and final, set once by the constructor and read by whatever fills the row.
 */
package com.pelrira.wallet.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.mikepenz.iconics.view.IconicsImageView;

/** The view binding of layout item_payment_method, as the view-binding plugin writes it: one field for each view with an id. */
public final class ItemPaymentMethodBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public final View bottomLine;
    /**
     * iivCheck is an IconicsImageView from the Iconics library, which draws font icons, so its
     * type differs from the plain ImageViews.
     */
    public final IconicsImageView iivCheck;
    public final ImageView ivIcon;
    public final ImageView ivQrCode;
    public final ImageView ivRight;
    public final TextView tvContent;
    public final TextView tvDelete;
    public final TextView tvName;
    public final TextView tvSave;

    /**
     * Nothing is validated. With three ImageView and four TextView arguments in a row, the order
     * must match the field order, or rows show data in the wrong views.
     */
    public ItemPaymentMethodBinding(ConstraintLayout rootView, View bottomLine, IconicsImageView iivCheck, ImageView ivIcon, ImageView ivQrCode, ImageView ivRight, TextView tvContent, TextView tvDelete, TextView tvName, TextView tvSave) {
        this.rootView = rootView;
        this.bottomLine = bottomLine;
        this.iivCheck = iivCheck;
        this.ivIcon = ivIcon;
        this.ivQrCode = ivQrCode;
        this.ivRight = ivRight;
        this.tvContent = tvContent;
        this.tvDelete = tvDelete;
        this.tvName = tvName;
        this.tvSave = tvSave;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
