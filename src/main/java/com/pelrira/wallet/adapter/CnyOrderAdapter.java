/*
 * Shows CnyOrderBean orders as rows with creator, time limit, accepted payment methods, balance
 * and buy range. onCreateViewHolder builds an ItemCnyOrderBinding from the inflated row after
 * confirming every required child exists. onBindViewHolder fills that binding and wires two click
 * actions through CnyOrderClickListener, each given this adapter and the bound bean. Action 0 sits
 * on the buy button, shown for orders the user does not own. Action 1 sits on the detail area,
 * shown for orders the user owns.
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

import wallet.ui.handlers.OptionalFragmentCallback;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.pelrira.wallet.R;
import com.pelrira.wallet.databinding.ItemCnyOrderBinding;
import com.pelrira.wallet.model.CnyOrderBean;

import app.log.AppUtils;

import wallet.ui.CnyOrderClickListener;
import wallet.ui.CnyOrderViewHolder;

public class CnyOrderAdapter extends BaseQuickAdapter<CnyOrderBean, CnyOrderViewHolder> {
    public CnyOrderAdapter() {
        super(new java.util.ArrayList<>());
    }

    public static final int DEFAULT_VALUE;

    public OptionalFragmentCallback madeOptionalHandler;

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public final void onBindViewHolder(CnyOrderViewHolder holder, final int position, final CnyOrderBean bean) {
        ItemCnyOrderBinding tvSee = holder.binding;
        // Owned orders get a constant marker before the creator name; other orders show the name
        // alone.
        tvSee.tvCreator.setText((bean.isOwner() ? StringUnscrambler._se_v1("").intern() : "") + bean.getCreateBy());
        // Held as plain View references because the code below only sets their visibility and
        // click listeners.
        View tvBuy = tvSee.tvBuy, llSeeDetail = tvSee.llSeeDetail;
        // The time limit is wrapped in a constant prefix and suffix.
        tvSee.tvTimeLimit.setText(StringUnscrambler._se_v1("").intern() + bean.getTimeLimit() + StringUnscrambler._se_v1("").intern());

        // Each payment label is shown when paymentInfo contains that method's own constant
        // substring. Any mix of the three can therefore appear at once, and paymentInfo must be
        // non-null.
        tvSee.tvPaymentBankCard.setVisibility(bean.getPaymentInfo().contains(StringUnscrambler._se_v1("").intern()) ? View.VISIBLE : View.GONE);
        tvSee.tvPaymentAli.setVisibility(bean.getPaymentInfo().contains(StringUnscrambler._se_v1("").intern()) ? View.VISIBLE : View.GONE);
        tvSee.tvPaymentWechat.setVisibility(bean.getPaymentInfo().contains(StringUnscrambler._se_v1("").intern()) ? View.VISIBLE : View.GONE);

        // The balance is formatted between a constant prefix and suffix.
        tvSee.tvBalance.setText(StringUnscrambler._se_v1("").intern()+ AppUtils.formatDouble(bean.getBalance()) + StringUnscrambler._se_v1("").intern());
        // The minimum and maximum are formatted separately and joined by constant text into one
        // range label.
        tvSee.tvBuyLimit.setText(StringUnscrambler._se_v1("").intern()+ AppUtils.formatDouble(bean.getMinBalance()) + StringUnscrambler._se_v1("").intern() + AppUtils.formatDouble(bean.getMaxBalance()) + StringUnscrambler._se_v1("").intern());

        // Hides the divider on the last row while keeping its space.
        tvSee.bottomLine.setVisibility(getItemCount() - 1 == position ? View.INVISIBLE : View.VISIBLE);

        // Exactly one of the buy button and the detail area is visible, chosen by isOwner.
        tvBuy.setVisibility(bean.isOwner() ? View.GONE : View.VISIBLE);
        llSeeDetail.setVisibility(bean.isOwner() ? View.VISIBLE : View.GONE);
        // Listeners are replaced on every bind, so a recycled row acts on its current bean. The 0
        // and 1 tell CnyOrderClickListener which of the two controls was tapped.
        tvBuy.setOnClickListener(new CnyOrderClickListener(this,bean,0));
        llSeeDetail.setOnClickListener(new CnyOrderClickListener(this,bean,1));

    }

    @Override
    public final CnyOrderViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        // The row is inflated against the parent for layout params but not attached, leaving that
        // to RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cny_order, parent, false);
        // id follows the child being checked, in this fixed order, so the exception names the
        // first one missing.
        int id = R.id.bottom_line;
        View bottomLine = ViewBindings.findChildViewById(view, id);
        if (bottomLine != null) {
            id = R.id.iv_right;
            // iv_right must be present but is not part of the binding.
            if ((ImageView) ViewBindings.findChildViewById(view, id) != null) {
                id = R.id.llSeeDetail;
                LinearLayout llSeeDetail = (LinearLayout) ViewBindings.findChildViewById(view, id);
                if (llSeeDetail != null) {
                    id = R.id.tvBalance;
                    TextView tvBalance = (TextView) ViewBindings.findChildViewById(view, id);
                    if (tvBalance != null) {
                        id = R.id.tvBuy;
                        TextView tvBuy = (TextView) ViewBindings.findChildViewById(view, id);
                        if (tvBuy != null) {
                            id = R.id.tvBuyLimit;
                            TextView tvBuyLimit = (TextView) ViewBindings.findChildViewById(view, id);
                            if (tvBuyLimit != null) {
                                id = R.id.tvCreator;
                                TextView tvCreator = (TextView) ViewBindings.findChildViewById(view, id);
                                if (tvCreator != null) {
                                    id = R.id.tvPaymentAli;
                                    TextView tvPaymentAli = (TextView) ViewBindings.findChildViewById(view, id);
                                    if (tvPaymentAli != null) {
                                        id = R.id.tvPaymentBankCard;
                                        TextView tvPaymentBankCard = (TextView) ViewBindings.findChildViewById(view, id);
                                        if (tvPaymentBankCard != null) {
                                            id = R.id.tvPaymentWechat;
                                            TextView tvPaymentWechat = (TextView) ViewBindings.findChildViewById(view,
                                                    id);
                                            if (tvPaymentWechat != null) {
                                                id = R.id.tvTimeLimit;
                                                TextView tvTimeLimit = (TextView) ViewBindings.findChildViewById(view,
                                                        id);
                                                if (tvTimeLimit != null) {
                                                    // Assumes the row's root is a LinearLayout; the same
                                                    // root goes to both the binding and the holder.
                                                    LinearLayout root = (LinearLayout) view;
                                                    ItemCnyOrderBinding binding = new ItemCnyOrderBinding(root,
                                                            bottomLine, llSeeDetail, tvBalance, tvBuy, tvBuyLimit,
                                                            tvCreator, tvPaymentAli, tvPaymentBankCard,
                                                            tvPaymentWechat, tvTimeLimit);
                                                    CnyOrderViewHolder holder = new CnyOrderViewHolder(root);
                                                    holder.binding = binding;
                                                    return holder;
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
        // Reached only when a lookup returned null; the message appends the resource name of the
        // id that failed.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }
}
