// Stand-in for the contact core's NewUIContactStartChatUtils (tuicontact, not served): opens the chat page
// of a contact or group. The group chat page is TUIGroupChatNewActivity; a one-to-one chat page is reached
// only through the route names the code hides, so only group chats open here.
package com.tencent.qcloud.tuikit.tuicontact.newui.util;

import android.content.Context;
import android.content.Intent;

import com.tencent.qcloud.tuicore.ServiceInitializer;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.bean.GroupInfo;
import com.tencent.qcloud.tuikit.tuichat.newui.page.TUIBaseChatNewActivity;
import com.tencent.qcloud.tuikit.tuichat.newui.page.TUIGroupChatNewActivity;
import com.tencent.qcloud.tuikit.tuicontact.util.TUIContactLog;

public class NewUIContactStartChatUtils {

    public static void startChatActivity(String chatId, int chatType, String chatName, String groupType) {
        if (chatType != ChatInfo.TYPE_GROUP) {
            TUIContactLog.w("NewUIContactStartChatUtils", "no one-to-one chat page for " + chatId);
            return;
        }
        GroupInfo groupInfo = new GroupInfo();
        groupInfo.setId(chatId);
        groupInfo.setChatName(chatName);
        groupInfo.setGroupType(groupType);
        Context context = ServiceInitializer.getAppContext();
        Intent intent = new Intent(context, TUIGroupChatNewActivity.class);
        intent.putExtra(TUIBaseChatNewActivity.CHAT_INFO, groupInfo);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
