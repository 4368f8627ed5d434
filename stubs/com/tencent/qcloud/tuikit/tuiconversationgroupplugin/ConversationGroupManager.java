// Stand-in for the conversation-group plugin's group list keeper (not served): the conversation groups in
// display order — the built-in filter groups (unread, @me, one-to-one, groups) and the user's groups from
// the IM engine — which of them are hidden, and each group's unread count.
package com.tencent.qcloud.tuikit.tuiconversationgroupplugin;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.imsdk.v2.V2TIMConversationListFilter;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.ServiceInitializer;
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationGroupBean;
import com.tencent.qcloud.tuikit.tuiconversationgroupplugin.util.ConversationGroupUtils;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class ConversationGroupManager {
    public static String allGroupName = "";
    public static String unreadGroupName = "";
    public static String groupAtInfoName = "";
    public static String c2cGroupName = "";
    public static String groupTypeName = "";

    private final List<String> groupOrder = new ArrayList<>();
    private final Set<String> hiddenGroups = new LinkedHashSet<>();
    private final List<ConversationGroupBean> groupBeans = new ArrayList<>();
    private boolean synced;

    static {
        loadNames();
    }

    private static boolean loadNames() {
        Context context = ServiceInitializer.getAppContext();
        if (context == null) {
            return false;
        }
        allGroupName = context.getString(R.string.conversation_group_all);
        unreadGroupName = context.getString(R.string.conversation_group_unread);
        groupAtInfoName = context.getString(R.string.conversation_group_at_me);
        c2cGroupName = context.getString(R.string.conversation_group_c2c);
        groupTypeName = context.getString(R.string.conversation_group_group);
        return true;
    }

    public ConversationGroupManager() {
        if (TextUtils.isEmpty(allGroupName)) {
            loadNames();
        }
        addDefaultGroups();
    }

    private void addDefaultGroups() {
        for (String name : new String[] {unreadGroupName, groupAtInfoName, c2cGroupName, groupTypeName}) {
            if (!TextUtils.isEmpty(name) && !groupOrder.contains(name)) {
                groupOrder.add(name);
                hiddenGroups.add(name);
            }
        }
    }

    public synchronized void reset() {
        clearGroups();
        reloadLocalizedNames();
        V2TIMManager.getConversationManager().getConversationGroupList(new V2TIMValueCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> names) {
                for (String name : names) {
                    addGroup(name, true);
                }
                synced = true;
            }

            @Override
            public void onError(int code, String desc) {
                synced = false;
            }
        });
    }

    public synchronized void addGroup(String name, boolean visible) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        if (!groupOrder.contains(name)) {
            groupOrder.add(name);
        }
        if (visible) {
            hiddenGroups.remove(name);
        } else {
            hiddenGroups.add(name);
        }
        rebuildBeans();
    }

    public synchronized void deleteGroup(String name) {
        groupOrder.remove(name);
        hiddenGroups.remove(name);
        rebuildBeans();
    }

    public synchronized void renameGroup(String oldName, String newName) {
        int index = groupOrder.indexOf(oldName);
        if (index < 0 || TextUtils.isEmpty(newName)) {
            return;
        }
        groupOrder.set(index, newName);
        if (hiddenGroups.remove(oldName)) {
            hiddenGroups.add(newName);
        }
        rebuildBeans();
    }

    /** The groups' display order as a JSON array of names; groups left out of it are hidden. */
    public synchronized void parseGroupsJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONArray array = new JSONArray(json);
            List<String> visible = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                visible.add(array.getString(i));
            }
            List<String> all = new ArrayList<>(visible);
            for (String name : groupOrder) {
                if (!all.contains(name)) {
                    all.add(name);
                }
            }
            groupOrder.clear();
            groupOrder.addAll(all);
            hiddenGroups.clear();
            for (String name : all) {
                if (!visible.contains(name)) {
                    hiddenGroups.add(name);
                }
            }
            rebuildBeans();
        } catch (Exception ignored) {
            // not a list of names: the order stays as it is
        }
    }

    public synchronized void reloadLocalizedNames() {
        String[] before = {unreadGroupName, groupAtInfoName, c2cGroupName, groupTypeName};
        if (!loadNames()) {
            return;
        }
        String[] after = {unreadGroupName, groupAtInfoName, c2cGroupName, groupTypeName};
        for (int i = 0; i < before.length; i++) {
            if (!TextUtils.isEmpty(before[i]) && !before[i].equals(after[i])) {
                renameGroup(before[i], after[i]);
            }
        }
        addDefaultGroups();
        rebuildBeans();
    }

    public synchronized List<String> getVisibleGroupNames() {
        List<String> result = new ArrayList<>();
        for (String name : groupOrder) {
            if (!hiddenGroups.contains(name)) {
                result.add(name);
            }
        }
        return result;
    }

    public synchronized List<String> getHiddenGroupNames() {
        return new ArrayList<>(hiddenGroups);
    }

    public synchronized List<ConversationGroupBean> getVisibleGroups() {
        List<ConversationGroupBean> result = new ArrayList<>();
        for (ConversationGroupBean bean : groupBeans) {
            if (!bean.isHide()) {
                result.add(bean);
            }
        }
        ConversationGroupUtils.sortByWeight(result);
        return result;
    }

    public synchronized void updateGroupOrder(List<String> groupsBeforeMove, List<String> groupsAfterMove) {
        if (groupsAfterMove == null) {
            return;
        }
        List<String> order = new ArrayList<>();
        for (String name : groupsAfterMove) {
            if (!TextUtils.equals(name, allGroupName) && !order.contains(name)) {
                order.add(name);
                hiddenGroups.remove(name);
            }
        }
        if (groupsBeforeMove != null) {
            for (String name : groupsBeforeMove) {
                if (!order.contains(name) && !TextUtils.equals(name, allGroupName)) {
                    hiddenGroups.add(name);
                }
            }
        }
        for (String name : groupOrder) {
            if (!order.contains(name)) {
                order.add(name);
            }
        }
        groupOrder.clear();
        groupOrder.addAll(order);
        rebuildBeans();
    }

    public synchronized void clearGroups() {
        groupOrder.clear();
        hiddenGroups.clear();
        groupBeans.clear();
        addDefaultGroups();
        rebuildBeans();
    }

    public void resetSyncFlag() {
        synced = false;
    }

    public boolean isSynced() {
        return synced;
    }

    public synchronized void updateUnreadByFilter(V2TIMConversationListFilter filter, long unreadCount) {
        String name = ConversationGroupUtils.filterToGroup(filter);
        for (ConversationGroupBean bean : groupBeans) {
            if (TextUtils.equals(bean.getTitle(), name)) {
                bean.setUnReadCount(unreadCount);
            }
        }
    }

    private void rebuildBeans() {
        List<ConversationGroupBean> old = new ArrayList<>(groupBeans);
        groupBeans.clear();
        int weight = groupOrder.size();
        for (String name : groupOrder) {
            ConversationGroupBean bean = new ConversationGroupBean();
            bean.setTitle(name);
            bean.setWeight(weight--);
            bean.setHide(hiddenGroups.contains(name));
            bean.setDefault(TextUtils.equals(name, unreadGroupName) || TextUtils.equals(name, groupAtInfoName)
                    || TextUtils.equals(name, c2cGroupName) || TextUtils.equals(name, groupTypeName));
            for (ConversationGroupBean previous : old) {
                if (TextUtils.equals(previous.getTitle(), name)) {
                    bean.setUnReadCount(previous.getUnReadCount());
                }
            }
            groupBeans.add(bean);
        }
    }
}
