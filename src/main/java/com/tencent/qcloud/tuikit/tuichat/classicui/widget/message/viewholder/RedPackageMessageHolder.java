/*
 * Renders a red-packet chat message and decides what a tap does. layoutVariableViews removes the
 * bubble's padding and background, sets the title, picks the sent or received background image,
 * and installs the click listener. The listener, showDialog and goRedPackageDetail all read the
 * bean saved in messageBean. Opening the packet in the dialog marks the message as played, which
 * changes what the next tap does.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import apkmanager.stringen.v1.StringUnscrambler;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.classicui.widget.message.MessageContentHolder;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.message.RedPackageMessageBean;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.RedPacketDialog;

public class RedPackageMessageHolder extends MessageContentHolder {

    public static final String TAG = "";

    /**
     * The most recently bound bean, shared by the click listener and both helper methods.
     */
    private RedPackageMessageBean messageBean;

    private ImageView ivRpBg;

    private TextView tvBottomLabel;

    private TextView tvTitle;

    private ImageView ivHeadLeft;

    private ImageView ivHeadRight;

    public RedPackageMessageHolder(View itemView) {
        super(itemView);
        tvTitle = itemView.findViewById(R.id.title);
        ivRpBg = itemView.findViewById(R.id.ivRpBg);
        tvBottomLabel = itemView.findViewById(R.id.tvBottomLabel);

        ivHeadLeft = itemView.findViewById(R.id.ivHeadLeft);
        ivHeadRight = itemView.findViewById(R.id.ivHeadRight);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.custom_message_red_package_layout;
    }

    @Override
    public void layoutVariableViews(TUIMessageBean msg, int position) {
        // Clears padding and background so the packet image itself forms the bubble.
        msgArea.setPadding(0, 0, 0, 0);
        msgArea.setBackgroundColor(itemView.getResources().getColor(R.color.transparent));
        if (msg instanceof RedPackageMessageBean) {
            RedPackageMessageBean data = (RedPackageMessageBean) msg;
            messageBean = data;
            String message = data.getMessage();
            tvTitle.setText(message);
            // Received packets right-align the bottom label, and sent packets left-align it. Both
            // sides show the left head image and hide the right one.
            if (!msg.isSelf()) {
                ivRpBg.setImageResource(R.mipmap.rp_bg_received);
                tvBottomLabel.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
                tvTitle.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
                ivHeadLeft.setVisibility(View.VISIBLE);
                ivHeadRight.setVisibility(View.GONE);
            } else {
                ivRpBg.setImageResource(R.mipmap.rp_bg_send);

                tvBottomLabel.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
                tvTitle.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
                ivHeadLeft.setVisibility(View.VISIBLE);
                ivHeadRight.setVisibility(View.GONE);

            }

            msgContentFrame.setClickable(true);
            msgContentFrame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A message without packet data ignores the tap.
                    if (messageBean.getRedPackageMessage() == null) {
                        return;
                    }
                    // True only when the logged-in user sent the packet and its type matches one
                    // specific packet type. fromUserAccid must be non-null for equals.
                    boolean isSelfSend = messageBean.getRedPackageMessage().fromUserAccid.equals(V2TIMManager.getInstance().getLoginUser())
                        && messageBean.getRedPackageMessage().packetType.equals(StringUnscrambler._se_v1("").intern());

                    // Current time in seconds, which is compared directly with the message time.
                    long currentTime = System.currentTimeMillis()/1000;
                    long messageTime = messageBean.getMessageTime();

                    // Shows the dialog when the packet is someone else's and unplayed, or when it
                    // is at least 86400 seconds (24 hours) old. For example, another user's
                    // unplayed packet from 100s ago opens the dialog, the same packet after
                    // opening goes to the details page, and any packet from 90000s ago opens the
                    // dialog.
                    if ((!isSelfSend && !messageBean.hasPlayed()) || currentTime-messageTime >= 24*60*60) {
                        showDialog();
                    }else {
                        goRedPackageDetail();
                    }
                }
            });
        }
    }

    private void goRedPackageDetail(){
        Bundle param = new Bundle();
        // Passes the packet's order number to the details page, started with request code 0.
        String packetId = messageBean.getRedPackageMessage().packetOrderNo;
        param.putString(StringUnscrambler._se_v1("").intern(), packetId);
        TUICore.startActivity(itemView.getContext(), StringUnscrambler._se_v1("").intern(), param ,0);
    }

    private void showDialog() {
        // Builds the packet dialog with the tipDialog style and the current bean.
        RedPacketDialog dialog = new RedPacketDialog(itemView.getContext(), R.style.tipDialog);
        dialog.init(false, messageBean);
        dialog.setRedPacketDialogListener(new RedPacketDialog.RedPacketDialogListener() {
            @Override
            public void onShowDetail(String packetId, String packetNo) {

            }

            @Override
            public void onOpen(ImageView imMoney, String packetId, String packetNo) {
                // Marking the message as played means a later tap within 24 hours goes to the
                // details page instead of the dialog.
                messageBean.setPlayed();
            }

            @Override
            public void onDismiss(ImageView imMoney) {
            }
        });
        dialog.show();
    }
}
