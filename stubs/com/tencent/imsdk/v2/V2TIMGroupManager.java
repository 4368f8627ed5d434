// Stands in for the IM SDK (com.tencent.imsdk): group info, members, roles, mute, kick and join requests over InMemoryIMServer.
package com.tencent.imsdk.v2;

import java.util.List;

public class V2TIMGroupManager {
    public static final int V2TIM_GROUP_MEMBER_FILTER_ALL = 0;
    public static final int V2TIM_GROUP_MEMBER_FILTER_OWNER = 1;
    public static final int V2TIM_GROUP_MEMBER_FILTER_ADMIN = 2;
    public static final int V2TIM_GROUP_MEMBER_FILTER_COMMON = 4;

    private final InMemoryIMServer server = InMemoryIMServer.get();

    public void getJoinedGroupList(V2TIMValueCallback<List<V2TIMGroupInfo>> callback) {
        InMemoryIMServer.answer(callback, server::joinedGroups);
    }

    public void getGroupsInfo(List<String> groupIDList, V2TIMValueCallback<List<V2TIMGroupInfoResult>> callback) {
        InMemoryIMServer.answer(callback, () -> server.groupsInfo(groupIDList));
    }

    public void setGroupInfo(V2TIMGroupInfo info, V2TIMCallback callback) {
        InMemoryIMServer.answer(callback, () -> server.setGroupInfo(info));
    }

    /**
     * This stub does not pass nextSeq on, unlike the real SDK, which uses it to continue paging
     * through a group's member list.
     */
    public void getGroupMemberList(String groupID, int filter, long nextSeq, V2TIMValueCallback<V2TIMGroupMemberInfoResult> callback) {
        InMemoryIMServer.answer(callback, () -> server.groupMemberList(groupID, filter));
    }

    public void getGroupMembersInfo(String groupID, List<String> memberList, V2TIMValueCallback<List<V2TIMGroupMemberFullInfo>> callback) {
        InMemoryIMServer.answer(callback, () -> server.groupMembersInfo(groupID, memberList));
    }

    public void setGroupMemberInfo(String groupID, V2TIMGroupMemberFullInfo info, V2TIMCallback callback) {
        InMemoryIMServer.answer(callback, () -> server.setGroupMemberInfo(groupID, info));
    }

    public void setGroupMemberRole(String groupID, String userID, int role, V2TIMCallback callback) {
        InMemoryIMServer.answer(callback, () -> server.setGroupMemberRole(groupID, userID, role));
    }

    public void muteGroupMember(String groupID, String userID, int seconds, V2TIMCallback callback) {
        InMemoryIMServer.answer(callback, () -> server.muteGroupMember(groupID, userID, seconds));
    }

    /**
     * The reason argument is dropped in this stub, while the real SDK sends it along with the
     * kick.
     */
    public void kickGroupMember(String groupID, List<String> memberList, String reason, V2TIMValueCallback<List<V2TIMGroupMemberOperationResult>> callback) {
        InMemoryIMServer.answer(callback, () -> server.kickGroupMembers(groupID, memberList));
    }

    public void inviteUserToGroup(String groupID, List<String> userList, V2TIMValueCallback<List<V2TIMGroupMemberOperationResult>> callback) {
        InMemoryIMServer.answer(callback, () -> server.inviteUsersToGroup(groupID, userList));
    }

    public void getGroupApplicationList(V2TIMValueCallback<V2TIMGroupApplicationResult> callback) {
        InMemoryIMServer.answer(callback, server::groupApplications);
    }

    public void acceptGroupApplication(V2TIMGroupApplication application, String reason, V2TIMCallback callback) {
        InMemoryIMServer.answer(callback, () -> server.handleGroupApplication(application, true));
    }

    public void refuseGroupApplication(V2TIMGroupApplication application, String reason, V2TIMCallback callback) {
        InMemoryIMServer.answer(callback, () -> server.handleGroupApplication(application, false));
    }
}
