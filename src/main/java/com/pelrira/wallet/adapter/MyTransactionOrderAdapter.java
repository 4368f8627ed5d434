/*
 * Renders transaction orders as list rows, one TransactionOrderBean per row. The list calls
 * onCreateViewHolder to inflate a row and gather its child views into a binding, then calls
 * onBindViewHolder each time that row shows an item, copying the bean's fields into those views.
 * The public hideLabel flag is shared state that every bind reads, so it controls the balance
 * label in all rows bound after it is set.
 */
package com.pelrira.wallet.adapter;

import android.content.Context;
import android.text.TextUtils;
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
import com.pelrira.wallet.databinding.ItemMyTransactionOrderBinding;
import com.pelrira.wallet.model.TransactionOrderBean;
import com.tencent.qcloud.tuikit.tuiofficialaccountplugin.minimalistui.ClickDispatcher;

import wallet.ui.MyTransactionOrderViewHolder;

import app.wallet.WalletConstants;

public class MyTransactionOrderAdapter extends BaseQuickAdapter<TransactionOrderBean, MyTransactionOrderViewHolder> {
    /**
     * Starts with an empty, growable list; items are handed to the base adapter later.
     */
    public MyTransactionOrderAdapter() {
        super(new java.util.ArrayList<>());
    }

    public static final int DEFAULT_VALUE = 0b000;

    /**
     * Read only inside onBindViewHolder, so rows already on screen keep their old state until they
     * are bound again, for example after the list is refreshed.
     */
    public boolean hideLabel = false;

    @Override
    public final void onBindViewHolder(MyTransactionOrderViewHolder holder, int position, TransactionOrderBean item) {
        // Shows the item's balance followed by a fixed suffix string.
        holder.binding.tvCreator.setText(item.getBalance() + StringUnscrambler.unscramble("").intern());

        TextView tvFinishTime = holder.binding.tvFinishTime;
        TextView tvOrderNo = holder.binding.tvOrderNo; // 订单号
        tvOrderNo.setText(item.getOrderNo());
        holder.binding.tvTimeLimit.setText(item.getStatusText());

        // Every visibility is set on each bind because rows are recycled and would otherwise keep
        // a state left by an earlier item; the payment info view is always hidden here.
        holder.binding.tvPaymentInfo.setVisibility(View.GONE);
        holder.binding.tvBalance.setVisibility(hideLabel ? View.GONE : View.VISIBLE);
        // The label text depends on whether the order's user equals the user id held in
        // WalletConstants.balanceInfo: one string for a match, another for any other user.
        holder.binding.tvBalance.setText(item.getOrderUser() == WalletConstants.balanceInfo.getUserId() ?
                StringUnscrambler.unscramble("").intern() :
                StringUnscrambler.unscramble("").intern()
        );

        // The creation time is prefixed with a fixed string before display.
        holder.binding.tvBuyLimit.setText(new StringBuilder(StringUnscrambler.unscramble("").intern()).append(item.getCreateTime()).toString());
        // TextUtils.isEmpty treats null and an empty string alike, so both hide the finish-time
        // view; the else branch must make it visible again because a recycled row may have hidden
        // it.
        if (TextUtils.isEmpty(item.getActionTimeText())) {
            tvFinishTime.setVisibility(View.GONE);
        } else {
            tvFinishTime.setVisibility(View.VISIBLE);
            tvFinishTime.setText(item.getActionTimeText());
        }

        // Hides only the divider under the last row, and INVISIBLE keeps its space so row height
        // stays equal; with 5 items, position 4 gets INVISIBLE and positions 0 to 3 get VISIBLE.
        holder.binding.bottomLine.setVisibility(position == getItemCount() - 1 ? View.INVISIBLE : View.VISIBLE);
        // A new listener is made on each bind so a click carries the item now shown in this row,
        // not one from an earlier use of the recycled view; the adapter, the item and a fixed int
        // are passed along.
        holder.itemView.setOnClickListener(new ClickDispatcher(this, item, 6));
    }

    @Override
    public final MyTransactionOrderViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false takes layout params from the list while leaving
        // attachment to the list itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_my_transaction_order, parent, false);
        // i always holds the id being looked up, so when a check fails it names the first missing
        // view; lookups run in a fixed order and every one must succeed before the binding is
        // built.
        int i = R.id.bottom_line;
        View viewById = ViewBindings.findChildViewById(view, i);
        if (viewById != null) {
            i = R.id.iv_right;
            ImageView imageView = ViewBindings.findChildViewById(view, i);
            if (imageView != null) {
                i = R.id.llAction;
                LinearLayout llAction = ViewBindings.findChildViewById(view, i);
                if (llAction != null) {
                    i = R.id.tvBalance;
                    TextView tvBalance = ViewBindings.findChildViewById(view, i);
                    if (tvBalance != null) {
                        i = R.id.tvBuyLimit;
                        TextView tvBuyLimit = ViewBindings.findChildViewById(view, i);
                        if (tvBuyLimit != null) {
                            i = R.id.tvCancel;
                            TextView tvCancel = ViewBindings.findChildViewById(view, i);
                            if (tvCancel != null) {
                                i = R.id.tvCreator;
                                TextView tvCreator = ViewBindings.findChildViewById(view, i);
                                if (tvCreator != null) {
                                    i = R.id.tvFinishTime;
                                    TextView tvFinishTime = ViewBindings.findChildViewById(view, i);
                                    if (tvFinishTime != null) {
                                        i = R.id.tvOrderNo;
                                        TextView tvOrderNo = ViewBindings.findChildViewById(view, i);
                                        if (tvOrderNo != null) {
                                            i = R.id.tvPaymentInfo;
                                            TextView tvPaymentInfo = ViewBindings.findChildViewById(view, i);
                                            if (tvPaymentInfo != null) {
                                                i = R.id.tvTimeLimit;
                                                TextView tvTimeLimit = ViewBindings.findChildViewById(view, i);
                                                if (tvTimeLimit != null) {
                                                    // The root is cast to LinearLayout, so the layout's
                                                    // root must be one or a ClassCastException follows.
                                                    ItemMyTransactionOrderBinding binding = new ItemMyTransactionOrderBinding((LinearLayout) view,
                                                            viewById, tvBalance, tvBuyLimit, tvCreator, tvFinishTime, tvOrderNo, tvPaymentInfo, tvTimeLimit);
                                                    MyTransactionOrderViewHolder viewHolder = new MyTransactionOrderViewHolder((LinearLayout) view);
                                                    viewHolder.binding = binding;
                                                    return viewHolder;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a lookup returned null; the full resource name of i is appended, e.g.
        // if tvCancel is absent the message ends with that id's name.
        String name = view.getResources().getResourceName(i);
        throw new NullPointerException(StringUnscrambler.unscramble("").intern().concat(name));
    }

}
