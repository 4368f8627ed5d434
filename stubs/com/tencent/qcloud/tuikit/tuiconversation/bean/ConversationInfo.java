// Stand-in for the conversation core's ConversationInfo (tuiconversation, not served): one conversation.
package com.tencent.qcloud.tuikit.tuiconversation.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ConversationInfo implements Serializable {
    public static final int TYPE_C2C = 1;
    public static final int TYPE_GROUP = 2;

    private String conversationId;
    private String id;
    private String title;
    private String iconUrl;
    private boolean isGroup;
    private String groupType;
    private long unRead;
    private boolean top;
    private boolean markFold;
    private long orderKey;
    private String lastMessageText;
    private List<String> conversationGroupList = new ArrayList<>();

    public String getConversationId() { return conversationId; }
    public void setConversationId(String conversationId) { this.conversationId = conversationId; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getIconUrl() { return iconUrl; }
    public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
    public boolean isGroup() { return isGroup; }
    public void setGroup(boolean group) { isGroup = group; }
    public String getGroupType() { return groupType; }
    public void setGroupType(String groupType) { this.groupType = groupType; }
    public long getUnRead() { return unRead; }
    public void setUnRead(long unRead) { this.unRead = unRead; }
    public boolean isTop() { return top; }
    public void setTop(boolean top) { this.top = top; }
    public boolean isMarkFold() { return markFold; }
    public void setMarkFold(boolean markFold) { this.markFold = markFold; }
    public long getOrderKey() { return orderKey; }
    public void setOrderKey(long orderKey) { this.orderKey = orderKey; }
    public String getLastMessageText() { return lastMessageText; }
    public void setLastMessageText(String lastMessageText) { this.lastMessageText = lastMessageText; }
    public List<String> getConversationGroupList() { return conversationGroupList; }
    public void setConversationGroupList(List<String> list) {
        this.conversationGroupList = list == null ? new ArrayList<>() : new ArrayList<>(list);
    }
}
