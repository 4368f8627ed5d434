// Stand-in for the conversation-group plugin's ConversationGroupPresenter (not served): creates, renames
// and deletes conversation groups and moves conversations in and out of them through the IM engine, loads
// a group's conversations, and passes the engine's group events on to the lists that show them.
package com.tencent.qcloud.tuikit.tuiconversationgroupplugin.presenter;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversationListFilter;
import com.tencent.imsdk.v2.V2TIMConversationOperationResult;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo;
import com.tencent.qcloud.tuikit.tuiconversationgroupplugin.TUIConversationGroupService;
import com.tencent.qcloud.tuikit.tuiconversationgroupplugin.classicui.widget.ContentAdapter;
import com.tencent.qcloud.tuikit.tuiconversationgroupplugin.classicui.widget.GroupSettingAdapter;
import com.tencent.qcloud.tuikit.tuiconversationgroupplugin.interfaces.ConversationGroupEventListener;
import com.tencent.qcloud.tuikit.tuiconversationgroupplugin.util.ConversationGroupUtils;

import java.util.ArrayList;
import java.util.List;

public class ConversationGroupPresenter {
    private static final String TAG = "ConversationGroupPresenter";
    private static final int PAGE_COUNT = 100;

    private ContentAdapter groupAdapter;
    private GroupSettingAdapter settingAdapter;
    private String groupName;
    private final List<ConversationInfo> loadedConversations = new ArrayList<>();
    private ConversationGroupEventListener eventListener;

    public void setGroupAdapter(ContentAdapter adapter) {
        this.groupAdapter = adapter;
    }

    public void setAdapter(GroupSettingAdapter adapter) {
        this.settingAdapter = adapter;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List<ConversationInfo> getLoadedConversations() {
        return loadedConversations;
    }

    public void setConversationListener() {
        eventListener = new ConversationGroupEventListener() {
            @Override
            public void onGroupCreated(String name, List<ConversationInfo> conversationInfos) {
                if (settingAdapter != null && settingAdapter.listener != null) {
                    settingAdapter.listener.onGroupAdded(name);
                }
            }

            @Override
            public void onGroupDeleted(String name) {
                if (settingAdapter != null && settingAdapter.listener != null) {
                    settingAdapter.listener.onGroupDeleted(name);
                }
            }

            @Override
            public void onGroupNameChanged(String oldName, String newName) {
                if (settingAdapter != null) {
                    settingAdapter.onGroupRenamed(oldName, newName);
                }
                if (groupAdapter != null) {
                    groupAdapter.onGroupRenamed(oldName, newName);
                }
            }

            @Override
            public void onConversationsAddedToGroup(String name, List<ConversationInfo> conversationInfos) {
                if (groupAdapter != null) {
                    groupAdapter.onConversationsAdded(name, conversationInfos);
                }
                if (settingAdapter != null) {
                    settingAdapter.onConversationsUpdated(name, conversationInfos);
                }
            }

            @Override
            public void onConversationsDeletedFromGroup(String name, List<ConversationInfo> conversationInfos) {
                if (groupAdapter != null) {
                    groupAdapter.onConversationsRemoved(name, conversationInfos);
                }
                if (settingAdapter != null) {
                    settingAdapter.onConversationsUpdated(name, conversationInfos);
                }
            }

            @Override
            public void onGroupUnreadMessageCountChanged(V2TIMConversationListFilter filter, long totalUnreadCount) {
            }
        };
        TUIConversationGroupService service = TUIConversationGroupService.getInstance();
        if (service != null) {
            service.addConversationGroupEventListener(eventListener);
        }
    }

    public void destroy() {
        TUIConversationGroupService service = TUIConversationGroupService.getInstance();
        if (service != null && eventListener != null) {
            service.removeConversationGroupEventListener(eventListener);
        }
        eventListener = null;
    }

    public void loadConversations(long nextSeq, IUIKitCallback<List<ConversationInfo>> callback) {
        V2TIMConversationListFilter filter = ConversationGroupUtils.buildFilter(groupName);
        V2TIMManager.getConversationManager().getConversationListByFilter(filter, nextSeq, PAGE_COUNT,
                new V2TIMValueCallback<V2TIMConversationResult>() {
                    @Override
                    public void onSuccess(V2TIMConversationResult result) {
                        if (nextSeq == 0) {
                            loadedConversations.clear();
                        }
                        List<ConversationInfo> page = ConversationGroupUtils.convertConversations(result.getConversationList());
                        loadedConversations.addAll(page);
                        if (groupAdapter != null) {
                            groupAdapter.onDataSourceChanged(loadedConversations);
                        }
                        if (callback != null) {
                            callback.onSuccess(page);
                        }
                    }

                    @Override
                    public void onError(int code, String desc) {
                        ConversationGroupUtils.notifyError(callback, code, desc);
                    }
                });
    }

    private static V2TIMValueCallback<List<V2TIMConversationOperationResult>> operationCallback(
            IUIKitCallback<List<V2TIMConversationOperationResult>> callback) {
        return new V2TIMValueCallback<List<V2TIMConversationOperationResult>>() {
            @Override
            public void onSuccess(List<V2TIMConversationOperationResult> results) {
                if (callback != null) {
                    callback.onSuccess(results);
                }
            }

            @Override
            public void onError(int code, String desc) {
                ConversationGroupUtils.notifyError(callback, code, desc);
            }
        };
    }

    public void markConversations(String name, List<String> conversationIds,
                                  IUIKitCallback<List<V2TIMConversationOperationResult>> callback) {
        V2TIMManager.getConversationManager().createConversationGroup(name, conversationIds, operationCallback(callback));
    }

    public void addConversations(String name, List<String> conversationIds,
                                 IUIKitCallback<List<V2TIMConversationOperationResult>> callback) {
        V2TIMManager.getConversationManager().addConversationsToGroup(name, conversationIds, operationCallback(callback));
    }

    public void addConversationsToGroup(String name, List<String> conversationIds,
                                        IUIKitCallback<List<V2TIMConversationOperationResult>> callback) {
        addConversations(name, conversationIds, callback);
    }

    public void deleteConversationsFromGroup(String name, List<String> conversationIds,
                                             IUIKitCallback<List<V2TIMConversationOperationResult>> callback) {
        V2TIMManager.getConversationManager().deleteConversationsFromGroup(name, conversationIds, operationCallback(callback));
    }

    public void renameGroup(String oldName, String newName, IUIKitCallback callback) {
        V2TIMManager.getConversationManager().renameConversationGroup(oldName, newName, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onError(int code, String desc) {
                ConversationGroupUtils.notifyError(callback, code, desc);
            }
        });
    }

    public void deleteGroup(String name, IUIKitCallback callback) {
        V2TIMManager.getConversationManager().deleteConversationGroup(name, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onError(int code, String desc) {
                ConversationGroupUtils.notifyError(callback, code, desc);
            }
        });
    }
}
