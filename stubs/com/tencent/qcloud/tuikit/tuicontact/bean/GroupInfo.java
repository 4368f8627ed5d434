// Stand-in for the contact core's GroupInfo (tuicontact, not served): a group being shown or created.
package com.tencent.qcloud.tuikit.tuicontact.bean;

import java.io.Serializable;
import java.util.List;

public class GroupInfo implements Serializable {
    private String id;
    private String chatName;
    private String groupName;
    private String groupType;
    private String faceUrl;
    private int joinType;
    private boolean communitySupportTopic;
    private List<GroupMemberInfo> memberDetails;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getChatName() { return chatName; }
    public void setChatName(String chatName) { this.chatName = chatName; }
    public String getGroupName() { return groupName; }
    public void setGroupName(String groupName) { this.groupName = groupName; }
    public String getGroupType() { return groupType; }
    public void setGroupType(String groupType) { this.groupType = groupType; }
    public String getFaceUrl() { return faceUrl; }
    public void setFaceUrl(String faceUrl) { this.faceUrl = faceUrl; }
    public int getJoinType() { return joinType; }
    public void setJoinType(int joinType) { this.joinType = joinType; }
    public boolean isCommunitySupportTopic() { return communitySupportTopic; }
    public void setCommunitySupportTopic(boolean communitySupportTopic) { this.communitySupportTopic = communitySupportTopic; }
    public List<GroupMemberInfo> getMemberDetails() { return memberDetails; }
    public void setMemberDetails(List<GroupMemberInfo> memberDetails) { this.memberDetails = memberDetails; }
}
