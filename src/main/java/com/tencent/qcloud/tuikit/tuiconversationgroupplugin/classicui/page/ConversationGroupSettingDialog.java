/*
 * Shows a bottom-sheet dialog listing conversation groups in one of two modes that are fixed at
 * construction. In edit mode it marks the groups the current conversation belongs to, lets the
 * user create a group, and on save sends add and remove requests for only the groups whose
 * selection changed. Otherwise it lists every loaded group under the all-groups entry, and its
 * right button opens ConversationGroupSettingActivity. groupsList is the shared source for the
 * adapter's rows and is rebuilt or patched, then pushed through refreshData. In edit mode
 * setConversation must run before showConversationMoreActionDialog.
 */
package com.tencent.qcloud.tuikit.tuiconversationgroupplugin.classicui.page;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import apkmanager.stringen.v1.StringUnscrambler;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.tencent.imsdk.v2.V2TIMConversationOperationResult;
import com.tencent.qcloud.tuikit.timcommon.component.CustomLinearLayoutManager;
import com.tencent.qcloud.tuikit.timcommon.component.TitleBarLayout;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.ITitleBarLayout;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.IUIKitCallback;
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo;
import com.tencent.qcloud.tuikit.tuiconversationgroupplugin.ConversationGroupManager;
import com.tencent.qcloud.tuikit.tuiconversationgroupplugin.R;
import com.tencent.qcloud.tuikit.tuiconversationgroupplugin.TUIConversationGroupService;
import com.tencent.qcloud.tuikit.tuiconversationgroupplugin.classicui.widget.ConversationGroupBottomSheetDialog;
import com.tencent.qcloud.tuikit.tuiconversationgroupplugin.classicui.widget.GroupSettingAdapter;
import com.tencent.qcloud.tuikit.tuiconversationgroupplugin.interfaces.ConversationGroupChangeListener;
import com.tencent.qcloud.tuikit.tuiconversationgroupplugin.presenter.ConversationGroupPresenter;
import com.tencent.qcloud.tuikit.tuiconversationgroupplugin.util.ConversationGroupLog;
import com.tencent.qcloud.tuikit.tuiconversationgroupplugin.util.ConversationGroupUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ListIterator;

/**
 * 会话设置界面
 */
public class ConversationGroupSettingDialog {

    public static final String TAG = "";

    /**
     * Created anew on each show call; destroy() dismisses it.
     */
    private BottomSheetDialog settingDialog;
    private TitleBarLayout titleBarLayout;
    private RecyclerView recyclerView;
    private GroupSettingAdapter adapter;
    /**
     * Created per show call and released and nulled by destroy().
     */
    private ConversationGroupPresenter presenter;
    private ViewGroup addConversationGroupView;
    /**
     * Chooses titles, the add-group row, adapter mode, divider style and what the right button
     * does.
     */
    private boolean isEditStatus = false;
    private ConversationInfo mConversation;
    /**
     * Group names shown as rows; the adapter receives this same list in refreshData.
     */
    private List<String>  groupsList = new ArrayList<>();

    public ConversationGroupSettingDialog(boolean isEditStatus) {
        this.isEditStatus = isEditStatus;
        groupsList.clear();
        destroy();
    }

    public void setConversation(ConversationInfo conversation) {
        this.mConversation = conversation;
    }

    /**
     * Builds the view, wires all listeners, fills the list and shows the dialog. Each call
     * replaces the dialog, presenter and adapter held in the fields.
     */
    public void showConversationMoreActionDialog(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.conversation_group_setting_dialog_layout, null, false);
        settingDialog = new ConversationGroupBottomSheetDialog(context, R.style.ConversationGroupBottomSelectSheet);
        settingDialog.setContentView(view);

        titleBarLayout = view.findViewById(R.id.group_setting_title_bar);
        recyclerView = view.findViewById(R.id.group_recycler_view);
        addConversationGroupView = view.findViewById(R.id.add_conversation_group_layout);
        titleBarLayout.getRightTitle().setTypeface(null, Typeface.NORMAL);
        titleBarLayout.getMiddleTitle().setTypeface(null, Typeface.NORMAL);
        titleBarLayout.getRightTitle().setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        titleBarLayout.getRightTitle().setTextColor(context.getResources().getColor(R.color.conversation_group_item_text));
        titleBarLayout.getMiddleTitle().setTypeface(null, Typeface.NORMAL);
        titleBarLayout.getMiddleTitle().setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        titleBarLayout.setBackgroundResource(android.R.color.transparent);
        titleBarLayout.setLeftIcon(R.drawable.conversation_group_close);
        titleBarLayout.getRightIcon().setVisibility(View.GONE);
        if (isEditStatus) {
            titleBarLayout.setTitle(context.getString(R.string.conversation_group_edit_text), ITitleBarLayout.Position.MIDDLE);
            titleBarLayout.setTitle(context.getString(R.string.conversation_group_save), ITitleBarLayout.Position.RIGHT);
            addConversationGroupView.setVisibility(View.VISIBLE);
            addConversationGroupView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ConversationGroupCreateDialog dialog = new ConversationGroupCreateDialog();
                    dialog.setConversation(mConversation);
                    dialog.showConversationGroupEditDialog(context, new IUIKitCallback<String>() {
                        @Override
                        public void onSuccess(String groupName) {
                            // Ignores a blank name and results that arrive when there is no
                            // adapter, no conversation or the dialog is not in edit mode.
                            if (TextUtils.isEmpty(groupName) || adapter == null || !isEditStatus || mConversation == null) {
                                return;
                            }
                            // The new name is appended to the conversation's own group list, and
                            // that list is given to the adapter, so the new group appears
                            // selected.
                            mConversation.getConversationGroupList().add(groupName);
                            adapter.setSelectedNames(mConversation.getConversationGroupList());
                            adapter.notifyDataSetChanged();
                        }
                    });
                }
            });
        } else {
            titleBarLayout.setTitle(context.getString(R.string.conversation_group_setting_title), ITitleBarLayout.Position.MIDDLE);
            titleBarLayout.setTitle(context.getString(R.string.conversation_group_setting_button), ITitleBarLayout.Position.RIGHT);
            addConversationGroupView.setVisibility(View.GONE);
        }

        // The close icon, save, the settings button and the back key all end in destroy().
        titleBarLayout.getLeftGroup().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                destroy();
            }
        });
        titleBarLayout.getRightGroup().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEditStatus) {


                    // The conversation's current groups are compared with the adapter's checked
                    // names to decide which requests to send.
                    List<String> originalList = mConversation.getConversationGroupList();
                    List<String> selectedList = adapter.getSelectedNames();

                    // With no prior groups, every checked name is an addition; if nothing is
                    // checked there is nothing to send and the dialog stays open.
                    if (originalList.isEmpty()) {
                        if (selectedList.isEmpty()) {
                            return;
                        }
                        addConversationToGroups(selectedList);
                    } else  {
                        // Set differences, for example original [A, B] and selected [B, C] give
                        // additions [C] and deletions [A]. B is untouched, so no request is sent
                        // for it.
                        List<String> addGroupNames = new ArrayList<>(selectedList);
                        addGroupNames.removeAll(originalList);

                        List<String> deleteGroupNames = new ArrayList<>(originalList);
                        deleteGroupNames.removeAll(selectedList);
                        if (!addGroupNames.isEmpty()) {
                            addConversationToGroups(addGroupNames);
                        }
                        if (!deleteGroupNames.isEmpty()) {
                            deleteConversationFromGroups(deleteGroupNames);
                        }
                    }

                    // destroy() is deferred by 500 ms so the dialog stays up briefly after the
                    // requests are issued. destroy() also releases the presenter that issued them.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable(){
                        @Override
                        public void run()
                        {
                            destroy();
                        }
                    }, 500);
                } else {
                    // FLAG_ACTIVITY_NEW_TASK is added because the context here need not be an
                    // Activity. The extra is a boolean set to true under a key from
                    // StringUnscrambler.
                    Intent intent = new Intent(context, ConversationGroupSettingActivity.class);
                    intent.putExtra(StringUnscrambler._se_v1("").intern(), true);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    destroy();
                }
            }
        });

        // The presenter is linked to the adapter before initData runs.
        presenter = new ConversationGroupPresenter();
        adapter = new GroupSettingAdapter();
        presenter.setConversationListener();
        presenter.setAdapter(adapter);

        // Must come after the adapter exists, because initData ends in refreshData, which writes
        // to the adapter.
        initData(context);

        // Picks one of two adapter modes according to isEditStatus.
        adapter.setMode(isEditStatus ? StringUnscrambler._se_v1("").intern() : StringUnscrambler._se_v1("").intern());
        // Preselects the conversation's current groups so that saving without changes produces
        // empty diffs.
        if (isEditStatus && mConversation != null) {
            adapter.setSelectedNames(mConversation.getConversationGroupList());
        }

        recyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new CustomLinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        // Edit mode uses a transparent divider; the plain list uses the shared list-divider
        // drawable.
        if (isEditStatus) {
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
            Drawable drawable = context.getDrawable(android.R.color.transparent);
            dividerItemDecoration.setDrawable(drawable);
            recyclerView.addItemDecoration(dividerItemDecoration);
        } else {
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
            Drawable drawable = context.getDrawable(com.tencent.qcloud.tuikit.timcommon.R.drawable.core_list_divider);
            dividerItemDecoration.setDrawable(drawable);
            recyclerView.addItemDecoration(dividerItemDecoration);
        }
        adapter.setHideAdapter(new GroupSettingAdapter.ItemActionListener() {
            @Override
            public void onHideClick(int position) {

            }

            @Override
            public void onItemAction(int fromPosition, int toPosition) {

            }
        });
        // Keeps groupsList in step with group changes reported through the adapter. Each branch
        // returns early when the change does not apply, so refreshData runs only after an actual
        // edit.
        adapter.setListener(new ConversationGroupChangeListener() {
            @Override
            public void onGroupDeleted(String groupName) {
                if (!groupsList.contains(groupName)) {
                    return;
                }
                groupsList.remove(groupName);
                refreshData();
            }

            @Override
            public void onGroupRenamed(String oldName, String newName) {
                if (!groupsList.contains(oldName)) {
                    return;
                }
                // Replaces only the first matching entry, in place, so the renamed group keeps its
                // row position.
                ListIterator it = groupsList.listIterator();
                while (it.hasNext()) {
                    String item = (String) it.next();
                    if (item.equals(oldName)) {
                        it.set(newName);
                        break;
                    }
                }
                refreshData();
            }

            @Override
            public void onGroupAdded(String groupName) {
                // Skips a name already present, so a repeated add event adds no second row.
                if (groupsList.contains(groupName)) {
                    return;
                }
                groupsList.add(groupName);
                refreshData();
            }
        });

        settingDialog.show();
        // Returning false lets the dialog go on with its default key handling after destroy() has
        // run on back-press.
        settingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    destroy();
                }
                return false;
            }
        });

    }

    /**
     * Sends one request per group name, each carrying a one-element list with this conversation's
     * id. Results are only logged, and one group's failure does not stop the requests for the
     * others.
     */
    private void addConversationToGroups(List<String> names) {
        List<String> list = new ArrayList<>(Arrays.asList(mConversation.getConversationId()));
        for (String name : names) {
            presenter.addConversationsToGroup(name, list,  new IUIKitCallback<List<V2TIMConversationOperationResult>>() {
                @Override
                public void onSuccess(List<V2TIMConversationOperationResult> data) {
                    ConversationGroupLog.d(TAG, StringUnscrambler._se_v1("").intern());
                }

                @Override
                public void onError(String module, int errorCode, String errorMessage) {
                    ConversationGroupLog.d(TAG, StringUnscrambler._se_v1("").intern() + errorCode + StringUnscrambler._se_v1("").intern() + errorMessage);
                }
            });
        }
    }

    /**
     * Mirrors addConversationToGroups, removing the conversation from each named group with one
     * request per name and logging each result.
     */
    private void deleteConversationFromGroups(List<String> names) {
        List<String> list = new ArrayList<>(Arrays.asList(mConversation.getConversationId()));
        for (String name : names) {
            presenter.deleteConversationsFromGroup(name, list,  new IUIKitCallback<List<V2TIMConversationOperationResult>>() {
                @Override
                public void onSuccess(List<V2TIMConversationOperationResult> data) {
                    ConversationGroupLog.d(TAG, StringUnscrambler._se_v1("").intern());
                }

                @Override
                public void onError(String module, int errorCode, String errorMessage) {
                    ConversationGroupLog.d(TAG, StringUnscrambler._se_v1("").intern() + errorCode + StringUnscrambler._se_v1("").intern() + errorMessage);
                }
            });
        }
    }

    /**
     * Can run several times: the presenter is destroyed and nulled only on the first call, while
     * dismiss() is called again on each call while the dialog reference is set.
     */
    private void destroy() {
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
        if (settingDialog != null)  {
            settingDialog.dismiss();
        }
    }

    /**
     * Rebuilds groupsList from the service's loaded groups each time the dialog is shown.
     */
    private void initData(Context context) {
        groupsList.clear();
        if (isEditStatus) {
            List<String> list = TUIConversationGroupService.getInstance().getLoadedConversationGroupList();
            for (String s : list) {
                // In edit mode, groups judged known by isKnownGroup are left out, so only the
                // remaining groups can be chosen for a conversation.
                if (ConversationGroupUtils.isKnownGroup(s)) {
                    continue;
                }
                groupsList.add(s);
            }
        } else {
            // The plain list starts with the all-groups entry followed by every loaded group,
            // including known ones.
            groupsList.add(ConversationGroupManager.allGroupName);
            groupsList.addAll(TUIConversationGroupService.getInstance().getLoadedConversationGroupList());
        }
        refreshData();
    }

    private void refreshData() {
        ConversationGroupUtils.removeDuplicates(groupsList);
        adapter.setGroups(groupsList);
        adapter.notifyDataSetChanged();
    }
}
