/*
 * Lists the user's saved payment methods and adapts each row to the mode chosen by four public
 * flags. On bind, the item's type string is matched against PaymentType to pick a label, icon and
 * save-button text, then the flags decide which controls appear and which listeners react. Delete,
 * row click, copy and QR long-press are forwarded to listener objects that receive this adapter
 * and the item. The flags are read at bind time, so they should be set before items are shown or
 * be followed by a refresh.
 */
package com.pelrira.wallet.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import apkmanager.stringen.v1.StringUnscrambler;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.mikepenz.iconics.view.IconicsImageView;
import com.pelrira.wallet.R;
import com.pelrira.wallet.databinding.ItemPaymentMethodBinding;
import com.pelrira.wallet.model.MyPaymentMethodBean;
import com.tencent.qcloud.tuikit.timcommon.component.impl.GlideEngine;

import java.util.Arrays;
import java.util.List;

import com.mikepenz.iconics.IconicsDrawable;

import icons.IconColor;

import wallet.ui.PaymentMethodClickListener;
import wallet.ui.AccountNoCopyListener;
import wallet.ui.DebugLogger;
import wallet.ui.PaymentMethodViewHolder;

import walletmodel.PaymentType;

/**
 * 我的支付方式 适配器
 */
public class PaymentMethodAdapter extends BaseQuickAdapter<MyPaymentMethodBean, PaymentMethodViewHolder> {
    public PaymentMethodAdapter() {
        super(new java.util.ArrayList<>());
    }

    public static final int DEFAULT_VALUE = 0b000;

    public DebugLogger debugLogger;

    public boolean showSelectable = false;//是否可以选择

    public boolean hideAction = false;// 隐藏操作

    public boolean showIconicCheck = false;// 显示选择状态

    public boolean showQrCode = false;// 显示二维码

    @Override
    public final void onBindViewHolder(PaymentMethodViewHolder holder, int position, MyPaymentMethodBean item) {
        // Types that match no entry fall back to BANK
        PaymentType paymentType = PaymentType.BANK;
        // Linear scan in enum order; the first constant whose type field equals the item's type
        // wins, and a null item type matches nothing because equals(null) is false.
        List<PaymentType> paymentTypes = Arrays.asList(PaymentType.values());
        for (int i = 0, size = paymentTypes.size(); i < size; i++) {
            if (paymentTypes.get(i).type.equals(item.getType())) {
                paymentType = paymentTypes.get(i);
                break;
            }
        }
        TextView typeName = holder.binding.tvName;
        TextView tvValue = holder.binding.tvContent;

        TextView tvDelete = holder.binding.tvDelete;
        IconicsImageView iivCheck = holder.binding.iivCheck;
        ImageView iv_icon = holder.binding.ivQrCode;
        TextView tvSave = holder.binding.tvSave;
        // Bank rows show the item's own bank name; every other type shows its enum label.
        typeName.setText(paymentType == PaymentType.BANK ? item.getBankName() : paymentType.label);
        tvValue.setText(item.getShowContent());
        holder.binding.ivIcon.setBackgroundResource(paymentType.icon);

        // The last row's divider is INVISIBLE so it keeps its space; e.g. with 3 items only
        // position 2 hides it.
        holder.binding.bottomLine.setVisibility(position == getItemCount() - 1 ? View.INVISIBLE : View.VISIBLE);
        // Delete reports action 0, a row click action 1 and a QR long-press action 2 to their
        // listeners.
        tvDelete.setOnClickListener(new PaymentMethodClickListener(this, item, 0));
        // Rows are clickable only in a selection mode; passing null clears a listener a recycled
        // row may still hold.
        holder.itemView.setOnClickListener((showSelectable || showIconicCheck) ? new PaymentMethodClickListener(this, item, 1) : null);
        // Delete shows only when all four flags are false; showQrCode alone is enough to hide it.
        tvDelete.setVisibility((hideAction || showSelectable || showIconicCheck || showQrCode) ? View.GONE : View.VISIBLE);
        holder.binding.ivRight.setVisibility(showSelectable ? View.VISIBLE : View.GONE);
        iivCheck.setVisibility(showIconicCheck ? View.VISIBLE : View.GONE);
        iivCheck.setVisibility(showIconicCheck ? View.VISIBLE : View.GONE);
        iv_icon.setVisibility(showQrCode ? View.VISIBLE : View.GONE);
        tvSave.setVisibility(showQrCode ? View.VISIBLE : View.GONE);
        // The save button's text is chosen by whether the resolved type is BANK.
        tvSave.setText(paymentType != PaymentType.BANK ? StringUnscrambler.unscramble("").intern() : StringUnscrambler.unscramble("").intern());
        // In QR mode non-bank rows hide the text value and rely on the code image, while bank rows
        // keep it; outside QR mode the value is always shown.
        tvValue.setVisibility((showQrCode && paymentType != PaymentType.BANK) ? View.GONE : View.VISIBLE);
        // The check icon is built from the item's isSelected state, picking the selected or
        // unselected color.
        IconicsDrawable drawable = new IconicsDrawable(getContext(), item.isSelected() ? IconColor.SELECTED : IconColor.UNSELECTED);

        // The image is loaded only in QR mode with a non-empty url; null counts as empty.
        if (showQrCode && !TextUtils.isEmpty(item.getUrl())) {
            GlideEngine.loadImage(iv_icon, item.getUrl(), null);
        }
        // The copy listener gets the resolved type as well as the item, so bank and non-bank rows
        // can be told apart.
        tvSave.setOnClickListener(new AccountNoCopyListener(this, paymentType, item));
        iv_icon.setOnLongClickListener(new com.chad.library.adapter.base.PayeeQrCodeLongClickListener(this, item, 2));
        iivCheck.setIcon(drawable);
    }

    @Override
    public final PaymentMethodViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_payment_method, parent, false);
        // Ten child ids are checked in order and i names the one being checked, so a missing view
        // is reported by name below.
        int i = R.id.bottom_line;
        View viewById = ViewBindings.findChildViewById(view, i);
        if (viewById != null) {
            i = R.id.iivCheck;
            IconicsImageView iivCheck = ViewBindings.findChildViewById(view, i);
            if (iivCheck != null) {
                i = R.id.iv_icon;
                ImageView ivIcon = ViewBindings.findChildViewById(view, i);
                if (ivIcon != null) {
                    i = R.id.iv_qr_code;
                    ImageView ivQrCode = ViewBindings.findChildViewById(view, i);
                    if (ivQrCode != null) {
                        i = R.id.iv_right;
                        ImageView ivRight = ViewBindings.findChildViewById(view, i);
                        if (ivRight != null) {
                            // The cast assumes the layout root is a ConstraintLayout.
                            ConstraintLayout constraintLayout = (ConstraintLayout) view;
                            i = R.id.tv_content;
                            TextView tvContent = ViewBindings.findChildViewById(view, i);
                            if (tvContent != null) {
                                i = R.id.tv_delete;
                                TextView tvDelete = ViewBindings.findChildViewById(view, i);
                                if (tvDelete != null) {
                                    i = R.id.tv_name;
                                    TextView tvName = ViewBindings.findChildViewById(view, i);
                                    if (tvName != null) {
                                        i = R.id.tv_save;
                                        TextView tvSave = ViewBindings.findChildViewById(view, i);
                                        if (tvSave != null) {
                                            ItemPaymentMethodBinding binding = new ItemPaymentMethodBinding(constraintLayout,
                                                    viewById, iivCheck, ivIcon, ivQrCode, ivRight, tvContent, tvDelete, tvName, tvSave);
                                            PaymentMethodViewHolder viewHolder = new PaymentMethodViewHolder(constraintLayout);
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
        // Reached only when a lookup returned null; the missing id's resource name ends the
        // message.
        String name = view.getResources().getResourceName(i);
        throw new NullPointerException(StringUnscrambler.unscramble("").intern().concat(name));
    }

}
