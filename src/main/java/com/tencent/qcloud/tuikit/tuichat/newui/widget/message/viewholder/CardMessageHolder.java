/*
 * Shows a contact-card chat message. The constructor finds the avatar, name, divider and label
 * views in the item view, and layoutVariableViews fills them from a CardMessageBean and then sets
 * a click handler on the content frame. A click packs the card's user id, a chat id, the unique id
 * and a number into a Bundle and starts an activity through TUICore.
 */
package com.tencent.qcloud.tuikit.tuichat.newui.widget.message.viewholder;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import apkmanager.stringen.v1.StringUnscrambler;

import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.component.gatherimage.ShadeImageView;
import com.tencent.qcloud.tuikit.timcommon.component.impl.GlideEngine;
import com.tencent.qcloud.tuikit.timcommon.newui.widget.message.MessageContentHolder;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CardMessageBean;

import app.packages.CryptoHelper;

public class CardMessageHolder extends MessageContentHolder {

    public final static String TAG = "";
    private TextView tvName;
    private ShadeImageView ivFace;
    private View line;
    private TextView label;

    public CardMessageHolder(View itemView) {
        super(itemView);
        ivFace = itemView.findViewById(R.id.face);
        tvName = itemView.findViewById(R.id.name);
        line = itemView.findViewById(R.id.line);
        label = itemView.findViewById(R.id.label);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.custom_message_card_layout_new;
    }

    @Override
    public void layoutVariableViews(final TUIMessageBean msg, final int position) {
        // Empty defaults mean a message that is not a CardMessageBean shows an empty name and
        // avatar URL and sends empty ids on click.
        String name = "";
        String faceUrl = "";
        String uniqueId = "";
        String userId = "";
        if (msg instanceof CardMessageBean) {
            name = ((CardMessageBean) msg).getName();
            faceUrl = ((CardMessageBean) msg).getHeadUrl();
            userId = ((CardMessageBean) msg).getUserId();
            uniqueId = ((CardMessageBean) msg).getUniqueId();
        }

        // Only messages from others get recoloured name, label and divider; in both branches the
        // avatar and the CryptoHelper.decrypt output of the name are set the same way.
        if (!msg.isSelf()) {
            GlideEngine.loadUserIcon(ivFace, faceUrl, 500);
            tvName.setText(CryptoHelper.decrypt(name));
            tvName.setTextColor(itemView.getContext().getResources().getColor(R.color.text_gray3));
            label.setTextColor(itemView.getContext().getResources().getColor(R.color.line));
            line.setBackgroundColor(itemView.getContext().getResources().getColor(R.color.line));
        } else {
            GlideEngine.loadUserIcon(ivFace, faceUrl, 500);
            tvName.setText(CryptoHelper.decrypt(name));
        }
        msgContentFrame.setClickable(true);
        // Final copies let the anonymous listener capture the values read above.
        final String finalUserId = userId;
        final String finalUniqueId = uniqueId;
        msgContentFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString(StringUnscrambler.unscramble("").intern(), finalUserId);
                bundle.putString(StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern());
                // One-to-one cards use the card's unique id as the chat id, while group messages
                // replace it with the group id; the unique id is still sent on its own below.
                String chatId = finalUniqueId;
                if (msg.isGroup()) {
                    chatId = msg.getGroupId();
                }
                bundle.putString(StringUnscrambler.unscramble("").intern(), chatId);
                bundle.putString(StringUnscrambler.unscramble("").intern(), finalUniqueId);
                // The number in the Bundle is 4 for one-to-one messages and 22 for group messages.
                int appId = 4;
                if (msg.isGroup()) {
                    appId = 22;
                }
                bundle.putInt(StringUnscrambler.unscramble("").intern(), appId);
                TUICore.startActivity(StringUnscrambler.unscramble("").intern(), bundle);
            }
        });
    }

}
