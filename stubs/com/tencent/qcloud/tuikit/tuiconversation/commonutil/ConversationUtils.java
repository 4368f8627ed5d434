// Stand-in for the conversation core's ConversationUtils (tuiconversation, not served): IM conversation to
// ConversationInfo.
package com.tencent.qcloud.tuikit.tuiconversation.commonutil;

import android.text.TextUtils;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo;

import java.util.ArrayList;
import java.util.List;

public class ConversationUtils {

    public static ConversationInfo convertV2TIMConversation(V2TIMConversation conversation) {
        if (conversation == null) {
            return null;
        }
        ConversationInfo info = new ConversationInfo();
        boolean isGroup = conversation.getType() == V2TIMConversation.V2TIM_GROUP;
        info.setConversationId(conversation.getConversationID());
        info.setGroup(isGroup);
        info.setId(isGroup ? conversation.getGroupID() : conversation.getUserID());
        String title = conversation.getShowName();
        info.setTitle(TextUtils.isEmpty(title) ? info.getId() : title);
        info.setIconUrl(conversation.getFaceUrl());
        info.setGroupType(conversation.getGroupType());
        info.setUnRead(conversation.getUnreadCount());
        info.setTop(conversation.isPinned());
        info.setOrderKey(conversation.getOrderKey());
        info.setConversationGroupList(conversation.getConversationGroupList());
        V2TIMMessage last = conversation.getLastMessage();
        if (last != null && last.getTextElem() != null) {
            info.setLastMessageText(last.getTextElem().getText());
        }
        return info;
    }

    public static List<ConversationInfo> convertV2TIMConversationList(List<V2TIMConversation> conversations) {
        List<ConversationInfo> result = new ArrayList<>();
        if (conversations != null) {
            for (V2TIMConversation conversation : conversations) {
                ConversationInfo info = convertV2TIMConversation(conversation);
                if (info != null) {
                    result.add(info);
                }
            }
        }
        return result;
    }
}
