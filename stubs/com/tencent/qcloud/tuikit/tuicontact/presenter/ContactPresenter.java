// Stand-in for the contact core's ContactPresenter (tuicontact, not served): loads the friend list, the
// blacklist or the joined groups from the IM engine, reloads them when the engine reports a change, and
// sends a group's tip message.
package com.tencent.qcloud.tuikit.tuicontact.presenter;

import com.tencent.imsdk.v2.V2TIMFriendApplication;
import com.tencent.imsdk.v2.V2TIMFriendApplicationResult;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMFriendOperationResult;
import com.tencent.imsdk.v2.V2TIMFriendshipListener;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuikit.tuicontact.TUIContactConstants;
import com.tencent.qcloud.tuikit.tuicontact.bean.ContactItemBean;
import com.tencent.qcloud.tuikit.tuicontact.interfaces.IContactListView;
import com.tencent.qcloud.tuikit.tuicontact.util.TUIContactLog;

import java.util.ArrayList;
import java.util.List;

public class ContactPresenter {
    private static final String TAG = "ContactPresenter";

    private IContactListView contactListView;
    private int dataSourceType = TUIContactConstants.DATA_TYPE_FRIEND;
    private final List<ContactItemBean> dataSource = new ArrayList<>();
    private V2TIMFriendshipListener friendshipListener;

    public void setContactListView(IContactListView contactListView) {
        this.contactListView = contactListView;
    }

    public List<ContactItemBean> getDataSource() {
        return dataSource;
    }

    public void setFriendListListener() {
        addListener();
    }

    public void setBlackListListener() {
        addListener();
    }

    private void addListener() {
        if (friendshipListener != null) {
            return;
        }
        friendshipListener = new V2TIMFriendshipListener() {
            @Override
            public void onFriendApplicationListAdded(List<V2TIMFriendApplication> applicationList) {
                notifyApplicationChanged();
            }

            @Override
            public void onFriendApplicationListDeleted(List<String> userIDList) {
                notifyApplicationChanged();
            }

            @Override
            public void onFriendApplicationListRead() {
                notifyApplicationChanged();
            }

            @Override
            public void onFriendListAdded(List<V2TIMFriendInfo> users) {
                reload(TUIContactConstants.DATA_TYPE_FRIEND);
            }

            @Override
            public void onFriendListDeleted(List<String> userList) {
                reload(TUIContactConstants.DATA_TYPE_FRIEND);
            }

            @Override
            public void onBlackListAdded(List<V2TIMFriendInfo> infoList) {
                reload(TUIContactConstants.DATA_TYPE_BLACK_LIST);
            }

            @Override
            public void onBlackListDeleted(List<String> userList) {
                reload(TUIContactConstants.DATA_TYPE_BLACK_LIST);
            }
        };
        V2TIMManager.getFriendshipManager().addFriendListener(friendshipListener);
    }

    public void removeListener() {
        if (friendshipListener != null) {
            V2TIMManager.getFriendshipManager().removeFriendListener(friendshipListener);
            friendshipListener = null;
        }
    }

    private void notifyApplicationChanged() {
        if (contactListView != null) {
            contactListView.onFriendApplicationChanged();
        }
    }

    private void reload(int changedType) {
        if (changedType == dataSourceType) {
            loadDataSource(dataSourceType);
        }
    }

    public void loadDataSource(int dataSourceType) {
        this.dataSourceType = dataSourceType;
        if (dataSourceType == TUIContactConstants.DATA_TYPE_BLACK_LIST) {
            V2TIMManager.getFriendshipManager().getBlackList(new V2TIMValueCallback<List<V2TIMFriendInfo>>() {
                @Override
                public void onSuccess(List<V2TIMFriendInfo> v2TIMFriendInfos) {
                    List<ContactItemBean> beans = new ArrayList<>();
                    for (V2TIMFriendInfo info : v2TIMFriendInfos) {
                        ContactItemBean bean = new ContactItemBean().covertTIMFriend(info);
                        bean.setBlackList(true);
                        beans.add(bean);
                    }
                    onDataLoaded(beans);
                }

                @Override
                public void onError(int code, String desc) {
                    TUIContactLog.e(TAG, "getBlackList " + code + " " + desc);
                }
            });
        } else if (dataSourceType == TUIContactConstants.DATA_TYPE_GROUP) {
            V2TIMManager.getGroupManager().getJoinedGroupList(new V2TIMValueCallback<List<V2TIMGroupInfo>>() {
                @Override
                public void onSuccess(List<V2TIMGroupInfo> groupInfos) {
                    List<ContactItemBean> beans = new ArrayList<>();
                    for (V2TIMGroupInfo info : groupInfos) {
                        ContactItemBean bean = new ContactItemBean(info.getGroupID());
                        bean.setNickName(info.getGroupName());
                        bean.setAvatarUrl(info.getFaceUrl());
                        bean.setGroup(true);
                        beans.add(bean);
                    }
                    onDataLoaded(beans);
                }

                @Override
                public void onError(int code, String desc) {
                    TUIContactLog.e(TAG, "getJoinedGroupList " + code + " " + desc);
                }
            });
        } else {
            V2TIMManager.getFriendshipManager().getFriendList(new V2TIMValueCallback<List<V2TIMFriendInfo>>() {
                @Override
                public void onSuccess(List<V2TIMFriendInfo> v2TIMFriendInfos) {
                    List<ContactItemBean> beans = new ArrayList<>();
                    for (V2TIMFriendInfo info : v2TIMFriendInfos) {
                        ContactItemBean bean = new ContactItemBean().covertTIMFriend(info);
                        bean.setFriend(true);
                        beans.add(bean);
                    }
                    onDataLoaded(beans);
                }

                @Override
                public void onError(int code, String desc) {
                    TUIContactLog.e(TAG, "getFriendList " + code + " " + desc);
                }
            });
        }
    }

    private void onDataLoaded(List<ContactItemBean> beans) {
        dataSource.clear();
        dataSource.addAll(beans);
        if (contactListView != null) {
            contactListView.onDataSourceChanged(new ArrayList<>(dataSource));
        }
    }

    public void getFriendApplicationUnreadCount(IUIKitCallback<Integer> callback) {
        V2TIMManager.getFriendshipManager().getFriendApplicationList(new V2TIMValueCallback<V2TIMFriendApplicationResult>() {
            @Override
            public void onSuccess(V2TIMFriendApplicationResult result) {
                if (callback != null) {
                    callback.onSuccess(result.getUnreadCount());
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (callback != null) {
                    callback.onError(TAG, code, desc);
                }
            }
        });
    }

    public void deleteFromBlackList(List<String> idList) {
        V2TIMManager.getFriendshipManager().deleteFromBlackList(idList, new V2TIMValueCallback<List<V2TIMFriendOperationResult>>() {
            @Override
            public void onSuccess(List<V2TIMFriendOperationResult> results) {
                reload(TUIContactConstants.DATA_TYPE_BLACK_LIST);
            }

            @Override
            public void onError(int code, String desc) {
                TUIContactLog.e(TAG, "deleteFromBlackList " + code + " " + desc);
            }
        });
    }

    public void sendCustomGroupTipsMessage(String groupId, String data, IUIKitCallback<String> callback) {
        V2TIMMessage message = V2TIMManager.getMessageManager().createCustomMessage(data.getBytes());
        V2TIMManager.getMessageManager().sendMessage(message, null, groupId, V2TIMMessage.V2TIM_PRIORITY_DEFAULT,
                false, null, new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onSuccess(V2TIMMessage v2TIMMessage) {
                        if (callback != null) {
                            callback.onSuccess(groupId);
                        }
                    }

                    @Override
                    public void onError(int code, String desc) {
                        if (callback != null) {
                            callback.onError(TAG, code, desc);
                        }
                    }
                });
    }
}
