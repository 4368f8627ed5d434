/*
 * A screen for creating a named conversation group or editing an existing one. The user types a
 * name, picks conversations on a selection screen, and saves. Intent extras set the edit-mode
 * title and may carry an existing group name; when a name is present, loadInitialData asks the
 * presenter for that group's conversations and posts a refresh through the main-thread handler.
 * The shown list lives in selectedConversations, while addedIds and removedIds record the pending
 * membership changes. On save, submitGroup either marks every selected conversation into a new
 * group, or renames first and then lets applyChanges send the deletions and the additions through
 * chained callbacks before returning the name as the result.
 */
package com.tencent.qcloud.tuikit.tuiconversationgroupplugin.classicui.page;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import apkmanager.stringen.v1.StringUnscrambler;

import com.tencent.imsdk.common.IMLog;
import com.tencent.imsdk.v2.V2TIMConversationOperationResult;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.timcommon.component.CustomLinearLayoutManager;
import com.tencent.qcloud.tuikit.timcommon.component.TitleBarLayout;
import com.tencent.qcloud.tuikit.timcommon.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.ITitleBarLayout;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo;
import com.tencent.qcloud.tuikit.tuiconversationgroupplugin.R;
import com.tencent.qcloud.tuikit.tuiconversationgroupplugin.classicui.widget.ContentAdapter;
import com.tencent.qcloud.tuikit.tuiconversationgroupplugin.interfaces.ConversationEventListener2;
import com.tencent.qcloud.tuikit.tuiconversationgroupplugin.presenter.ConversationGroupPresenter;
import com.tencent.qcloud.tuikit.tuiconversationgroupplugin.util.ConversationGroupLog;
import com.tencent.qcloud.tuikit.tuiconversationgroupplugin.util.ConversationGroupUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AddConversationGroupActivity extends BaseLightActivity {
    public static final String TAG = "";

    /**
     * Message code the handler reacts to by calling refreshList; the load callback sends it
     * instead of touching the adapter directly.
     */
    public static final int REFRESH_MESSAGE_WHAT = 1010;

    public RecyclerView recyclerView;
    public TitleBarLayout titleBar;
    public TextView groupNameLabel;
    public TextView conversationNameLabel;

    public ViewGroup groupLayout;
    public EditText groupNameEdit;

    /**
     * Conversations shown in the list. The load callback replaces this reference wholesale, so
     * nothing should keep a reference to an earlier list.
     */
    public List<ConversationInfo> selectedConversations = new ArrayList<>();
    // 缓存起来添加的id和删除的id，保存group时进行操作
    public List<String> addedIds = new ArrayList<>();
    /**
     * An id never stays in both lists: addConversations drops it from removedIds, and
     * removeConversations drops it from addedIds.
     */
    public List<String> removedIds = new ArrayList<>();

    public ConversationGroupPresenter presenter;
    public ContentAdapter adapter;

    /**
     * Only picks the title text; whether saving creates or renames is decided by
     * originalGroupName.
     */
    public boolean isEditMode;
    /**
     * Set only when the intent carries a non-empty group name; while it is empty, submitGroup
     * creates a new group.
     */
    public String originalGroupName;
    /**
     * Bound to the main looper, so the refresh that follows an asynchronous load runs on the UI
     * thread whatever thread the callback came from.
     */
    public Handler handler =
        new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == REFRESH_MESSAGE_WHAT) {
                    onRefreshMessage(AddConversationGroupActivity.this);
                }
            }
        };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            // Read before setContentView and initViews because initViews chooses the title from
            // it.
            isEditMode = intent.getBooleanExtra(StringUnscrambler.unscramble("").intern(), false);
        }
        setContentView(R.layout.conversation_group_add_layout);
        initViews();
    }

    public final void initViews() {
        titleBar = findViewById(R.id.add_group_title_bar);
        recyclerView = findViewById(R.id.conversation_recycler_view);
        groupLayout = findViewById(R.id.add_group_layout);
        groupNameEdit = findViewById(R.id.group_name_edit);

        groupNameLabel = findViewById(R.id.group_name_label);
        conversationNameLabel = findViewById(R.id.conversation_name_lable);

        // The same mark is appended to both labels, and the red span covers only the first
        // character after the old text; for example, a label of length 4 gets the span from 4 to
        // 5.
        String requiredMark = StringUnscrambler.unscramble("").intern();
        SpannableString groupNameString =
            new SpannableString(groupNameLabel.getText() + requiredMark);
        int length = groupNameLabel.getText().length();
        groupNameString.setSpan(new ForegroundColorSpan(Color.RED), length, length + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        groupNameLabel.setText(groupNameString);

        SpannableString conversationString =
            new SpannableString(conversationNameLabel.getText() + requiredMark);
        int conSize = conversationNameLabel.getText().length();
        conversationString.setSpan(new ForegroundColorSpan(Color.RED), conSize, conSize + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        conversationNameLabel.setText(conversationString);

        if (isEditMode) {
            titleBar.setTitle(
                getResources().getString(R.string.conversation_group_setting), ITitleBarLayout.Position.MIDDLE);
        } else {
            titleBar.setTitle(
                getResources().getString(R.string.conversation_group_add_new_group), ITitleBarLayout.Position.MIDDLE);
        }
        // The right-hand title acts as the save button; its icon is hidden so only the text shows,
        // and a click on it runs submitGroup.
        titleBar.setTitle(getResources().getString(R.string.conversation_group_save), ITitleBarLayout.Position.RIGHT);
        titleBar.getRightIcon().setVisibility(View.GONE);

        titleBar.getLeftIcon().setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        titleBar.getRightTitle().setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    submitGroup();
                }
            });

        // The presenter must exist and hold the adapter before loadInitialData, because loading
        // calls it; the load only updates the adapter, so the RecyclerView can be attached
        // afterwards.
        presenter = new ConversationGroupPresenter();
        adapter = new ContentAdapter();
        presenter.setConversationListener();
        presenter.setGroupAdapter(adapter);
        loadInitialData();
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new CustomLinearLayoutManager(this));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources()
            .getDrawable(com.tencent.qcloud.tuikit.timcommon.R.drawable.core_list_divider));
        recyclerView.addItemDecoration(dividerItemDecoration);
        groupNameEdit.addTextChangedListener(
            new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

                @Override
                public void afterTextChanged(Editable editable) {
                    String groupName = editable.toString();
                    // A name that matches a known group is rejected with a toast and the field is
                    // cleared, so such a name never reaches submitGroup.
                    if (ConversationGroupUtils.isKnownGroup(groupName)) {
                        ToastUtil.toastLongMessage(getBaseContext().getString(R.string.conversation_group_name_invalid));
                        groupNameEdit.setText("");
                    }
                }
            });
        adapter.setItemListener(
            new ContentAdapter.ConversationClickListener() {
                @Override
                public void onConversationClick(int type, int position) {
                    // Type 1001 is the remove action from a list item; removing the last remaining
                    // conversation is refused, so this click never empties the list, and a
                    // position past the end is only logged.
                    if (type == 1001) {
                        if (getSelectedConversations(AddConversationGroupActivity.this).size() == 1) {
                            ToastUtil.toastLongMessage(
                                getResources().getString(R.string.conversation_group_delete_conversation_tips));
                            return;
                        }
                        if (position < selectedConversations.size()) {
                            ConversationInfo remove = selectedConversations.get(position);
                            removeConversationsFromListener(AddConversationGroupActivity.this,
                                new ArrayList<>(Arrays.asList(remove)));
                            refreshList();
                        } else {
                            ConversationGroupLog.e(TAG, StringUnscrambler.unscramble("").intern());
                        }
                    }
                }
            });
        groupLayout.setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the ids already selected to the selection screen; its answer comes
                    // back in onActivityResult under request code 1012.
                    Intent intent = new Intent(getBaseContext(), ConversationGroupSelectActivity.class);
                    ArrayList<String> selectedIDs = new ArrayList<>();
                    for (ConversationInfo info : (List<ConversationInfo>) getSelectedConversations(AddConversationGroupActivity.this)) {
                        selectedIDs.add(info.getConversationId());
                    }
                    intent.putStringArrayListExtra(StringUnscrambler.unscramble("").intern(), selectedIDs);
                    startActivityForResult(intent, 1012);
                }
            });
        // Applies group changes reported by the adapter, but only when the reported group name
        // equals the non-empty name currently typed.
        adapter.setConversationListener(
            new ConversationEventListener2() {
                @Override
                public void onConversationChanged(List<ConversationInfo> conversationInfos) {}

                @Override
                public void onConversationsRemoved(String groupName, List<ConversationInfo> conversationInfoList) {
                    String currentGroupName = getGroupNameEdit(AddConversationGroupActivity.this).getText().toString();
                    if (!currentGroupName.isEmpty() && currentGroupName.equals(groupName)) {
                        for (ConversationInfo conversationInfo : conversationInfoList) {
                            String conversationId = conversationInfo.getConversationId();
                            // Drops the id from both pending lists so that a change already
                            // applied is not sent again on save.
                            getAddedIds(AddConversationGroupActivity.this).remove(conversationId);
                            getRemovedIds(AddConversationGroupActivity.this).remove(conversationId);
                            getSelectedConversations(AddConversationGroupActivity.this)
                                .remove(conversationInfo);
                        }
                        refreshList();
                    }
                }

                @Override
                public void onConversationsAdded(String groupName, List<ConversationInfo> conversationInfoList) {
                    String currentGroupName = getGroupNameEdit(AddConversationGroupActivity.this).getText().toString();
                    if (!currentGroupName.isEmpty() && currentGroupName.equals(groupName)) {
                        // Adds only the conversations not yet listed, matched by id, and leaves
                        // addedIds unchanged.
                        for (ConversationInfo conversationInfo : conversationInfoList) {
                            boolean found = false;
                            for (ConversationInfo selectedConversation : selectedConversations) {
                                if (TextUtils.equals(
                                    selectedConversation.getConversationId(), conversationInfo.getConversationId())) {
                                    found = true;
                                    break;
                                }
                            }
                            if (!found) {
                                selectedConversations.add(conversationInfo);
                            }
                        }
                        refreshList();
                    }
                }
            });
    }

    /**
     * Removes duplicates before handing the list to the adapter, then redraws the whole list.
     */
    public final void refreshList() {
        ConversationGroupUtils.removeDuplicates(selectedConversations);
        adapter.setConversations(selectedConversations);
        adapter.notifyDataSetChanged();
    }

    public final void submitGroup() {
        String groupName = groupNameEdit.getText().toString();
        if (TextUtils.isEmpty(groupName)) {
            ConversationGroupLog.e(TAG, StringUnscrambler.unscramble("").intern());
            ToastUtil.toastLongMessage(getBaseContext().getString(R.string.conversation_group_name_null));
            return;
        }
        // An empty selection is only logged; saving continues with it.
        if (selectedConversations.size() == 0) {
            ConversationGroupLog.e(TAG, StringUnscrambler.unscramble("").intern());
        }
        ConversationGroupLog.d(TAG, StringUnscrambler.unscramble("").intern() + groupName);

        // No original name means create mode: every selected id is marked into the new group, and
        // addedIds and removedIds are not used.
        if (TextUtils.isEmpty(originalGroupName)) {
            ArrayList<String> markIds = new ArrayList<>();
            for (ConversationInfo info : selectedConversations) {
                markIds.add(info.getConversationId());
                IMLog.d(ConversationGroupLog.buildTag(TAG), StringUnscrambler.unscramble("").intern() + info.getConversationId());
            }
            presenter.markConversations(
                groupName,
                markIds,
                new IUIKitCallback<List<V2TIMConversationOperationResult>>() {
                    @Override
                    public void onSuccess(List<V2TIMConversationOperationResult> data) {
                        finishWithResult(AddConversationGroupActivity.this, groupName);
                    }

                    @Override
                    public void onError(String module, int errCode, String errMsg) {
                        ConversationGroupLog.e(TAG, StringUnscrambler.unscramble("").intern());
                        // Error 51011 shows the name-length message and any other code shows the
                        // generic failure; in both cases the screen stays open.
                        if (errCode == 51011) {
                            if (getBaseContext() != null) {
                                ToastUtil.toastLongMessage(getBaseContext().getString(R.string.conversation_group_create_failed_name_lenght));
                                return;
                            }
                        } else {
                            if (getBaseContext() != null) {
                                ToastUtil.toastLongMessage(getBaseContext().getString(R.string.conversation_group_create_failed));
                            }
                        }
                    }
                });
        } else {
            // A changed name is renamed first, and the membership changes are sent under the new
            // name only after the rename succeeds; if it fails, this only logs and sends nothing
            // else.
            if (!groupName.equals(originalGroupName)) {
                presenter.renameGroup(
                    originalGroupName,
                    groupName,
                    new IUIKitCallback() {
                        @Override
                        public void onSuccess(Object data) {
                            applyChangesFromCallback(AddConversationGroupActivity.this, groupName);
                        }

                        @Override
                        public void onError(String module, int errCode, String errMsg) {
                            ConversationGroupLog.e(TAG, StringUnscrambler.unscramble("").intern() + errCode
                                    + StringUnscrambler.unscramble("").intern() + errMsg);
                        }
                    });
            } else {
                applyChanges(groupName);
            }
        }
    }

    /**
     * Deletions go first through GroupNameCallback, which then sends any additions; with no
     * deletions the additions are sent directly; with neither, the screen finishes at once.
     */
    public final void applyChanges(final String groupName) {
        if (!removedIds.isEmpty()) {
            presenter.deleteConversationsFromGroup(
                groupName, removedIds, new GroupNameCallback(AddConversationGroupActivity.this, groupName));
            return;
        }
        if (!addedIds.isEmpty()) {
            presenter.addConversations(
                groupName,
                addedIds,
                new IUIKitCallback<List<V2TIMConversationOperationResult>>() {
                    @Override
                    public void onSuccess(List<V2TIMConversationOperationResult> data) {
                        finishWithResult(AddConversationGroupActivity.this, groupName);
                    }

                    @Override
                    public void onError(String module, int errCode, String errMsg) {
                        ConversationGroupLog.e(TAG, StringUnscrambler.unscramble("").intern() + errCode
                                + StringUnscrambler.unscramble("").intern() + errMsg);
                    }
                });
            return;
        }
        setResultAndFinish(groupName);
    }

    /**
     * Returns the saved group name to the caller with RESULT_OK.
     */
    public final void setResultAndFinish(String groupName) {
        Intent intent = new Intent();
        intent.putExtra(StringUnscrambler.unscramble("").intern(), groupName);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Resets the selection and both pending lists. Without a group name in the intent the list is
     * shown empty; with one, it is filled asynchronously and refreshed through the handler.
     */
    public final void loadInitialData() {
        selectedConversations.clear();
        addedIds.clear();
        removedIds.clear();
        Intent intent = getIntent();
        if (intent != null) {
            String groupName = intent.getStringExtra(StringUnscrambler.unscramble("").intern());
            if (!TextUtils.isEmpty(groupName)) {
                originalGroupName = groupName;
                groupNameEdit.setText(groupName);
                presenter.setGroupName(groupName);
                presenter.loadConversations(
                    0L,
                    new IUIKitCallback<List<ConversationInfo>>() {
                        @Override
                        public void onSuccess(List<ConversationInfo> data) {
                            // Prefers the presenter's loaded list; the data argument is used only
                            // once onDestroy has cleared the presenter.
                            if (getPresenter(AddConversationGroupActivity.this) != null) {
                                selectedConversations = presenter.getLoadedConversations();
                                handler.sendEmptyMessage(REFRESH_MESSAGE_WHAT);
                            } else {
                                selectedConversations = data;
                                handler.sendEmptyMessage(REFRESH_MESSAGE_WHAT);
                            }
                        }
                    });
                return;
            }
        }
        refreshList();
    }

    @Override
    public void onActivityResult(int i, int i1, Intent intent) {
        super.onActivityResult(i, i1, intent);
        // Both the request code and the result code must be 1012; any other result is ignored.
        if (i == 1012 && i1 == 1012) {
            if (intent == null) {
                ConversationGroupLog.d(TAG, StringUnscrambler.unscramble("").intern());
                return;
            }
            List<ConversationInfo> conversationInfoList =
                (List<ConversationInfo>) intent.getSerializableExtra(StringUnscrambler.unscramble("").intern());
            if (conversationInfoList != null && !conversationInfoList.isEmpty()) {
                addConversations(conversationInfoList);
                refreshList();
                return;
            }
            ConversationGroupLog.d(TAG, StringUnscrambler.unscramble("").intern());
        }
    }

    /**
     * Each conversation is shown once, matched by id, yet its id is always recorded in addedIds
     * and cleared from removedIds. For example, removing A and adding it back leaves removedIds
     * empty and addedIds holding A.
     */
    public final void addConversations(List<ConversationInfo> conversationInfoList) {
        for (ConversationInfo conversationInfo : conversationInfoList) {
            boolean isInList = false;
            for (ConversationInfo selectedConversation : selectedConversations) {
                if (TextUtils.equals(selectedConversation.getConversationId(), conversationInfo.getConversationId())) {
                    isInList = true;
                    break;
                }
            }
            if (!isInList) {
                selectedConversations.add(conversationInfo);
            }

            String conversationId = conversationInfo.getConversationId();
            if (!addedIds.contains(conversationId)) {
                addedIds.add(conversationId);
            }
            removedIds.remove(conversationId);
        }
    }

    /**
     * The list entry is removed by object equality, while the pending lists are kept by
     * conversation id.
     */
    public final void removeConversations(List<ConversationInfo> conversationInfoList) {
        for (ConversationInfo remove : conversationInfoList) {
            selectedConversations.remove(remove);
            String conversationId = remove.getConversationId();
            if (!removedIds.contains(conversationId)) {
                removedIds.add(conversationId);
            }
            addedIds.remove(conversationId);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
    }

    /**
     * Static accessors that the anonymous listeners and the callback classes use to reach this
     * activity's state and methods.
     */
    public static List setSelectedConversations(
        AddConversationGroupActivity add, List selectedConversations) {
        return add.selectedConversations = selectedConversations;
    }

    public static void onRefreshMessage(AddConversationGroupActivity add) {
        add.refreshList();
    }

    public static void finishWithResult(AddConversationGroupActivity add, String groupName) {
        add.setResultAndFinish(groupName);
    }

    public static void submitGroupFromListener(AddConversationGroupActivity add) {
        add.submitGroup();
    }

    public static void applyChangesFromCallback(AddConversationGroupActivity add, String groupName) {
        add.applyChanges(groupName);
    }

    public static void removeConversationsFromListener(
        AddConversationGroupActivity add, List conversationInfoList) {
        add.removeConversations(conversationInfoList);
    }

    public static EditText getGroupNameEdit(AddConversationGroupActivity add) {
        return add.groupNameEdit;
    }

    public static List getSelectedConversations(AddConversationGroupActivity add) {
        return add.selectedConversations;
    }

    public static List getAddedIds(AddConversationGroupActivity add) {
        return add.addedIds;
    }

    public static List getRemovedIds(AddConversationGroupActivity add) {
        return add.removedIds;
    }

    public static ConversationGroupPresenter getPresenter(AddConversationGroupActivity presenter) {
        return presenter.presenter;
    }
}
