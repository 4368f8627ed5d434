// Stand-in for the contact core's FriendProfilePresenter (tuicontact, not served): reads a user's profile,
// friendship and blacklist state from the IM engine and runs the profile page's friend, blacklist, group
// application, pin and do-not-disturb operations on it.
package com.tencent.qcloud.tuikit.tuicontact.presenter;

import android.text.TextUtils;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMFriendApplication;
import com.tencent.imsdk.v2.V2TIMFriendApplicationResult;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMFriendshipManager;
import com.tencent.imsdk.v2.V2TIMFriendOperationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMReceiveMessageOptInfo;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuikit.tuicontact.bean.ContactGroupApplyInfo;
import com.tencent.qcloud.tuikit.tuicontact.bean.ContactItemBean;
import com.tencent.qcloud.tuikit.tuicontact.bean.FriendApplicationBean;
import com.tencent.qcloud.tuikit.tuicontact.interfaces.IFriendProfileLayout;
import com.tencent.qcloud.tuikit.tuicontact.util.TUIContactLog;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FriendProfilePresenter {
    private static final String TAG = "FriendProfilePresenter";
    private static final String C2C_PREFIX = "c2c_";

    private IFriendProfileLayout friendProfileLayout;
    private final Set<String> pinnedConversations = new HashSet<>();

    public void setFriendProfileLayout(IFriendProfileLayout friendProfileLayout) {
        this.friendProfileLayout = friendProfileLayout;
    }

    private static void success(IUIKitCallback callback, Object data) {
        if (callback != null) {
            callback.onSuccess(data);
        }
    }

    private static void error(IUIKitCallback<?> callback, int code, String desc) {
        if (callback != null) {
            callback.onError(TAG, code, desc);
        }
    }

    private static V2TIMCallback imCallback(IUIKitCallback<Void> callback) {
        return new V2TIMCallback() {
            @Override
            public void onSuccess() {
                success(callback, null);
            }

            @Override
            public void onError(int code, String desc) {
                error(callback, code, desc);
            }
        };
    }

    public void getUsersInfo(String id, ContactItemBean bean) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        List<String> ids = Collections.singletonList(id);
        V2TIMManager.getInstance().getUsersInfo(ids, new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
            @Override
            public void onSuccess(List<V2TIMUserFullInfo> infos) {
                if (!infos.isEmpty()) {
                    bean.covertTIMUserFullInfo(infos.get(0));
                }
                bean.setId(id);
                loadRelation(id, bean);
            }

            @Override
            public void onError(int code, String desc) {
                TUIContactLog.e(TAG, "getUsersInfo " + code + " " + desc);
            }
        });
    }

    private void loadRelation(String id, ContactItemBean bean) {
        V2TIMManager.getFriendshipManager().getFriendList(new V2TIMValueCallback<List<V2TIMFriendInfo>>() {
            @Override
            public void onSuccess(List<V2TIMFriendInfo> friends) {
                bean.setFriend(false);
                for (V2TIMFriendInfo friend : friends) {
                    if (TextUtils.equals(id, friend.getUserID())) {
                        bean.setFriend(true);
                    }
                }
                loadBlackAndPin(id, bean);
            }

            @Override
            public void onError(int code, String desc) {
                loadBlackAndPin(id, bean);
            }
        });
    }

    private void loadBlackAndPin(String id, ContactItemBean bean) {
        V2TIMManager.getFriendshipManager().getBlackList(new V2TIMValueCallback<List<V2TIMFriendInfo>>() {
            @Override
            public void onSuccess(List<V2TIMFriendInfo> infos) {
                bean.setBlackList(false);
                for (V2TIMFriendInfo info : infos) {
                    if (TextUtils.equals(id, info.getUserID())) {
                        bean.setBlackList(true);
                    }
                }
                loadPinned(id, bean);
            }

            @Override
            public void onError(int code, String desc) {
                loadPinned(id, bean);
            }
        });
    }

    private void loadPinned(String id, ContactItemBean bean) {
        V2TIMManager.getConversationManager().getConversation(C2C_PREFIX + id, new V2TIMValueCallback<V2TIMConversation>() {
            @Override
            public void onSuccess(V2TIMConversation conversation) {
                if (conversation != null && conversation.isPinned()) {
                    pinnedConversations.add(id);
                } else {
                    pinnedConversations.remove(id);
                }
                showProfile(bean);
            }

            @Override
            public void onError(int code, String desc) {
                showProfile(bean);
            }
        });
    }

    private void showProfile(ContactItemBean bean) {
        if (friendProfileLayout != null) {
            friendProfileLayout.onDataSourceChanged(bean);
        }
    }

    private void findApplication(FriendApplicationBean bean, V2TIMValueCallback<V2TIMFriendApplication> callback) {
        if (bean.getFriendApplication() != null) {
            callback.onSuccess(bean.getFriendApplication());
            return;
        }
        V2TIMManager.getFriendshipManager().getFriendApplicationList(new V2TIMValueCallback<V2TIMFriendApplicationResult>() {
            @Override
            public void onSuccess(V2TIMFriendApplicationResult result) {
                for (V2TIMFriendApplication application : result.getFriendApplicationList()) {
                    if (TextUtils.equals(application.getUserID(), bean.getUserId())) {
                        callback.onSuccess(application);
                        return;
                    }
                }
                callback.onError(-1, "no application");
            }

            @Override
            public void onError(int code, String desc) {
                callback.onError(code, desc);
            }
        });
    }

    private static V2TIMValueCallback<V2TIMFriendOperationResult> operationCallback(IUIKitCallback<Void> callback) {
        return new V2TIMValueCallback<V2TIMFriendOperationResult>() {
            @Override
            public void onSuccess(V2TIMFriendOperationResult result) {
                if (result.getResultCode() == 0) {
                    success(callback, null);
                } else {
                    error(callback, result.getResultCode(), result.getResultInfo());
                }
            }

            @Override
            public void onError(int code, String desc) {
                error(callback, code, desc);
            }
        };
    }

    public void acceptFriendApplication(FriendApplicationBean bean, int responseType, IUIKitCallback<Void> callback) {
        findApplication(bean, new V2TIMValueCallback<V2TIMFriendApplication>() {
            @Override
            public void onSuccess(V2TIMFriendApplication application) {
                V2TIMManager.getFriendshipManager().acceptFriendApplication(application, responseType, operationCallback(callback));
            }

            @Override
            public void onError(int code, String desc) {
                error(callback, code, desc);
            }
        });
    }

    public void refuseFriendApplication(FriendApplicationBean bean, IUIKitCallback<Void> callback) {
        findApplication(bean, new V2TIMValueCallback<V2TIMFriendApplication>() {
            @Override
            public void onSuccess(V2TIMFriendApplication application) {
                V2TIMManager.getFriendshipManager().refuseFriendApplication(application, operationCallback(callback));
            }

            @Override
            public void onError(int code, String desc) {
                error(callback, code, desc);
            }
        });
    }

    public void acceptJoinGroupApply(ContactGroupApplyInfo info, IUIKitCallback<Void> callback) {
        if (info == null || info.getTimGroupApplication() == null) {
            error(callback, -1, "no application");
            return;
        }
        V2TIMManager.getGroupManager().acceptGroupApplication(info.getTimGroupApplication(), "", imCallback(callback));
    }

    public void refuseJoinGroupApply(ContactGroupApplyInfo info, String reason, IUIKitCallback<Void> callback) {
        if (info == null || info.getTimGroupApplication() == null) {
            error(callback, -1, "no application");
            return;
        }
        V2TIMManager.getGroupManager().refuseGroupApplication(info.getTimGroupApplication(), reason, imCallback(callback));
    }

    public void joinGroup(String groupId, String message, IUIKitCallback<Void> callback) {
        V2TIMManager.getInstance().joinGroup(groupId, message, imCallback(callback));
    }

    public void addToBlackList(List<String> idList) {
        V2TIMManager.getFriendshipManager().addToBlackList(idList, new V2TIMValueCallback<List<V2TIMFriendOperationResult>>() {
            @Override
            public void onSuccess(List<V2TIMFriendOperationResult> results) {
                TUIContactLog.i(TAG, "addToBlackList done");
            }

            @Override
            public void onError(int code, String desc) {
                TUIContactLog.e(TAG, "addToBlackList " + code + " " + desc);
            }
        });
    }

    public void deleteFromBlackList(List<String> idList) {
        V2TIMManager.getFriendshipManager().deleteFromBlackList(idList, new V2TIMValueCallback<List<V2TIMFriendOperationResult>>() {
            @Override
            public void onSuccess(List<V2TIMFriendOperationResult> results) {
                TUIContactLog.i(TAG, "deleteFromBlackList done");
            }

            @Override
            public void onError(int code, String desc) {
                TUIContactLog.e(TAG, "deleteFromBlackList " + code + " " + desc);
            }
        });
    }

    public void deleteFriend(List<String> idList, IUIKitCallback<Void> callback) {
        V2TIMManager.getFriendshipManager().deleteFromFriendList(idList, V2TIMFriendshipManager.V2TIM_FRIEND_TYPE_BOTH,
                new V2TIMValueCallback<List<V2TIMFriendOperationResult>>() {
                    @Override
                    public void onSuccess(List<V2TIMFriendOperationResult> results) {
                        success(callback, null);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        error(callback, code, desc);
                    }
                });
    }

    public boolean isTopConversation(String id) {
        return pinnedConversations.contains(id);
    }

    public void setConversationTop(String id, boolean isTop) {
        V2TIMManager.getConversationManager().pinConversation(C2C_PREFIX + id, isTop, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                if (isTop) {
                    pinnedConversations.add(id);
                } else {
                    pinnedConversations.remove(id);
                }
            }

            @Override
            public void onError(int code, String desc) {
                TUIContactLog.e(TAG, "pinConversation " + code + " " + desc);
            }
        });
    }

    public void setC2CReceiveMessageOpt(List<String> userIds, boolean notNotify) {
        int opt = notNotify ? V2TIMMessage.V2TIM_RECEIVE_NOT_NOTIFY_MESSAGE : V2TIMMessage.V2TIM_RECEIVE_MESSAGE;
        V2TIMManager.getMessageManager().setC2CReceiveMessageOpt(userIds, opt, new V2TIMCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String desc) {
                TUIContactLog.e(TAG, "setC2CReceiveMessageOpt " + code + " " + desc);
            }
        });
    }

    public void getC2CReceiveMessageOpt(List<String> userIds, IUIKitCallback<Boolean> callback) {
        V2TIMManager.getMessageManager().getC2CReceiveMessageOpt(userIds, new V2TIMValueCallback<List<V2TIMReceiveMessageOptInfo>>() {
            @Override
            public void onSuccess(List<V2TIMReceiveMessageOptInfo> infos) {
                boolean notNotify = !infos.isEmpty()
                        && infos.get(0).getC2CReceiveMessageOpt() == V2TIMMessage.V2TIM_RECEIVE_NOT_NOTIFY_MESSAGE;
                success(callback, notNotify);
            }

            @Override
            public void onError(int code, String desc) {
                error(callback, code, desc);
            }
        });
    }
}
