/*
 * Renders a contact-card chat message. It shows the card's avatar and the name passed through
 * CryptoHelper.decrypt. Tapping the bubble starts a TUICore page with the card's user ID, a group
 * or card ID, and an action code that depends on whether the chat is a group.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import apkmanager.stringen.v1.StringUnscrambler;

import app.packages.CryptoHelper;

import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.classicui.widget.message.MessageContentHolder;
import com.tencent.qcloud.tuikit.timcommon.component.gatherimage.ShadeImageView;
import com.tencent.qcloud.tuikit.timcommon.component.impl.GlideEngine;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CardMessageBean;

public class CardMessageHolder extends MessageContentHolder {
    
    public static final String TAG = "";
    /**
     * Avatar view, loaded with size 500 for both sent and received cards.
     */
    private ShadeImageView ivFace;
    private TextView tvName;

    public CardMessageHolder(View itemView) {
        super(itemView);
        ivFace = itemView.findViewById(R.id.face);
        tvName = itemView.findViewById(R.id.name);

    }

    @Override
    public int getVariableLayout() {
        return R.layout.custom_message_card_layout;
    }

    @Override
    public void layoutVariableViews(TUIMessageBean msg, int position) {
        // Empty defaults keep the binding free of nulls when the message is not a CardMessageBean.
        String cardName="";
        String cardHeadUrl="";
        String cardUserId="";
        String cardId="";
        if (msg instanceof CardMessageBean) {
            CardMessageBean data = (CardMessageBean) msg;
            cardName = data.getName();
            cardHeadUrl = data.getHeadUrl();
            cardUserId = data.getUserId();
            cardId = data.getUniqueId();
        }
        // Sent and received cards render the same way here. The stored name is always decrypted
        // before it is shown.
        if (!msg.isSelf()) {
            GlideEngine.loadUserIcon(ivFace, cardHeadUrl, 500);
            tvName.setText(CryptoHelper.decrypt(cardName));
        } else {
            GlideEngine.loadUserIcon(ivFace, cardHeadUrl, 500);
            tvName.setText(CryptoHelper.decrypt(cardName));
        }

        // Makes the whole bubble tappable so the card's page can be opened.
        msgContentFrame.setClickable(true);

        // Final copies, so the anonymous listener can capture the values read above.
        String finalUserId = cardUserId;
        String finalCardId = cardId;
        msgContentFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle param = new Bundle();
                param.putString(StringUnscrambler._se_v1("").intern(), finalUserId);
                param.putString(StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern());

                // In a group chat the message's group ID is sent. Otherwise the card's own unique
                // ID is sent in this slot too.
                String groupId = "";
                if (msg.isGroup()) {
                    groupId = msg.getGroupId();
                }else {
                    groupId = finalCardId;
                }

                param.putString(StringUnscrambler._se_v1("").intern(), groupId);
                param.putString(StringUnscrambler._se_v1("").intern(), finalCardId);
                // The action code is 22 for a group message and 4 otherwise, and it is passed in
                // the bundle.
                int action = 0;
                if (msg.isGroup()) {
                    action = 22;
                }else {
                    action = 4;
                }
                param.putInt(StringUnscrambler._se_v1("").intern(), action);
                TUICore.startActivity(StringUnscrambler._se_v1("").intern(), param);
            }
        });
    }
}
