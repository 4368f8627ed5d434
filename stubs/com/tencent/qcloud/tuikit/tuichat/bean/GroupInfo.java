// Stand-in for the chat core's GroupInfo bean (tuichat, not served): a group chat.
package com.tencent.qcloud.tuikit.tuichat.bean;

public class GroupInfo extends ChatInfo {
    private String groupType;
    private String notice;

    public GroupInfo() {
        setType(TYPE_GROUP);
    }

    public String getGroupType() { return groupType; }
    public void setGroupType(String groupType) { this.groupType = groupType; }
    public String getNotice() { return notice; }
    public void setNotice(String notice) { this.notice = notice; }
}
