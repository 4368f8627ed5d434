/*
 * Lets the user pick one PaymentType from a list. Each row shows the type's label and icon, and
 * the row whose position equals selectedPosition is marked selected so its root can be drawn as
 * chosen.
 */
package com.pelrira.wallet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import apkmanager.stringen.v1.StringUnscrambler;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.pelrira.wallet.R;
import com.pelrira.wallet.databinding.ItemSelectPaymentMethodBinding;

import wallet.ui.SelectPaymentMethodViewHolder;

import walletmodel.PaymentType;

/**
 * 选择支付方式
 */
public class SelectPaymentMethodAdapter extends BaseQuickAdapter<PaymentType, SelectPaymentMethodViewHolder> {
    public SelectPaymentMethodAdapter() {
        super(new java.util.ArrayList<>());
    }

    /**
     * Defaults to the first row; moving the choice needs the old and new rows rebound before the
     * display changes.
     */
    public int selectedPosition = 0;

    @Override
    public final void onBindViewHolder(SelectPaymentMethodViewHolder holder, int position, PaymentType item) {
        holder.binding.name.setText(item.label);
        // item.icon is used as a drawable resource id for the icon's background.
        holder.binding.icon.setBackgroundResource(item.icon);
        holder.binding.rootView.setSelected(selectedPosition == position);
    }

    @Override
    public final SelectPaymentMethodViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_payment_method, parent, false);
        // Both the icon and name views must exist; i records which lookup is current so a failure
        // can name it.
        int i = R.id.icon;
        ImageView imageViewIcon = ViewBindings.findChildViewById(view, i);
        if (imageViewIcon != null) {
            i = R.id.name;
            TextView textViewName = ViewBindings.findChildViewById(view, i);
            if (textViewName != null) {
                // The cast runs after both lookups and assumes the layout root is a LinearLayout.
                LinearLayout linearLayout = (LinearLayout) view;
                ItemSelectPaymentMethodBinding binding = new ItemSelectPaymentMethodBinding(linearLayout, imageViewIcon, textViewName);
                SelectPaymentMethodViewHolder viewHolder = new SelectPaymentMethodViewHolder(linearLayout);
                viewHolder.binding = binding;
                return viewHolder;
            }
        }
        // Reached only when a lookup failed; the missing view's resource name is appended.
        String name = view.getResources().getResourceName(i);
        throw new NullPointerException(StringUnscrambler.unscramble("").intern().concat(name));
    }

}
