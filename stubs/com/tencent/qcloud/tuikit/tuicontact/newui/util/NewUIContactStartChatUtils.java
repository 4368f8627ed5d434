// Stand-in for the contact core's NewUIContactStartChatUtils (tuicontact, not served): opens the chat page
// of a group (TUIGroupChatNewActivity) or of one user (TUIC2CChatNewActivity).
package com.tencent.qcloud.tuikit.tuicontact.newui.util;

import android.content.Context;
import android.content.Intent;

import com.tencent.qcloud.tuicore.ServiceInitializer;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.bean.GroupInfo;
import com.tencent.qcloud.tuikit.tuichat.newui.page.TUIBaseChatNewActivity;
import com.tencent.qcloud.tuikit.tuichat.newui.page.TUIC2CChatNewActivity;
import com.tencent.qcloud.tuikit.tuichat.newui.page.TUIGroupChatNewActivity;

public class NewUIContactStartChatUtils {

    public static void startChatActivity(String chatId, int chatType, String chatName, String groupType) {
        boolean group = chatType == ChatInfo.TYPE_GROUP;
        ChatInfo chatInfo = group ? new GroupInfo() : new ChatInfo();
        chatInfo.setId(chatId);
        chatInfo.setChatName(chatName);
        if (group) {
            ((GroupInfo) chatInfo).setGroupType(groupType);
        }
        Context context = ServiceInitializer.getAppContext();
        Intent intent = new Intent(context, group ? TUIGroupChatNewActivity.class : TUIC2CChatNewActivity.class);
        intent.putExtra(TUIBaseChatNewActivity.CHAT_INFO, chatInfo);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
