// Stands in for the IM SDK's cloud (com.tencent.imsdk): not an SDK name. The one in-memory store that the IM SDK
// stand-in (V2TIMManager and its managers) and the app-backend stand-in both read and change. No network, no files.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class InMemoryIMServer {
    public static final int ERR_SDK_NOT_INITIALIZED = 6013;
    public static final int ERR_SDK_NOT_LOGGED_IN = 6014;
    public static final int ERR_INVALID_PARAMETERS = 6017;
    public static final int ERR_USER_NOT_FOUND = 20003;
    public static final int ERR_GROUP_NOT_FOUND = 10010;
    public static final int ERR_NO_PERMISSION = 10007;
    public static final int ERR_MESSAGE_NOT_FOUND = 6010;

    private static final InMemoryIMServer INSTANCE = new InMemoryIMServer();

    public static InMemoryIMServer get() {
        return INSTANCE;
    }

    /** An answer the stand-in gives as onError(code, desc). */
    public static final class IMException extends RuntimeException {
        public final int code;

        IMException(int code, String desc) {
            super(desc);
            this.code = code;
        }
    }

    static final class Account {
        final String userId;
        String nickName;
        String faceUrl;
        String selfSignature = "";
        int allowType = V2TIMUserFullInfo.V2TIM_FRIEND_NEED_CONFIRM;
        final HashMap<String, byte[]> customInfo = new HashMap<>();
        final Set<String> friends = new LinkedHashSet<>();
        final Set<String> blackList = new LinkedHashSet<>();

        Account(String userId, String nickName, String faceUrl) {
            this.userId = userId;
            this.nickName = nickName;
            this.faceUrl = faceUrl;
        }
    }

    static final class Member {
        final String userId;
        int role;
        long muteUntil;
        final long joinTime;

        Member(String userId, int role, long joinTime) {
            this.userId = userId;
            this.role = role;
            this.joinTime = joinTime;
        }
    }

    static final class Group {
        final String groupId;
        final String groupType;
        String owner;
        String name;
        String notification = "";
        String introduction = "";
        String faceUrl = "";
        final HashMap<String, byte[]> customInfo = new HashMap<>();
        final long createTime;
        final LinkedHashMap<String, Member> members = new LinkedHashMap<>();

        Group(String groupId, String groupType, String owner, String name, long createTime) {
            this.groupId = groupId;
            this.groupType = groupType;
            this.owner = owner;
            this.name = name;
            this.createTime = createTime;
        }
    }

    final Map<String, Account> accounts = new LinkedHashMap<>();
    final Map<String, Group> groups = new LinkedHashMap<>();
    String loginUser;

    private InMemoryIMServer() {
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    public synchronized void reset() {
        accounts.clear();
        groups.clear();
        loginUser = null;
    }

    public synchronized void registerAccount(String userId, String nickName, String faceUrl) {
        if (userId == null || userId.isEmpty()) {
            throw new IMException(ERR_INVALID_PARAMETERS, "userID is empty");
        }
        Account account = accounts.get(userId);
        if (account == null) {
            accounts.put(userId, new Account(userId, nickName, faceUrl));
            return;
        }
        account.nickName = nickName;
        account.faceUrl = faceUrl;
    }

    public synchronized boolean hasAccount(String userId) {
        return userId != null && accounts.containsKey(userId);
    }

    public synchronized void addFriend(String userA, String userB) {
        Account a = account(userA);
        Account b = account(userB);
        a.friends.add(userB);
        b.friends.add(userA);
    }

    public synchronized void createGroup(String groupId, String groupType, String ownerId, String name, List<String> memberIds) {
        if (groupId == null || groupId.isEmpty() || groups.containsKey(groupId)) {
            throw new IMException(ERR_INVALID_PARAMETERS, "groupID is empty or in use: " + groupId);
        }
        account(ownerId);
        Group group = new Group(groupId, groupType, ownerId, name, now());
        group.members.put(ownerId, new Member(ownerId, V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_SUPER, group.createTime));
        groups.put(groupId, group);
        if (memberIds != null) {
            for (String memberId : memberIds) {
                addGroupMember(groupId, memberId);
            }
        }
    }

    public synchronized void addGroupMember(String groupId, String userId) {
        Group group = group(groupId);
        account(userId);
        if (!group.members.containsKey(userId)) {
            group.members.put(userId, new Member(userId, V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_MEMBER, now()));
        }
    }

    public synchronized void removeGroupMember(String groupId, String userId) {
        Group group = group(groupId);
        if (group.members.remove(userId) == null) {
            throw new IMException(ERR_USER_NOT_FOUND, "not a member of " + groupId + ": " + userId);
        }
    }

    Account account(String userId) {
        Account account = userId == null ? null : accounts.get(userId);
        if (account == null) {
            throw new IMException(ERR_USER_NOT_FOUND, "unknown user: " + userId);
        }
        return account;
    }

    Group group(String groupId) {
        Group group = groupId == null ? null : groups.get(groupId);
        if (group == null) {
            throw new IMException(ERR_GROUP_NOT_FOUND, "unknown group: " + groupId);
        }
        return group;
    }

    static List<String> copy(java.util.Collection<String> ids) {
        return new ArrayList<>(ids);
    }
}
