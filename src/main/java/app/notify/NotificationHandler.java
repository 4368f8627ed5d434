package app.notify;

import android.content.Context;

import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.Collections;

import app.callback.CallbackDispatcher;
import callbacks.ActivityCallback;

// The main screen's new-message listener: a message from someone else asks the IM service whether its group or
// sender is muted; CallbackDispatcher kind 25 (groups) and ActivityCallback kind 1 (single chats) then play the sound
// on context2, the main screen.
public final class NotificationHandler extends V2TIMAdvancedMsgListener {
    public final Context context2;

    public NotificationHandler(Context context) {
        this.context2 = context;
    }

    @Override
    public void onRecvNewMessage(V2TIMMessage msg) {
        if (msg == null || msg.isSelf()) {
            return;
        }
        if (msg.getGroupID() != null && !msg.getGroupID().isEmpty()) {
            V2TIMManager.getGroupManager().getGroupsInfo(Collections.singletonList(msg.getGroupID()), new CallbackDispatcher(this, 25));
        } else {
            V2TIMManager.getMessageManager().getC2CReceiveMessageOpt(Collections.singletonList(msg.getUserID()), new ActivityCallback(this, 1));
        }
    }
}
