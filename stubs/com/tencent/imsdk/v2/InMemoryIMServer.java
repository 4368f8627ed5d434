// Stands in for the IM SDK's cloud (com.tencent.imsdk): not an SDK name. The one in-memory store that the IM SDK
// stand-in (V2TIMManager and its managers) and the app-backend stand-in both read and change. No network, no files.
package com.tencent.imsdk.v2;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Supplier;

public final class InMemoryIMServer {
    public static final int ERR_SDK_NOT_INITIALIZED = 6013;
    public static final int ERR_SDK_NOT_LOGGED_IN = 6014;
    public static final int ERR_INVALID_PARAMETERS = 6017;
    public static final int ERR_USER_NOT_FOUND = 20003;
    public static final int ERR_GROUP_NOT_FOUND = 10010;
    public static final int ERR_NO_PERMISSION = 10007;
    public static final int ERR_MESSAGE_NOT_FOUND = 6010;
    public static final int ERR_ALREADY_MEMBER = 10013;
    public static final int ERR_MEMBER_MUTED = 10017;
    public static final int ERR_IN_BLACKLIST = 20007;
    public static final int ERR_ALREADY_FRIEND = 30515;
    public static final int ERR_FRIEND_DENY_ANY = 30516;
    public static final int ERR_IN_PEER_BLACKLIST = 30525;
    public static final int ERR_FRIEND_PENDING = 30539;
    public static final int ERR_NOT_FRIEND = 31704;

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

    static final class Conv {
        final String id;
        boolean shown;
        boolean pinned;
        int recvOpt;
        long readSeq;
        long clearedSeq;
        long orderKey;
        final Set<String> groups = new LinkedHashSet<>();

        Conv(String id) {
            this.id = id;
        }
    }

    static final class Account {
        final String userId;
        String nickName;
        String faceUrl;
        String selfSignature = "";
        int allowType = V2TIMUserFullInfo.V2TIM_FRIEND_NEED_CONFIRM;
        int gender;
        long birthday;
        final HashMap<String, byte[]> customInfo = new HashMap<>();
        final Set<String> friends = new LinkedHashSet<>();
        final Map<String, String> remarks = new HashMap<>();
        final Set<String> blackList = new LinkedHashSet<>();
        final Map<String, Conv> conversations = new LinkedHashMap<>();
        final Set<String> conversationGroups = new LinkedHashSet<>();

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
        String nameCard = "";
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
        final List<V2TIMGroupApplication> applications = new ArrayList<>();

        Group(String groupId, String groupType, String owner, String name, long createTime) {
            this.groupId = groupId;
            this.groupType = groupType;
            this.owner = owner;
            this.name = name;
            this.createTime = createTime;
        }
    }

    static final class FriendApp {
        final String from;
        final String to;
        final String wording;
        final long time;
        boolean read;

        FriendApp(String from, String to, String wording, long time) {
            this.from = from;
            this.to = to;
            this.wording = wording;
            this.time = time;
        }
    }

    final Map<String, Account> accounts = new LinkedHashMap<>();
    final Map<String, Group> groups = new LinkedHashMap<>();
    final List<FriendApp> friendApps = new ArrayList<>();
    final Map<String, List<V2TIMMessage>> chats = new HashMap<>();
    final Map<String, V2TIMMessage> messages = new HashMap<>();
    final Map<String, V2TIMOfficialAccountInfo> officialAccounts = new LinkedHashMap<>();
    final Map<String, Map<String, Long>> officialSubscribers = new HashMap<>();
    long seq;
    int groupCount;
    boolean initialized;
    V2TIMSDKListener initListener;
    volatile String loginUser;

    /**
     * Only SDK, friendship, conversation and advanced-message listeners are held here, so joins,
     * invitations, kicks, role changes and dismissals reach no group listener. The IM SDK reports
     * those changes through V2TIMGroupListener callbacks such as onMemberEnter and
     * onGroupDismissed.
     */
    final List<V2TIMSDKListener> sdkListeners = new CopyOnWriteArrayList<>();
    final List<V2TIMFriendshipListener> friendListeners = new CopyOnWriteArrayList<>();
    final List<V2TIMConversationListener> conversationListeners = new CopyOnWriteArrayList<>();
    final List<V2TIMAdvancedMsgListener> messageListeners = new CopyOnWriteArrayList<>();

    private InMemoryIMServer() {
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** Every answer and event reaches the code on the main Looper, as the SDK's do. */
    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    static <T> void answer(V2TIMValueCallback<T> callback, Supplier<T> operation) {
        T value;
        try {
            synchronized (INSTANCE) {
                value = operation.get();
            }
        } catch (IMException e) {
            if (callback != null) {
                post(() -> callback.onError(e.code, e.getMessage()));
            }
            return;
        }
        if (callback != null) {
            post(() -> callback.onSuccess(value));
        }
    }

    static void answer(V2TIMCallback callback, Runnable operation) {
        try {
            synchronized (INSTANCE) {
                operation.run();
            }
        } catch (IMException e) {
            if (callback != null) {
                post(() -> callback.onError(e.code, e.getMessage()));
            }
            return;
        }
        if (callback != null) {
            post(callback::onSuccess);
        }
    }

    /**
     * Forgets all accounts, groups, friends, conversations and messages, logs out and drops the listeners. The SDK stays
     * initialised (initSDK ran when the Application started), so a test may call this before its own setup.
     */
    public synchronized void reset() {
        accounts.clear();
        groups.clear();
        friendApps.clear();
        chats.clear();
        messages.clear();
        officialAccounts.clear();
        officialSubscribers.clear();
        seq = 0;
        groupCount = 0;
        loginUser = null;
        sdkListeners.clear();
        friendListeners.clear();
        conversationListeners.clear();
        messageListeners.clear();
    }

    // ---- accounts and login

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

    synchronized void initSDK(V2TIMSDKListener listener) {
        initialized = true;
        if (listener != null && !sdkListeners.contains(listener)) {
            sdkListeners.add(listener);
        }
        initListener = listener;
        for (V2TIMSDKListener l : sdkListeners) {
            post(l::onConnecting);
            post(l::onConnectSuccess);
        }
    }

    synchronized void unInitSDK() {
        initialized = false;
        loginUser = null;
        if (initListener != null) {
            sdkListeners.remove(initListener);
            initListener = null;
        }
    }

    void login(String userId) {
        if (!initialized) {
            throw new IMException(ERR_SDK_NOT_INITIALIZED, "initSDK first");
        }
        account(userId);
        loginUser = userId;
    }

    String self() {
        if (loginUser == null) {
            throw new IMException(ERR_SDK_NOT_LOGGED_IN, "not logged in");
        }
        return loginUser;
    }

    Account me() {
        return account(self());
    }

    V2TIMUserFullInfo profile(Account account) {
        V2TIMUserFullInfo info = new V2TIMUserFullInfo();
        info.userID = account.userId;
        info.nickName = account.nickName;
        info.faceUrl = account.faceUrl;
        info.selfSignature = account.selfSignature;
        info.allowType = account.allowType;
        info.gender = account.gender;
        info.birthday = account.birthday;
        info.customInfo = new HashMap<>(account.customInfo);
        return info;
    }

    List<V2TIMUserFullInfo> usersInfo(List<String> userIds) {
        self();
        List<V2TIMUserFullInfo> result = new ArrayList<>();
        for (String userId : userIds) {
            result.add(profile(account(userId)));
        }
        return result;
    }

    void setSelfInfo(V2TIMUserFullInfo info) {
        Account account = me();
        if ((info.modified & V2TIMUserFullInfo.MODIFY_NICK) != 0) {
            account.nickName = info.nickName;
        }
        if ((info.modified & V2TIMUserFullInfo.MODIFY_FACE) != 0) {
            account.faceUrl = info.faceUrl;
        }
        if ((info.modified & V2TIMUserFullInfo.MODIFY_SIGNATURE) != 0) {
            account.selfSignature = info.selfSignature;
        }
        if ((info.modified & V2TIMUserFullInfo.MODIFY_ALLOW_TYPE) != 0) {
            account.allowType = info.allowType;
        }
        if ((info.modified & V2TIMUserFullInfo.MODIFY_GENDER) != 0) {
            account.gender = info.gender;
        }
        if ((info.modified & V2TIMUserFullInfo.MODIFY_BIRTHDAY) != 0) {
            account.birthday = info.birthday;
        }
        if ((info.modified & V2TIMUserFullInfo.MODIFY_CUSTOM) != 0) {
            account.customInfo.putAll(info.customInfo);
        }
        V2TIMUserFullInfo updated = profile(account);
        for (V2TIMSDKListener l : sdkListeners) {
            post(() -> l.onSelfInfoUpdated(updated));
        }
    }

    // ---- friends, friend applications, blacklist

    public synchronized void addFriend(String userA, String userB) {
        Account a = account(userA);
        Account b = account(userB);
        a.friends.add(userB);
        b.friends.add(userA);
        friendApps.removeIf(app -> app.from.equals(userA) && app.to.equals(userB) || app.from.equals(userB) && app.to.equals(userA));
        if (userA.equals(loginUser) || userB.equals(loginUser)) {
            notifyFriendAdded(userA.equals(loginUser) ? b : a);
        }
    }

    private void notifyFriendAdded(Account friend) {
        List<V2TIMFriendInfo> added = Collections.singletonList(new V2TIMFriendInfo(friend.userId, null, profile(friend)));
        for (V2TIMFriendshipListener l : friendListeners) {
            post(() -> l.onFriendListAdded(added));
        }
    }

    List<V2TIMFriendInfo> friendList() {
        List<V2TIMFriendInfo> result = new ArrayList<>();
        Account me = me();
        for (String userId : me.friends) {
            result.add(new V2TIMFriendInfo(userId, me.remarks.get(userId), profile(account(userId))));
        }
        return result;
    }

    void setFriendInfo(V2TIMFriendInfo info) {
        Account me = me();
        if (info == null || !me.friends.contains(info.userID)) {
            throw new IMException(ERR_NOT_FRIEND, "not a friend: " + (info == null ? null : info.userID));
        }
        me.remarks.put(info.userID, info.friendRemark);
    }

    V2TIMFriendOperationResult requestFriend(String userId, String wording) {
        Account me = me();
        Account target = account(userId);
        if (target == me) {
            throw new IMException(ERR_INVALID_PARAMETERS, "cannot add oneself");
        }
        if (target.blackList.contains(me.userId)) {
            return new V2TIMFriendOperationResult(userId, ERR_IN_PEER_BLACKLIST, "in the peer's blacklist");
        }
        if (me.friends.contains(userId)) {
            return new V2TIMFriendOperationResult(userId, ERR_ALREADY_FRIEND, "already a friend");
        }
        if (target.allowType == V2TIMUserFullInfo.V2TIM_FRIEND_DENY_ANY) {
            return new V2TIMFriendOperationResult(userId, ERR_FRIEND_DENY_ANY, "the peer accepts no friends");
        }
        if (target.allowType == V2TIMUserFullInfo.V2TIM_FRIEND_ALLOW_ANY) {
            addFriend(me.userId, userId);
            return new V2TIMFriendOperationResult(userId, 0, "");
        }
        friendApps.removeIf(app -> app.from.equals(me.userId) && app.to.equals(userId));
        FriendApp app = new FriendApp(me.userId, userId, wording, now());
        friendApps.add(app);
        List<V2TIMFriendApplication> added = Collections.singletonList(application(app, me.userId));
        for (V2TIMFriendshipListener l : friendListeners) {
            post(() -> l.onFriendApplicationListAdded(added));
        }
        return new V2TIMFriendOperationResult(userId, ERR_FRIEND_PENDING, "waiting for the peer to accept");
    }

    List<V2TIMFriendOperationResult> deleteFriends(List<String> userIds, int deleteType) {
        Account me = me();
        List<V2TIMFriendOperationResult> result = new ArrayList<>();
        List<String> deleted = new ArrayList<>();
        for (String userId : userIds) {
            me.remarks.remove(userId);
            if (!me.friends.remove(userId)) {
                result.add(new V2TIMFriendOperationResult(userId, ERR_NOT_FRIEND, "not a friend"));
                continue;
            }
            if (deleteType == V2TIMFriendshipManager.V2TIM_FRIEND_TYPE_BOTH) {
                account(userId).friends.remove(me.userId);
            }
            deleted.add(userId);
            result.add(new V2TIMFriendOperationResult(userId, 0, ""));
        }
        notifyFriendsDeleted(deleted);
        return result;
    }

    private void notifyFriendsDeleted(List<String> deleted) {
        if (deleted.isEmpty()) {
            return;
        }
        for (V2TIMFriendshipListener l : friendListeners) {
            post(() -> l.onFriendListDeleted(deleted));
        }
    }

    V2TIMFriendApplication application(FriendApp app, String viewer) {
        boolean comeIn = app.to.equals(viewer);
        Account other = account(comeIn ? app.from : app.to);
        V2TIMFriendApplication application = new V2TIMFriendApplication();
        application.userID = other.userId;
        application.nickname = other.nickName;
        application.faceUrl = other.faceUrl;
        application.addWording = app.wording;
        application.addTime = app.time;
        application.type = comeIn ? V2TIMFriendApplication.V2TIM_FRIEND_APPLICATION_COME_IN
                : V2TIMFriendApplication.V2TIM_FRIEND_APPLICATION_SEND_OUT;
        return application;
    }

    V2TIMFriendApplicationResult friendApplications() {
        String me = self();
        List<V2TIMFriendApplication> list = new ArrayList<>();
        int unread = 0;
        for (FriendApp app : friendApps) {
            if (app.to.equals(me) || app.from.equals(me)) {
                list.add(application(app, me));
                if (app.to.equals(me) && !app.read) {
                    unread++;
                }
            }
        }
        return new V2TIMFriendApplicationResult(unread, list);
    }

    private FriendApp takeIncoming(V2TIMFriendApplication application) {
        String me = self();
        for (Iterator<FriendApp> it = friendApps.iterator(); it.hasNext(); ) {
            FriendApp app = it.next();
            if (app.to.equals(me) && application != null && app.from.equals(application.userID)) {
                it.remove();
                List<String> deleted = Collections.singletonList(app.from);
                for (V2TIMFriendshipListener l : friendListeners) {
                    post(() -> l.onFriendApplicationListDeleted(deleted));
                }
                return app;
            }
        }
        throw new IMException(ERR_INVALID_PARAMETERS, "no such friend application");
    }

    V2TIMFriendOperationResult acceptFriendApplication(V2TIMFriendApplication application, int responseType) {
        FriendApp app = takeIncoming(application);
        Account me = me();
        Account applicant = account(app.from);
        applicant.friends.add(me.userId);
        if (responseType == V2TIMFriendApplication.V2TIM_FRIEND_ACCEPT_AGREE_AND_ADD) {
            me.friends.add(applicant.userId);
            notifyFriendAdded(applicant);
        }
        return new V2TIMFriendOperationResult(applicant.userId, 0, "");
    }

    V2TIMFriendOperationResult refuseFriendApplication(V2TIMFriendApplication application) {
        FriendApp app = takeIncoming(application);
        return new V2TIMFriendOperationResult(app.from, 0, "");
    }

    void setFriendApplicationRead() {
        String me = self();
        for (FriendApp app : friendApps) {
            if (app.to.equals(me)) {
                app.read = true;
            }
        }
        for (V2TIMFriendshipListener l : friendListeners) {
            post(l::onFriendApplicationListRead);
        }
    }

    List<V2TIMFriendOperationResult> addToBlackList(List<String> userIds) {
        Account me = me();
        List<V2TIMFriendOperationResult> result = new ArrayList<>();
        List<V2TIMFriendInfo> added = new ArrayList<>();
        List<String> unfriended = new ArrayList<>();
        for (String userId : userIds) {
            Account other = account(userId);
            me.blackList.add(userId);
            if (me.friends.remove(userId) | other.friends.remove(me.userId)) {
                unfriended.add(userId);
            }
            added.add(new V2TIMFriendInfo(userId, null, profile(other)));
            result.add(new V2TIMFriendOperationResult(userId, 0, ""));
        }
        notifyFriendsDeleted(unfriended);
        for (V2TIMFriendshipListener l : friendListeners) {
            post(() -> l.onBlackListAdded(added));
        }
        return result;
    }

    List<V2TIMFriendOperationResult> deleteFromBlackList(List<String> userIds) {
        Account me = me();
        List<V2TIMFriendOperationResult> result = new ArrayList<>();
        List<String> deleted = new ArrayList<>();
        for (String userId : userIds) {
            if (me.blackList.remove(userId)) {
                deleted.add(userId);
                result.add(new V2TIMFriendOperationResult(userId, 0, ""));
            } else {
                result.add(new V2TIMFriendOperationResult(userId, ERR_INVALID_PARAMETERS, "not in the blacklist"));
            }
        }
        for (V2TIMFriendshipListener l : friendListeners) {
            post(() -> l.onBlackListDeleted(deleted));
        }
        return result;
    }

    List<V2TIMFriendInfo> blackList() {
        List<V2TIMFriendInfo> result = new ArrayList<>();
        for (String userId : me().blackList) {
            result.add(new V2TIMFriendInfo(userId, null, profile(account(userId))));
        }
        return result;
    }

    // ---- groups

    public synchronized void createGroup(String groupId, String groupType, String ownerId, String name, List<String> memberIds) {
        if (groupId == null || groupId.isEmpty() || groups.containsKey(groupId)) {
            throw new IMException(ERR_INVALID_PARAMETERS, "groupID is empty or in use: " + groupId);
        }
        account(ownerId);
        Group group = new Group(groupId, groupType, ownerId, name, now());
        groups.put(groupId, group);
        join(group, ownerId, V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_SUPER);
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
            join(group, userId, V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_MEMBER);
        }
    }

    public synchronized void removeGroupMember(String groupId, String userId) {
        Group group = group(groupId);
        if (group.members.remove(userId) == null) {
            throw new IMException(ERR_USER_NOT_FOUND, "not a member of " + groupId + ": " + userId);
        }
    }

    private void join(Group group, String userId, int role) {
        group.members.put(userId, new Member(userId, role, now()));
        String conversationId = groupConversationId(group.groupId);
        boolean isNew = show(account(userId), conversationId);
        if (userId.equals(loginUser)) {
            notifyConversation(conversationId, isNew);
        }
    }

    String createGroupBySelf(String groupType, String groupId, String groupName) {
        String owner = self();
        if (groupId == null || groupId.isEmpty()) {
            do {
                // Generated IDs are @TGS# plus a counter that only reset() rewinds, and the loop
                // steps past any ID already in use: with @TGS#1 taken, the first call gives
                // @TGS#2. The IM service's generated group IDs also start with @TGS#, but they end
                // in a server-chosen string rather than a count.
                groupId = "@TGS#" + (++groupCount);
            } while (groups.containsKey(groupId));
        }
        createGroup(groupId, groupType, owner, groupName, null);
        return groupId;
    }

    int roleOf(Group group, String userId) {
        Member member = group.members.get(userId);
        return member == null ? 0 : member.role;
    }

    private Member member(Group group, String userId) {
        Member member = group.members.get(userId);
        if (member == null) {
            throw new IMException(ERR_NO_PERMISSION, "not a member of " + group.groupId + ": " + userId);
        }
        return member;
    }

    private void requireManager(Group group, String userId) {
        if (member(group, userId).role < V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_ADMIN) {
            throw new IMException(ERR_NO_PERMISSION, "only the owner or an admin may do this");
        }
    }

    void joinGroup(String groupId, String message) {
        Group group = group(groupId);
        Account me = me();
        if (group.members.containsKey(me.userId)) {
            throw new IMException(ERR_ALREADY_MEMBER, "already a member of " + groupId);
        }
        if (V2TIMManager.GROUP_TYPE_WORK.equals(group.groupType)) {
            throw new IMException(ERR_NO_PERMISSION, "this group takes members by invitation only");
        }
        if (!V2TIMManager.GROUP_TYPE_PUBLIC.equals(group.groupType)) {
            join(group, me.userId, V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_MEMBER);
            return;
        }
        group.applications.removeIf(app -> app.fromUser.equals(me.userId));
        V2TIMGroupApplication application = new V2TIMGroupApplication();
        application.groupID = groupId;
        application.fromUser = me.userId;
        application.fromUserNickName = me.nickName;
        application.fromUserFaceUrl = me.faceUrl;
        application.requestMsg = message;
        application.addTime = now();
        group.applications.add(application);
    }

    void quitGroup(String groupId) {
        Group group = group(groupId);
        String me = self();
        if (member(group, me).role == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_SUPER) {
            throw new IMException(ERR_NO_PERMISSION, "the owner cannot quit; dismiss the group instead");
        }
        group.members.remove(me);
    }

    void dismissGroup(String groupId) {
        Group group = group(groupId);
        String me = self();
        if (roleOf(group, me) != V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_SUPER) {
            throw new IMException(ERR_NO_PERMISSION, "only the owner may dismiss the group");
        }
        groups.remove(groupId);
        String conversationId = groupConversationId(groupId);
        for (String userId : group.members.keySet()) {
            Conv conv = account(userId).conversations.get(conversationId);
            if (conv != null) {
                conv.shown = false;
            }
        }
        List<String> deleted = Collections.singletonList(conversationId);
        for (V2TIMConversationListener l : conversationListeners) {
            post(() -> l.onConversationDeleted(deleted));
        }
    }

    V2TIMGroupInfo groupInfo(Group group) {
        V2TIMGroupInfo info = new V2TIMGroupInfo();
        info.groupID = group.groupId;
        info.groupType = group.groupType;
        info.groupName = group.name;
        info.notification = group.notification;
        info.introduction = group.introduction;
        info.faceUrl = group.faceUrl;
        info.owner = group.owner;
        info.createTime = group.createTime;
        info.memberCount = group.members.size();
        info.role = roleOf(group, loginUser);
        Account me = loginUser == null ? null : accounts.get(loginUser);
        Conv conv = me == null ? null : me.conversations.get(groupConversationId(group.groupId));
        info.recvOpt = conv == null ? V2TIMMessage.V2TIM_RECEIVE_MESSAGE : conv.recvOpt;
        info.customInfo = new HashMap<>(group.customInfo);
        return info;
    }

    List<V2TIMGroupInfo> joinedGroups() {
        String me = self();
        List<V2TIMGroupInfo> result = new ArrayList<>();
        for (Group group : groups.values()) {
            if (group.members.containsKey(me)) {
                result.add(groupInfo(group));
            }
        }
        return result;
    }

    List<V2TIMGroupInfoResult> groupsInfo(List<String> groupIds) {
        self();
        List<V2TIMGroupInfoResult> result = new ArrayList<>();
        for (String groupId : groupIds) {
            result.add(new V2TIMGroupInfoResult(0, "", groupInfo(group(groupId))));
        }
        return result;
    }

    void setGroupInfo(V2TIMGroupInfo info) {
        Group group = group(info.groupID);
        requireManager(group, self());
        if ((info.modified & V2TIMGroupInfo.MODIFY_NAME) != 0) {
            group.name = info.groupName;
        }
        if ((info.modified & V2TIMGroupInfo.MODIFY_NOTIFICATION) != 0) {
            group.notification = info.notification;
        }
        if ((info.modified & V2TIMGroupInfo.MODIFY_INTRODUCTION) != 0) {
            group.introduction = info.introduction;
        }
        if ((info.modified & V2TIMGroupInfo.MODIFY_FACE) != 0) {
            group.faceUrl = info.faceUrl;
        }
        if ((info.modified & V2TIMGroupInfo.MODIFY_CUSTOM) != 0) {
            group.customInfo.putAll(info.customInfo);
        }
    }

    V2TIMGroupMemberFullInfo memberInfo(Member member) {
        Account account = account(member.userId);
        V2TIMGroupMemberFullInfo info = new V2TIMGroupMemberFullInfo();
        info.userID = member.userId;
        info.nickName = account.nickName;
        info.faceUrl = account.faceUrl;
        info.nameCard = member.nameCard;
        info.role = member.role;
        info.muteUntil = member.muteUntil;
        info.joinTime = member.joinTime;
        return info;
    }

    V2TIMGroupMemberInfoResult groupMemberList(String groupId, int filter) {
        Group group = group(groupId);
        self();
        List<V2TIMGroupMemberFullInfo> list = new ArrayList<>();
        for (Member member : group.members.values()) {
            if (filter == V2TIMGroupManager.V2TIM_GROUP_MEMBER_FILTER_ALL
                    || filter == V2TIMGroupManager.V2TIM_GROUP_MEMBER_FILTER_OWNER && member.role == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_SUPER
                    || filter == V2TIMGroupManager.V2TIM_GROUP_MEMBER_FILTER_ADMIN && member.role == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_ADMIN
                    || filter == V2TIMGroupManager.V2TIM_GROUP_MEMBER_FILTER_COMMON && member.role == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_MEMBER) {
                list.add(memberInfo(member));
            }
        }
        return new V2TIMGroupMemberInfoResult(0, list);
    }

    List<V2TIMGroupMemberFullInfo> groupMembersInfo(String groupId, List<String> userIds) {
        Group group = group(groupId);
        self();
        List<V2TIMGroupMemberFullInfo> result = new ArrayList<>();
        for (String userId : userIds) {
            Member member = group.members.get(userId);
            if (member != null) {
                result.add(memberInfo(member));
            }
        }
        return result;
    }

    void setGroupMemberInfo(String groupId, V2TIMGroupMemberFullInfo info) {
        Group group = group(groupId);
        String me = self();
        Member member = member(group, info.userID);
        if (!info.userID.equals(me) && (roleOf(group, me) < V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_ADMIN || member.role >= roleOf(group, me))) {
            throw new IMException(ERR_NO_PERMISSION, "cannot change another member of equal or higher role");
        }
        member.nameCard = info.nameCard == null ? "" : info.nameCard;
    }

    void setGroupMemberRole(String groupId, String userId, int role) {
        Group group = group(groupId);
        if (roleOf(group, self()) != V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_SUPER) {
            throw new IMException(ERR_NO_PERMISSION, "only the owner may set roles");
        }
        if (role != V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_ADMIN && role != V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_MEMBER) {
            throw new IMException(ERR_INVALID_PARAMETERS, "role must be admin or member: " + role);
        }
        Member member = member(group, userId);
        if (member.role == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_SUPER) {
            throw new IMException(ERR_NO_PERMISSION, "the owner's role cannot change");
        }
        member.role = role;
    }

    void muteGroupMember(String groupId, String userId, int seconds) {
        Group group = group(groupId);
        String me = self();
        requireManager(group, me);
        Member member = member(group, userId);
        if (member.role >= roleOf(group, me)) {
            throw new IMException(ERR_NO_PERMISSION, "cannot mute a member of equal or higher role");
        }
        member.muteUntil = seconds > 0 ? now() + seconds : 0;
    }

    List<V2TIMGroupMemberOperationResult> kickGroupMembers(String groupId, List<String> userIds) {
        Group group = group(groupId);
        String me = self();
        requireManager(group, me);
        int myRole = roleOf(group, me);
        List<V2TIMGroupMemberOperationResult> result = new ArrayList<>();
        for (String userId : userIds) {
            Member member = group.members.get(userId);
            if (member == null) {
                result.add(new V2TIMGroupMemberOperationResult(userId, V2TIMGroupMemberOperationResult.OPERATION_RESULT_INVALID));
            } else if (member.role >= myRole) {
                result.add(new V2TIMGroupMemberOperationResult(userId, V2TIMGroupMemberOperationResult.OPERATION_RESULT_FAIL));
            } else {
                group.members.remove(userId);
                result.add(new V2TIMGroupMemberOperationResult(userId, V2TIMGroupMemberOperationResult.OPERATION_RESULT_SUCC));
            }
        }
        return result;
    }

    List<V2TIMGroupMemberOperationResult> inviteUsersToGroup(String groupId, List<String> userIds) {
        Group group = group(groupId);
        member(group, self());
        List<V2TIMGroupMemberOperationResult> result = new ArrayList<>();
        for (String userId : userIds) {
            if (!hasAccount(userId)) {
                result.add(new V2TIMGroupMemberOperationResult(userId, V2TIMGroupMemberOperationResult.OPERATION_RESULT_FAIL));
            } else if (group.members.containsKey(userId)) {
                result.add(new V2TIMGroupMemberOperationResult(userId, V2TIMGroupMemberOperationResult.OPERATION_RESULT_INVALID));
            } else {
                join(group, userId, V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_MEMBER);
                result.add(new V2TIMGroupMemberOperationResult(userId, V2TIMGroupMemberOperationResult.OPERATION_RESULT_SUCC));
            }
        }
        return result;
    }

    V2TIMGroupApplicationResult groupApplications() {
        String me = self();
        List<V2TIMGroupApplication> list = new ArrayList<>();
        for (Group group : groups.values()) {
            if (roleOf(group, me) >= V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_ADMIN) {
                list.addAll(group.applications);
            }
        }
        return new V2TIMGroupApplicationResult(list);
    }

    void handleGroupApplication(V2TIMGroupApplication application, boolean accept) {
        Group group = group(application.groupID);
        requireManager(group, self());
        for (Iterator<V2TIMGroupApplication> it = group.applications.iterator(); it.hasNext(); ) {
            V2TIMGroupApplication app = it.next();
            if (app.fromUser.equals(application.fromUser)) {
                it.remove();
                if (accept && !group.members.containsKey(app.fromUser)) {
                    join(group, app.fromUser, V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_MEMBER);
                }
                return;
            }
        }
        throw new IMException(ERR_INVALID_PARAMETERS, "no such group application");
    }

    // ---- messages

    static String c2cConversationId(String userId) {
        return "c2c_" + userId;
    }

    static String groupConversationId(String groupId) {
        return "group_" + groupId;
    }

    private static String pairKey(String userA, String userB) {
        return userA.compareTo(userB) < 0 ? userA + "\n" + userB : userB + "\n" + userA;
    }

    private static String chatKey(V2TIMMessage message) {
        return message.groupID != null ? groupConversationId(message.groupID) : pairKey(message.sender, message.receiver);
    }

    private String chatKey(String userId, String conversationId) {
        if (conversationId.startsWith("c2c_")) {
            return pairKey(userId, conversationId.substring(4));
        }
        return conversationId;
    }

    private List<V2TIMMessage> chat(String key) {
        List<V2TIMMessage> list = chats.get(key);
        return list == null ? Collections.emptyList() : list;
    }

    private long lastSeq(String key) {
        List<V2TIMMessage> list = chat(key);
        return list.isEmpty() ? 0 : list.get(list.size() - 1).seq;
    }

    static V2TIMMessage newMessage(int elemType, V2TIMElem elem) {
        V2TIMMessage message = new V2TIMMessage();
        message.elemType = elemType;
        if (elem instanceof V2TIMTextElem) {
            message.textElem = (V2TIMTextElem) elem;
        } else if (elem instanceof V2TIMCustomElem) {
            message.customElem = (V2TIMCustomElem) elem;
        }
        return message;
    }

    V2TIMMessage send(V2TIMMessage message, String receiver, String groupId) {
        return sendMessageAs(self(), message, receiver, groupId);
    }

    /** Sends a message from any account, as the SDK does for the login user; the backend uses it for its own notices. */
    public synchronized V2TIMMessage sendMessageAs(String senderId, V2TIMMessage message, String receiver, String groupId) {
        Account sender = account(senderId);
        if (message == null || message.status != V2TIMMessage.V2TIM_MSG_STATUS_SENDING) {
            throw new IMException(ERR_INVALID_PARAMETERS, "create a new message to send");
        }
        List<String> recipients;
        if (groupId != null && !groupId.isEmpty()) {
            Group group = group(groupId);
            Member member = member(group, senderId);
            if (member.muteUntil > now()) {
                throw new IMException(ERR_MEMBER_MUTED, "muted in " + groupId);
            }
            message.groupID = groupId;
            recipients = new ArrayList<>(group.members.keySet());
        } else {
            Account peer = account(receiver);
            if (peer.blackList.contains(senderId)) {
                throw new IMException(ERR_IN_BLACKLIST, "the peer has blocked this user");
            }
            message.receiver = receiver;
            recipients = new ArrayList<>(new LinkedHashSet<>(java.util.Arrays.asList(senderId, receiver)));
        }
        message.sender = senderId;
        message.nickName = sender.nickName;
        message.faceUrl = sender.faceUrl;
        message.timestamp = now();
        message.seq = ++seq;
        // Message IDs are msg- plus a sequence number that conversation order keys also draw from,
        // so the numbers have gaps. In a fresh store, the first message to a new peer takes seq 1,
        // show() then takes 2 and 3 for the two new conversations, and the next message becomes
        // msg-4. The IM SDK generates its own message IDs, which are not in this msg- form.
        message.msgID = "msg-" + message.seq;
        message.status = V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC;
        chats.computeIfAbsent(chatKey(message), k -> new ArrayList<>()).add(message);
        messages.put(message.msgID, message);
        String loginUser = this.loginUser;
        for (String userId : recipients) {
            Account account = account(userId);
            String conversationId = message.groupID != null ? groupConversationId(groupId)
                    : c2cConversationId(userId.equals(senderId) ? receiver : senderId);
            boolean isNew = show(account, conversationId);
            account.conversations.get(conversationId).orderKey = message.seq;
            if (userId.equals(loginUser)) {
                if (!userId.equals(senderId)
                        && account.conversations.get(conversationId).recvOpt != V2TIMMessage.V2TIM_NOT_RECEIVE_MESSAGE) {
                    for (V2TIMAdvancedMsgListener l : messageListeners) {
                        post(() -> l.onRecvNewMessage(message));
                    }
                }
                notifyConversation(conversationId, isNew);
            }
        }
        return message;
    }

    private V2TIMMessage message(V2TIMMessage message) {
        V2TIMMessage held = message == null || message.msgID == null ? null : messages.get(message.msgID);
        if (held == null) {
            throw new IMException(ERR_MESSAGE_NOT_FOUND, "unknown message");
        }
        return held;
    }

    List<V2TIMMessage> history(String conversationId, int count, V2TIMMessage lastMsg) {
        Account me = me();
        if (conversationId.startsWith("c2c_")) {
            account(conversationId.substring(4));
        } else {
            group(conversationId.substring(6));
        }
        Conv conv = me.conversations.get(conversationId);
        long cleared = conv == null ? 0 : conv.clearedSeq;
        long before = lastMsg == null ? Long.MAX_VALUE : message(lastMsg).seq;
        List<V2TIMMessage> list = chat(chatKey(me.userId, conversationId));
        List<V2TIMMessage> result = new ArrayList<>();
        for (int i = list.size() - 1; i >= 0 && result.size() < count; i--) {
            V2TIMMessage message = list.get(i);
            if (message.seq < before && message.seq > cleared) {
                result.add(message);
            }
        }
        return result;
    }

    void revoke(V2TIMMessage message) {
        V2TIMMessage held = message(message);
        String me = self();
        boolean manager = held.groupID != null && groups.containsKey(held.groupID)
                && roleOf(groups.get(held.groupID), me) > Math.max(roleOf(groups.get(held.groupID), held.sender), V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_MEMBER);
        if (!held.sender.equals(me) && !manager) {
            throw new IMException(ERR_NO_PERMISSION, "only the sender or a group manager may revoke");
        }
        held.status = V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED;
        message.status = held.status;
        notifyConversation(held.groupID != null ? groupConversationId(held.groupID) : c2cConversationId(held.getUserID()), false);
    }

    boolean isRead(V2TIMMessage message) {
        synchronized (this) {
            String me = loginUser;
            Account account = me == null ? null : accounts.get(me);
            if (account == null) {
                return false;
            }
            String conversationId = message.groupID != null ? groupConversationId(message.groupID) : c2cConversationId(message.sender);
            Conv conv = account.conversations.get(conversationId);
            return conv != null && conv.readSeq >= message.seq;
        }
    }

    // ---- conversations

    private Conv conv(Account account, String conversationId) {
        return account.conversations.computeIfAbsent(conversationId, Conv::new);
    }

    /** Makes the conversation appear in the user's list; true when it was not there. */
    private boolean show(Account account, String conversationId) {
        Conv conv = conv(account, conversationId);
        boolean isNew = !conv.shown;
        if (isNew) {
            conv.shown = true;
            conv.orderKey = ++seq;
        }
        return isNew;
    }

    private Conv shownConv(String conversationId) {
        Conv conv = conversationId == null ? null : me().conversations.get(conversationId);
        if (conv == null || !conv.shown) {
            throw new IMException(ERR_INVALID_PARAMETERS, "unknown conversation: " + conversationId);
        }
        return conv;
    }

    private int unread(Account account, Conv conv) {
        int count = 0;
        for (V2TIMMessage message : chat(chatKey(account.userId, conv.id))) {
            if (message.seq > Math.max(conv.readSeq, conv.clearedSeq) && !message.sender.equals(account.userId)
                    && message.status != V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED) {
                count++;
            }
        }
        return count;
    }

    V2TIMConversation conversation(Account account, Conv conv) {
        V2TIMConversation c = new V2TIMConversation();
        c.conversationID = conv.id;
        if (conv.id.startsWith("c2c_")) {
            c.type = V2TIMConversation.V2TIM_C2C;
            c.userID = conv.id.substring(4);
            Account peer = accounts.get(c.userID);
            c.showName = peer == null || peer.nickName == null || peer.nickName.isEmpty() ? c.userID : peer.nickName;
            c.faceUrl = peer == null ? null : peer.faceUrl;
        } else {
            c.type = V2TIMConversation.V2TIM_GROUP;
            c.groupID = conv.id.substring(6);
            Group group = groups.get(c.groupID);
            c.showName = group == null || group.name == null || group.name.isEmpty() ? c.groupID : group.name;
            c.faceUrl = group == null ? null : group.faceUrl;
            c.groupType = group == null ? null : group.groupType;
        }
        c.unreadCount = unread(account, conv);
        c.pinned = conv.pinned;
        c.recvOpt = conv.recvOpt;
        c.orderKey = conv.orderKey;
        List<V2TIMMessage> list = chat(chatKey(account.userId, conv.id));
        V2TIMMessage last = list.isEmpty() ? null : list.get(list.size() - 1);
        c.lastMessage = last != null && last.seq > conv.clearedSeq ? last : null;
        c.conversationGroupList = new ArrayList<>(conv.groups);
        return c;
    }

    private long totalUnread(Account account) {
        long total = 0;
        for (Conv conv : account.conversations.values()) {
            if (conv.shown && conv.recvOpt == V2TIMMessage.V2TIM_RECEIVE_MESSAGE) {
                total += unread(account, conv);
            }
        }
        return total;
    }

    private void notifyConversation(String conversationId, boolean isNew) {
        Account account = accounts.get(loginUser);
        Conv conv = account == null ? null : account.conversations.get(conversationId);
        if (conv == null) {
            return;
        }
        List<V2TIMConversation> changed = Collections.singletonList(conversation(account, conv));
        long total = totalUnread(account);
        for (V2TIMConversationListener l : conversationListeners) {
            post(() -> {
                if (isNew) {
                    l.onNewConversation(changed);
                } else {
                    l.onConversationChanged(changed);
                }
                l.onTotalUnreadMessageCountChanged(total);
            });
        }
    }

    V2TIMConversationResult conversationList(V2TIMConversationListFilter filter, long nextSeq, int count) {
        Account me = me();
        List<Conv> list = new ArrayList<>();
        for (Conv conv : me.conversations.values()) {
            if (conv.shown && matches(me, conv, filter)) {
                list.add(conv);
            }
        }
        list.sort((a, b) -> a.pinned != b.pinned ? (a.pinned ? -1 : 1) : Long.compare(b.orderKey, a.orderKey));
        List<V2TIMConversation> page = new ArrayList<>();
        int from = (int) Math.min(Math.max(nextSeq, 0), list.size());
        int to = Math.min(list.size(), from + Math.max(count, 0));
        for (Conv conv : list.subList(from, to)) {
            page.add(conversation(me, conv));
        }
        return new V2TIMConversationResult(page, to, to >= list.size());
    }

    private boolean matches(Account account, Conv conv, V2TIMConversationListFilter filter) {
        if (filter == null) {
            return true;
        }
        boolean c2c = conv.id.startsWith("c2c_");
        if (filter.getConversationType() == V2TIMConversation.V2TIM_C2C && !c2c
                || filter.getConversationType() == V2TIMConversation.V2TIM_GROUP && c2c) {
            return false;
        }
        String group = filter.getConversationGroup();
        if (group != null && !group.isEmpty() && !conv.groups.contains(group)) {
            return false;
        }
        if (filter.getHasUnreadCount() && unread(account, conv) == 0) {
            return false;
        }
        // The engine keeps no @ mentions and no conversation marks.
        return !filter.getHasGroupAtInfo() && filter.getMarkType() == 0;
    }

    V2TIMConversation conversation(String conversationId) {
        return conversation(me(), shownConv(conversationId));
    }

    void pinConversation(String conversationId, boolean pinned) {
        shownConv(conversationId).pinned = pinned;
        notifyConversation(conversationId, false);
    }

    void deleteConversation(String conversationId) {
        Conv conv = shownConv(conversationId);
        conv.shown = false;
        conv.clearedSeq = lastSeq(chatKey(loginUser, conversationId));
        List<String> deleted = Collections.singletonList(conversationId);
        for (V2TIMConversationListener l : conversationListeners) {
            post(() -> l.onConversationDeleted(deleted));
        }
    }

    long totalUnreadCount() {
        return totalUnread(me());
    }

    private String checkedConversationId(String userId, String groupId) {
        if (groupId != null) {
            member(group(groupId), self());
            return groupConversationId(groupId);
        }
        account(userId);
        return c2cConversationId(userId);
    }

    void markRead(String userId, String groupId) {
        String conversationId = checkedConversationId(userId, groupId);
        conv(me(), conversationId).readSeq = lastSeq(chatKey(loginUser, conversationId));
        notifyConversation(conversationId, false);
    }

    void clearHistory(String userId, String groupId) {
        String conversationId = checkedConversationId(userId, groupId);
        Conv conv = conv(me(), conversationId);
        conv.clearedSeq = lastSeq(chatKey(loginUser, conversationId));
        notifyConversation(conversationId, false);
    }

    void setReceiveOpt(List<String> userIds, String groupId, int opt) {
        if (groupId != null) {
            conv(me(), checkedConversationId(null, groupId)).recvOpt = opt;
            notifyConversation(groupConversationId(groupId), false);
            return;
        }
        for (String userId : userIds) {
            conv(me(), checkedConversationId(userId, null)).recvOpt = opt;
            notifyConversation(c2cConversationId(userId), false);
        }
    }

    List<V2TIMReceiveMessageOptInfo> c2cReceiveOpt(List<String> userIds) {
        Account me = me();
        List<V2TIMReceiveMessageOptInfo> result = new ArrayList<>();
        for (String userId : userIds) {
            Conv conv = me.conversations.get(checkedConversationId(userId, null));
            result.add(new V2TIMReceiveMessageOptInfo(userId, conv == null ? V2TIMMessage.V2TIM_RECEIVE_MESSAGE : conv.recvOpt));
        }
        return result;
    }

    // ---- conversation groups

    private List<V2TIMConversationOperationResult> moveConversations(Account me, String groupName, List<String> conversationIds,
                                                                     boolean add, List<V2TIMConversation> moved) {
        List<V2TIMConversationOperationResult> result = new ArrayList<>();
        for (String conversationId : conversationIds) {
            Conv conv = me.conversations.get(conversationId);
            if (conv == null || !conv.shown) {
                result.add(new V2TIMConversationOperationResult(conversationId, ERR_INVALID_PARAMETERS, "unknown conversation"));
                continue;
            }
            if (add) {
                conv.groups.add(groupName);
            } else {
                conv.groups.remove(groupName);
            }
            moved.add(conversation(me, conv));
            result.add(new V2TIMConversationOperationResult(conversationId, 0, ""));
        }
        return result;
    }

    private void requireConversationGroup(Account me, String groupName) {
        if (!me.conversationGroups.contains(groupName)) {
            throw new IMException(ERR_INVALID_PARAMETERS, "unknown conversation group: " + groupName);
        }
    }

    List<V2TIMConversationOperationResult> createConversationGroup(String groupName, List<String> conversationIds) {
        Account me = me();
        if (groupName == null || groupName.isEmpty() || me.conversationGroups.contains(groupName)) {
            throw new IMException(ERR_INVALID_PARAMETERS, "conversation group name is empty or in use");
        }
        me.conversationGroups.add(groupName);
        List<V2TIMConversation> moved = new ArrayList<>();
        List<V2TIMConversationOperationResult> result = moveConversations(me, groupName, conversationIds, true, moved);
        for (V2TIMConversationListener l : conversationListeners) {
            post(() -> l.onConversationGroupCreated(groupName, moved));
        }
        return result;
    }

    List<String> conversationGroups() {
        return new ArrayList<>(me().conversationGroups);
    }

    void deleteConversationGroup(String groupName) {
        Account me = me();
        requireConversationGroup(me, groupName);
        me.conversationGroups.remove(groupName);
        for (Conv conv : me.conversations.values()) {
            conv.groups.remove(groupName);
        }
        for (V2TIMConversationListener l : conversationListeners) {
            post(() -> l.onConversationGroupDeleted(groupName));
        }
    }

    void renameConversationGroup(String oldName, String newName) {
        Account me = me();
        requireConversationGroup(me, oldName);
        if (newName == null || newName.isEmpty() || me.conversationGroups.contains(newName)) {
            throw new IMException(ERR_INVALID_PARAMETERS, "conversation group name is empty or in use");
        }
        List<String> names = new ArrayList<>(me.conversationGroups);
        names.set(names.indexOf(oldName), newName);
        me.conversationGroups.clear();
        me.conversationGroups.addAll(names);
        for (Conv conv : me.conversations.values()) {
            if (conv.groups.remove(oldName)) {
                conv.groups.add(newName);
            }
        }
        for (V2TIMConversationListener l : conversationListeners) {
            post(() -> l.onConversationGroupNameChanged(oldName, newName));
        }
    }

    List<V2TIMConversationOperationResult> moveToConversationGroup(String groupName, List<String> conversationIds, boolean add) {
        Account me = me();
        requireConversationGroup(me, groupName);
        List<V2TIMConversation> moved = new ArrayList<>();
        List<V2TIMConversationOperationResult> result = moveConversations(me, groupName, conversationIds, add, moved);
        for (V2TIMConversationListener l : conversationListeners) {
            post(() -> {
                if (add) {
                    l.onConversationsAddedToGroup(groupName, moved);
                } else {
                    l.onConversationsDeletedFromGroup(groupName, moved);
                }
            });
        }
        return result;
    }

    // ---- lookups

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

    // ---- official accounts

    /** Creates or updates an official account (the app's backend does this when a user creates or edits one). */
    public synchronized void putOfficialAccount(String id, String ownerUserId, String name, String introduction,
                                                String faceUrl, String organization, String customData) {
        V2TIMOfficialAccountInfo info = officialAccounts.get(id);
        if (info == null) {
            info = new V2TIMOfficialAccountInfo();
            info.officialAccountID = id;
            info.createTime = now();
            officialAccounts.put(id, info);
            officialSubscribers.put(id, new LinkedHashMap<>());
        }
        info.ownerUserID = ownerUserId;
        info.officialAccountName = name;
        info.introduction = introduction;
        info.faceUrl = faceUrl;
        info.organization = organization;
        info.customData = customData;
        // the account is a one-to-one peer: its notices come from its ID
        registerAccount(id, name, faceUrl);
    }

    /** The users who follow the account (the backend's notices go to them). */
    public synchronized List<String> officialSubscribers(String id) {
        return new ArrayList<>(officialSubscribers.getOrDefault(id, Collections.emptyMap()).keySet());
    }

    /** The named accounts, or with no names those the logged-in user follows; each as the user sees it. */
    List<V2TIMOfficialAccountInfoResult> officialAccountsInfo(List<String> ids) {
        Account me = me();
        List<String> wanted = new ArrayList<>();
        if (ids == null || ids.isEmpty()) {
            for (Map.Entry<String, Map<String, Long>> e : officialSubscribers.entrySet()) {
                if (e.getValue().containsKey(me.userId)) {
                    wanted.add(e.getKey());
                }
            }
        } else {
            wanted.addAll(ids);
        }
        List<V2TIMOfficialAccountInfoResult> result = new ArrayList<>();
        for (String id : wanted) {
            V2TIMOfficialAccountInfoResult r = new V2TIMOfficialAccountInfoResult();
            V2TIMOfficialAccountInfo info = officialAccounts.get(id);
            if (info == null) {
                r.resultCode = ERR_USER_NOT_FOUND;
                r.resultInfo = "official account not found";
            } else {
                Map<String, Long> subscribers = officialSubscribers.get(id);
                V2TIMOfficialAccountInfo copy = new V2TIMOfficialAccountInfo();
                copy.officialAccountID = info.officialAccountID;
                copy.ownerUserID = info.ownerUserID;
                copy.officialAccountName = info.officialAccountName;
                copy.introduction = info.introduction;
                copy.faceUrl = info.faceUrl;
                copy.organization = info.organization;
                copy.customData = info.customData;
                copy.createTime = info.createTime;
                copy.subscriberCount = subscribers.size();
                Long since = subscribers.get(me.userId);
                copy.subscribeTime = since == null ? 0 : since;
                r.officialAccountInfo = copy;
            }
            result.add(r);
        }
        return result;
    }

    void subscribeOfficialAccount(String id, boolean subscribe) {
        subscribeOfficialAccount(me().userId, id, subscribe);
    }

    /** Follows or unfollows the account for the user (the backend's follow does it for its signed-in user). */
    public synchronized void subscribeOfficialAccount(String userId, String id, boolean subscribe) {
        Map<String, Long> subscribers = officialSubscribers.get(id);
        if (subscribers == null) {
            throw new IMException(ERR_USER_NOT_FOUND, "official account not found");
        }
        if (subscribe) {
            subscribers.putIfAbsent(userId, now());
        } else {
            subscribers.remove(userId);
        }
    }
}
