// Stand-in for the UI kit's TUIMessageBean (com.tencent.qcloud.tuikit.timcommon, not served): the base of every chat
// message the kit shows, holding the IM stand-in's V2TIMMessage and the values read from it.
package com.tencent.qcloud.tuikit.timcommon.bean;

import android.text.TextUtils;

import com.tencent.imsdk.v2.V2TIMMessage;

import java.io.Serializable;

public abstract class TUIMessageBean implements Serializable {
    public static final int MSG_STATUS_SENDING = 1;
    public static final int MSG_STATUS_SEND_SUCCESS = 2;
    public static final int MSG_STATUS_SEND_FAIL = 3;
    public static final int MSG_STATUS_REVOKE = 275;

    private V2TIMMessage v2TIMMessage;
    private String id;
    private long messageTime;
    private int status;
    private String extra;
    private String selectText;
    private boolean useMsgReceiverAvatar;
    private boolean excludeFromHistory;

    public abstract String onGetDisplayString();

    public abstract void onProcessMessage(V2TIMMessage v2TIMMessage);

    public Class<? extends TUIReplyQuoteBean> getReplyQuoteBeanClass() {
        return null;
    }

    public void setCommonAttribute(V2TIMMessage v2TIMMessage) {
        this.v2TIMMessage = v2TIMMessage;
        if (v2TIMMessage == null) {
            return;
        }
        id = v2TIMMessage.getMsgID();
        messageTime = v2TIMMessage.getTimestamp();
        int msgStatus = v2TIMMessage.getStatus();
        if (msgStatus == V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED) {
            status = MSG_STATUS_REVOKE;
        } else if (msgStatus == V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL) {
            status = MSG_STATUS_SEND_FAIL;
        } else if (msgStatus == V2TIMMessage.V2TIM_MSG_STATUS_SENDING) {
            status = MSG_STATUS_SENDING;
        } else {
            status = MSG_STATUS_SEND_SUCCESS;
        }
    }

    public V2TIMMessage getV2TIMMessage() {
        return v2TIMMessage;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    // Seconds since the epoch.
    public long getMessageTime() {
        return messageTime;
    }

    public void setMessageTime(long messageTime) {
        this.messageTime = messageTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getSelectText() {
        return selectText;
    }

    public void setSelectText(String selectText) {
        this.selectText = selectText;
    }

    public boolean isSelf() {
        return v2TIMMessage != null && v2TIMMessage.isSelf();
    }

    public boolean isGroup() {
        return v2TIMMessage != null && !TextUtils.isEmpty(v2TIMMessage.getGroupID());
    }

    public String getGroupId() {
        return v2TIMMessage == null ? null : v2TIMMessage.getGroupID();
    }

    public String getSender() {
        return v2TIMMessage == null ? null : v2TIMMessage.getSender();
    }

    public String getUserId() {
        return v2TIMMessage == null ? null : v2TIMMessage.getUserID();
    }

    public String getNickName() {
        return v2TIMMessage == null ? null : v2TIMMessage.getNickName();
    }

    public String getFaceUrl() {
        return v2TIMMessage == null ? null : v2TIMMessage.getFaceUrl();
    }

    public String getUserDisplayName() {
        // This stub shows the nickname and falls back to the sender ID, while the kit's
        // TUIMessageBean first prefers the group name card, then the friend remark, and only then
        // the nickname and the sender.
        String nickName = getNickName();
        return TextUtils.isEmpty(nickName) ? getSender() : nickName;
    }

    public int getMsgType() {
        return v2TIMMessage == null ? V2TIMMessage.V2TIM_ELEM_TYPE_NONE : v2TIMMessage.getElemType();
    }

    public boolean isUseMsgReceiverAvatar() {
        return useMsgReceiverAvatar;
    }

    public void setUseMsgReceiverAvatar(boolean useMsgReceiverAvatar) {
        this.useMsgReceiverAvatar = useMsgReceiverAvatar;
    }

    public boolean isExcludeFromHistory() {
        return excludeFromHistory;
    }

    public void setExcludeFromHistory(boolean excludeFromHistory) {
        this.excludeFromHistory = excludeFromHistory;
    }
}
