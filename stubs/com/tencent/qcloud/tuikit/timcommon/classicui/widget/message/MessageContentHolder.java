// Stand-in for the UI kit's classicui MessageContentHolder (com.tencent.qcloud.tuikit.timcommon, not served): the row of a
// message with a sender avatar and name; a subclass puts its own layout (getVariableLayout) into msgContentFrame and
// fills it in layoutVariableViews.
package com.tencent.qcloud.tuikit.timcommon.classicui.widget.message;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.tuikit.timcommon.R;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.component.impl.GlideEngine;

public abstract class MessageContentHolder extends MessageBaseHolder {
    public ImageView leftUserIcon;
    public ImageView rightUserIcon;
    public TextView usernameText;
    public LinearLayout msgContentLinear;
    protected SelectTextHelper selectableTextHelper;

    public MessageContentHolder(View itemView) {
        super(itemView);
        leftUserIcon = itemView.findViewById(R.id.left_user_icon_view);
        rightUserIcon = itemView.findViewById(R.id.right_user_icon_view);
        usernameText = itemView.findViewById(R.id.user_name_tv);
        msgContentLinear = itemView.findViewById(R.id.msg_content_ll);
        int variableLayout = getVariableLayout();
        if (variableLayout != 0 && msgContentFrame != null) {
            LayoutInflater.from(itemView.getContext()).inflate(variableLayout, msgContentFrame, true);
        }
    }

    public abstract void layoutVariableViews(TUIMessageBean msg, int position);

    @Override
    public void layoutViews(TUIMessageBean msg, int position) {
        super.layoutViews(msg, position);
        boolean self = msg.isSelf();
        if (leftUserIcon != null && rightUserIcon != null) {
            leftUserIcon.setVisibility(self || isForwardMode ? View.GONE : View.VISIBLE);
            rightUserIcon.setVisibility(self && !isForwardMode ? View.VISIBLE : View.GONE);
            ImageView icon = self ? rightUserIcon : leftUserIcon;
            GlideEngine.loadUserIcon(icon, msg.getFaceUrl());
            icon.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onUserIconClick(v, position, msg);
                }
            });
            icon.setOnLongClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onUserIconLongClick(v, position, msg);
                }
                return true;
            });
        }
        if (usernameText != null) {
            usernameText.setText(msg.getUserDisplayName());
            usernameText.setVisibility(msg.isGroup() && !self ? View.VISIBLE : View.GONE);
        }
        if (msgContentLinear != null) {
            msgContentLinear.setGravity(self ? Gravity.END : Gravity.START);
        }
        if (msgContentFrame != null) {
            msgContentFrame.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onMessageClick(v, position, msg);
                }
            });
            msgContentFrame.setOnLongClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onMessageLongClick(v, position, msg);
                }
                return true;
            });
        }
        layoutVariableViews(msg, position);
    }

    protected void setSelectableTextHelper(TUIMessageBean msg, TextView textView, int position, boolean isEmoji) {
        selectableTextHelper = new SelectTextHelper(textView);
        selectableTextHelper.setSelectListener(new SelectTextHelper.OnSelectListener() {
            @Override
            public void onTextSelected(CharSequence content) {
                msg.setSelectText(content.toString());
                if (onItemClickListener != null) {
                    onItemClickListener.onTextSelected(msgArea, position, msg);
                }
            }

            @Override
            public void onDismiss() {
                msg.setSelectText(null);
            }
        });
    }
}
