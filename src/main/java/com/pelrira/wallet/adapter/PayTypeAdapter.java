/*
 * Shows a list of payment types, each row a name and an icon taken from a PayTypeInfo.
 * onCreateViewHolder inflates the row and checks its child views exist; onBindViewHolder then
 * fills the name and icon for each item as rows are shown or recycled.
 */
package com.pelrira.wallet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import apkmanager.stringen.v1.StringUnscrambler;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.pelrira.wallet.R;
import com.pelrira.wallet.databinding.ItemPayTypeBinding;

import wallet.ui.PayTypeViewHolder;

import walletmodel.PayTypeInfo;

public class PayTypeAdapter extends BaseQuickAdapter<PayTypeInfo, PayTypeViewHolder> {
    public PayTypeAdapter() {
        super(new java.util.ArrayList<>());
    }

    @Override
    public final void onBindViewHolder(PayTypeViewHolder holder, int position, PayTypeInfo item) {
        holder.binding.tvName.setText(item.name);
        // item.icon is used as a drawable resource id, so it must name a valid drawable.
        holder.binding.ivIcon.setImageResource(item.icon);
    }

    @Override
    public final PayTypeViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pay_type, parent, false);
        // i tracks the id being looked up so the error below can name whichever child is missing;
        // all three ids must be present.
        int i = R.id.iv_icon;
        ImageView imageView = ViewBindings.findChildViewById(view, i);
        if (imageView != null) {
            i = R.id.iv_right;
            ImageView imageViewRight = ViewBindings.findChildViewById(view, i);
            if (imageViewRight != null) {
                // The cast assumes the layout root is a ConstraintLayout.
                ConstraintLayout constraintLayout = (ConstraintLayout) view;
                i = R.id.tv_name;
                TextView textViewMame = ViewBindings.findChildViewById(view, i);
                if (textViewMame != null) {
                    ItemPayTypeBinding mBinding = new ItemPayTypeBinding(constraintLayout, imageView, textViewMame);
                    PayTypeViewHolder viewHolder = new PayTypeViewHolder(constraintLayout);
                    viewHolder.binding = mBinding;
                    return viewHolder;
                }
            }
        }
        // Only reached when a lookup failed; the missing view's resource name is appended to the
        // message.
        String name = view.getResources().getResourceName(i);
        throw new NullPointerException(StringUnscrambler.unscramble("").intern().concat(name));
    }

}
