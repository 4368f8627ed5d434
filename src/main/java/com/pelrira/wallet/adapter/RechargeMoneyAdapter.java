/*
 * Shows preset recharge amounts and marks one row as selected. Binding writes the amount and sets
 * the root's selected state by comparing the row's position with selectedPosition, which callers
 * change to move the choice.
 */
package com.pelrira.wallet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import apkmanager.stringen.v1.StringUnscrambler;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.pelrira.wallet.R;
import com.pelrira.wallet.databinding.ItemRechargeMoneyBinding;
import com.pelrira.wallet.model.RechargeMoneyBean;

import wallet.ui.RechargeMoneyViewHolder;

/**
 * 充值金额选择
 */
public class RechargeMoneyAdapter extends BaseQuickAdapter<RechargeMoneyBean, RechargeMoneyViewHolder> {
    public RechargeMoneyAdapter() {
        super(new java.util.ArrayList<>());
    }

    /**
     * Starts at 0, so the first amount is selected before any choice; after changing it, both the
     * old and new rows must be rebound for the highlight to move.
     */
    public int selectedPosition = 0;

    @Override
    public final void onBindViewHolder(RechargeMoneyViewHolder holder, int position, RechargeMoneyBean item) {
        holder.binding.tvMoney.setText(item.getMoney());
        ConstraintLayout clRoot = holder.binding.rootView;
        // setSelected lets a selector background or color state on the root show the choice.
        clRoot.setSelected(selectedPosition == position);
    }

    @Override
    public final RechargeMoneyViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recharge_money, parent, false);
        // The cast runs before any lookup, so a root that is not a ConstraintLayout fails with
        // ClassCastException rather than the error below.
        ConstraintLayout constraintLayout = (ConstraintLayout) view;
        // All three ids must exist, though only the amount view goes into the binding.
        int i = R.id.tv_money;
        TextView tvMoney = ViewBindings.findChildViewById(view, i);
        if (tvMoney != null) {
            i = R.id.tv_tag;
            TextView tvTag = ViewBindings.findChildViewById(view, i);
            if (tvTag != null) {
                i = R.id.tv_zdy;
                TextView tvZdy = ViewBindings.findChildViewById(view, i);
                if (tvZdy != null) {
                    ItemRechargeMoneyBinding binding = new ItemRechargeMoneyBinding(constraintLayout, tvMoney);
                    RechargeMoneyViewHolder viewHolder = new RechargeMoneyViewHolder(constraintLayout);
                    viewHolder.binding = binding;
                    return viewHolder;
                }
            }
        }
        // Reached only when a lookup failed; the missing view's resource name is appended.
        String name = view.getResources().getResourceName(i);
        throw new NullPointerException(StringUnscrambler.unscramble("").intern().concat(name));
    }

}
