/*
 * Lists MyCoinBalanceBean entries with a name, balance, rate and converted value.
 * onCreateViewHolder checks that each required child of the row layout exists and stores them in
 * an ItemMyCoinBalanceBinding on the holder. onBindViewHolder formats the bean's numbers into that
 * binding.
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
import com.pelrira.wallet.databinding.ItemMyCoinBalanceBinding;
import com.pelrira.wallet.model.MyCoinBalanceBean;

import app.log.AppUtils;

import wallet.ui.MyCoinBalanceViewHolder;

public class MyCoinBalanceAdapter extends BaseQuickAdapter<MyCoinBalanceBean, MyCoinBalanceViewHolder> {
    public MyCoinBalanceAdapter() {
        super(new java.util.ArrayList<>());
    }


    @Override
    public final void onBindViewHolder(MyCoinBalanceViewHolder holder, int position, MyCoinBalanceBean bean) {

        holder.binding.tvName.setText(bean.getName());
        ItemMyCoinBalanceBinding r = holder.binding;
        r.tvBalance.setText("" + AppUtils.formatDouble(bean.getBalance()));

        // The rate is formatted and followed by a constant suffix.
        r.tvRate.setText(AppUtils.formatDouble(bean.getRate()) + StringUnscrambler._se_v1("").intern());
        // The converted figure is computed at bind time from balance and rate through
        // AppUtils.multiply2 instead of being read from the bean.
        double v = AppUtils.multiply2(bean.getBalance(), bean.getRate());
        // The computed value is shown after a constant prefix.
        r.tvAfterRate.setText(StringUnscrambler._se_v1("").intern()+ AppUtils.formatDouble(v));
        // Hides the divider on the last row while keeping its space.
        r.bottomLine.setVisibility(getItemCount() - 1 == position ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public final MyCoinBalanceViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_coin_balance, parent, false);
        // id holds the child being looked up, so a failed lookup reports that view's resource
        // name.
        int id = R.id.bottom_line;
        View bottomLine = ViewBindings.findChildViewById(view, id);
        if (bottomLine != null) {
            id = R.id.iv_icon;
            // The icon must exist but is not stored in the binding.
            if ((ImageView) ViewBindings.findChildViewById(view, id) != null) {
                // This cast assumes the layout's root is a ConstraintLayout.
                ConstraintLayout root = (ConstraintLayout) view;
                id = R.id.tv_afterRate;
                TextView tvAfterRate = (TextView) ViewBindings.findChildViewById(view, id);
                if (tvAfterRate != null) {
                    id = R.id.tv_balance;
                    TextView tvBalance = (TextView) ViewBindings.findChildViewById(view, id);
                    if (tvBalance != null) {
                        id = R.id.tv_name;
                        TextView tvName = (TextView) ViewBindings.findChildViewById(view, id);
                        if (tvName != null) {
                            id = R.id.tv_rate;
                            TextView tvRate = (TextView) ViewBindings.findChildViewById(view, id);
                            if (tvRate != null) {
                                ItemMyCoinBalanceBinding binding = new ItemMyCoinBalanceBinding(root, bottomLine,
                                        tvAfterRate, tvBalance, tvName, tvRate);
                                MyCoinBalanceViewHolder holder = new MyCoinBalanceViewHolder(root);
                                holder.binding = binding;
                                return holder;
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a required child is missing; the exception message ends with its
        // resource name.
        String resourceName = view.getResources().getResourceName(id);
        String message = StringUnscrambler._se_v1("").intern().concat(resourceName);
        throw new NullPointerException(message);
    }
}
