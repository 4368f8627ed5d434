/*
 * Keeps the root LinearLayout and its child views in final fields. All of them are set once by the
 * twelve-argument constructor, and getRoot hands back the root.
 */
package com.pelrira.wallet.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.hjq.bar.TitleBar;
import com.pelrira.wallet.widget.FormInputView;

/** The view binding of layout activity_add_payment_method, as the view-binding plugin writes it: one field for each view with an id. */
public final class ActivityAddPaymentMethodBinding implements ViewBinding {

    /**
     * Returned by getRoot. Its LinearLayout type lets callers use the root without a cast.
     */
    public final LinearLayout rootView;

    /**
     * The five fiv fields are all FormInputView widgets, stored in the same order as their
     * constructor parameters.
     */
    public final FormInputView fivAccount;
    public final FormInputView fivBankName;
    public final FormInputView fivBankNameSub;
    public final FormInputView fivCardNumber;
    public final FormInputView fivNickName;
    public final ImageView ivPhoto;
    public final LinearLayout llAccount;
    /**
     * llAccount and llBank are separate LinearLayout containers, each stored exactly as passed.
     */
    public final LinearLayout llBank;
    /**
     * rcvPaymentMethod is the only RecyclerView in this binding.
     */
    public final RecyclerView rcvPaymentMethod;
    public final TitleBar titleBar;
    public final TextView tvSubmit;

    /**
     * No argument is checked, so a null view is stored as null and fails only when a caller uses
     * that field.
     */
    public ActivityAddPaymentMethodBinding(LinearLayout rootView, FormInputView fivAccount, FormInputView fivBankName, FormInputView fivBankNameSub, FormInputView fivCardNumber, FormInputView fivNickName, ImageView ivPhoto, LinearLayout llAccount, LinearLayout llBank, RecyclerView rcvPaymentMethod, TitleBar titleBar, TextView tvSubmit) {
        this.rootView = rootView;
        this.fivAccount = fivAccount;
        this.fivBankName = fivBankName;
        this.fivBankNameSub = fivBankNameSub;
        this.fivCardNumber = fivCardNumber;
        this.fivNickName = fivNickName;
        this.ivPhoto = ivPhoto;
        this.llAccount = llAccount;
        this.llBank = llBank;
        this.rcvPaymentMethod = rcvPaymentMethod;
        this.titleBar = titleBar;
        this.tvSubmit = tvSubmit;
    }

    /**
     * The return type is narrowed from the ViewBinding signature to LinearLayout.
     */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
