/*
 * Lists who received a red packet, each row showing receiver name, time, amount, avatar and a
 * lucky badge. onCreateViewHolder builds the binding from six required child views, and
 * onBindViewHolder fills them from a RedReceiverBean each time a row is shown.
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
import com.pelrira.wallet.databinding.ItemRedReceiverBinding;
import com.pelrira.wallet.model.RedReceiverBean;
import com.tencent.qcloud.tuikit.timcommon.component.impl.GlideEngine;

import app.packages.CryptoHelper;

import wallet.ui.RedReceiverViewHolder;

public class RedReceiverAdapter extends BaseQuickAdapter<RedReceiverBean, RedReceiverViewHolder> {
    public RedReceiverAdapter() {
        super(new java.util.ArrayList<>());
    }

    @Override
    public final void onBindViewHolder(RedReceiverViewHolder holder, int position, RedReceiverBean item) {
        // The stored user name goes through CryptoHelper.decrypt before display; the time is shown
        // as received.
        holder.binding.tvName.setText(CryptoHelper.decrypt(item.getRecvUserName()));
        holder.binding.tvTime.setText(item.getRecvTime());
        // Amount with a fixed suffix string appended.
        holder.binding.tvMoney.setText(item.getRecvAmount() + StringUnscrambler.unscramble("").intern());
        // Badge text and image show only when isLucky is exactly 1; 0 or any other value hides
        // both, and both are set every time because rows are recycled.
        holder.binding.tvLucky.setVisibility(item.getIsLucky() == 1 ? View.VISIBLE : View.GONE);
        holder.binding.ivLucky.setVisibility(item.getIsLucky() == 1 ? View.VISIBLE : View.GONE);
        // The avatar url and a fixed int are passed to GlideEngine.loadUserIcon, which fills the
        // icon view.
        GlideEngine.loadUserIcon(holder.binding.ivIcon, item.getRecvUserHeadImg(), 10);
    }

    @Override
    public final RedReceiverViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_red_receiver, parent, false);
        // i tracks the id being looked up so the error below names the first missing child; all
        // six must exist.
        int i = R.id.iv_icon;
        ImageView imageView = ViewBindings.findChildViewById(view, i);
        if (imageView != null) {
            i = R.id.iv_lucky;
            ImageView imageViewLucky = ViewBindings.findChildViewById(view, i);
            if (imageViewLucky != null) {
                // The cast assumes the layout root is a ConstraintLayout.
                ConstraintLayout constraintLayout = (ConstraintLayout) view;
                i = R.id.tv_lucky;
                TextView tvLucky = ViewBindings.findChildViewById(view, i);
                if (tvLucky != null) {
                    i = R.id.tv_money;
                    TextView tvMoney = ViewBindings.findChildViewById(view, i);
                    if (tvMoney != null) {
                        i = R.id.tv_name;
                        TextView tvName = ViewBindings.findChildViewById(view, i);
                        if (tvName != null) {
                            i = R.id.tv_time;
                            TextView tvTime = ViewBindings.findChildViewById(view, i);
                            if (tvTime != null) {
                                ItemRedReceiverBinding itemRedReceiverBinding = new ItemRedReceiverBinding(constraintLayout, imageView, imageViewLucky, tvLucky, tvMoney, tvName, tvTime);
                                RedReceiverViewHolder redReceiverViewHolder = new RedReceiverViewHolder(constraintLayout);
                                redReceiverViewHolder.binding = itemRedReceiverBinding;
                                return redReceiverViewHolder;
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a failed lookup; the missing view's resource name ends the message.
        String name = view.getResources().getResourceName(i);
        throw new NullPointerException(StringUnscrambler.unscramble("").intern().concat(name));
    }

}
