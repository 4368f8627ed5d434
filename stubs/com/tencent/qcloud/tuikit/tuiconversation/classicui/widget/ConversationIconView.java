// Stand-in for the conversation core's ConversationIconView (tuiconversation, not served): a
// conversation's avatar.
package com.tencent.qcloud.tuikit.tuiconversation.classicui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.tencent.qcloud.tuikit.timcommon.component.impl.GlideEngine;
import com.tencent.qcloud.tuikit.timcommon.util.TUIUtil;
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo;

public class ConversationIconView extends AppCompatImageView {
    public ConversationIconView(Context context) {
        super(context);
    }

    public ConversationIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setConversation(ConversationInfo conversationInfo) {
        if (conversationInfo == null) {
            setImageDrawable(null);
            return;
        }
        if (conversationInfo.isGroup()) {
            GlideEngine.loadUserIcon(this, conversationInfo.getIconUrl(),
                    TUIUtil.getDefaultGroupIconResIDByGroupType(getContext(), conversationInfo.getGroupType()), 0);
        } else {
            GlideEngine.loadUserIcon(this, conversationInfo.getIconUrl(), 0);
        }
    }
}
