/*
 * Binds BillBean records to bill list rows in a BaseQuickAdapter that starts with an empty list.
 * onCreateViewHolder inflates the row layout, checks that each required child view exists and
 * stores them in an ItemBillBinding on the holder. onBindViewHolder then fills that binding with
 * the transaction label, time, signed amount and balance, and hides the divider on the last row.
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
import com.pelrira.wallet.databinding.ItemBillBinding;
import com.pelrira.wallet.model.BillBean;

import app.log.AppUtils;
import app.wallet.WalletConstants;
import wallet.ui.BillViewHolder;

public class BillAdapter extends BaseQuickAdapter<BillBean, BillViewHolder> {
    public BillAdapter() {
        super(new java.util.ArrayList<>());
    }


    @Override
    public final void onBindViewHolder(BillViewHolder holder, int position, BillBean bean) {
        ItemBillBinding r = holder.binding;
        String type=bean.getTrxType();
        // altLabels and labels act as parallel lists: a type found at index i in altLabels is
        // shown as labels.get(i), and a type not found is shown unchanged.
        int in=WalletConstants.altLabels.indexOf(type);
        if(in>=0){
            type=(String) WalletConstants.labels.get(in);
        }
        r.tvName.setText(type);
        r.tvTime.setText(bean.getCreateTime());
        // The prefix comes from comparing fundDirection with a constant, so fundDirection must not
        // be null. The formatted amount follows the prefix, then a constant suffix.
        r.tvMoney.setText((bean.getFundDirection().equals(StringUnscrambler._se_v1("").intern()) ? StringUnscrambler._se_v1("").intern() : StringUnscrambler._se_v1("").intern()) + AppUtils.formatDouble(bean.getAmount()) + StringUnscrambler._se_v1("").intern());
        // The formatted balance is shown after a constant prefix.
        r.tvBalance.setText(StringUnscrambler._se_v1("").intern()+ AppUtils.formatDouble(bean.getBalance()));

        // INVISIBLE rather than GONE hides the last row's divider while keeping its space in the
        // layout.
        r.bottomLine.setVisibility(getItemCount() - 1 == position ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public final BillViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        // attachToRoot is false because the parent only supplies layout params and RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bill, parent, false);
        // id is set before each lookup, so when one fails the exception below names that view's
        // resource.
        int id = R.id.bottom_line;
        View bottomLine = ViewBindings.findChildViewById(view, id);
        if (bottomLine != null) {
            id = R.id.iv_icon;
            // The icon must exist but is not kept in the binding.
            if ((ImageView) ViewBindings.findChildViewById(view, id) != null) {
                // This cast assumes the inflated layout's root is a ConstraintLayout and throws
                // otherwise.
                ConstraintLayout root = (ConstraintLayout) view;
                id = R.id.tv_balance;
                TextView tvBalance = (TextView) ViewBindings.findChildViewById(view, id);
                if (tvBalance != null) {
                    id = R.id.tv_money;
                    TextView tvMoney = (TextView) ViewBindings.findChildViewById(view, id);
                    if (tvMoney != null) {
                        id = R.id.tv_name;
                        TextView tvName = (TextView) ViewBindings.findChildViewById(view, id);
                        if (tvName != null) {
                            id = R.id.tv_time;
                            TextView tvTime = (TextView) ViewBindings.findChildViewById(view, id);
                            if (tvTime != null) {
                                ItemBillBinding binding = new ItemBillBinding(root, bottomLine, tvBalance, tvMoney,
                                        tvName, tvTime);
                                BillViewHolder holder = new BillViewHolder(root);
                                holder.binding = binding;
                                return holder;
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a required child is missing; the message ends with the resource name
        // of the failed id.
        String resourceName = view.getResources().getResourceName(id);
        String message = StringUnscrambler._se_v1("").intern().concat(resourceName);
        throw new NullPointerException(message);
    }
}
