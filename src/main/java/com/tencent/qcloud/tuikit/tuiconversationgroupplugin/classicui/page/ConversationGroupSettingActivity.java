/*
 * Lets the user arrange conversation groups in two lists, the visible groupList and
 * hiddenGroupList, each shown by its own RecyclerView adapter. onCreate calls initViews, which
 * reads the edit flag from the intent, builds the title bar and both lists, and then loads both
 * lists from TUIConversationGroupService. Listener objects and the static accessors change the
 * lists in place and then refresh or notify the matching adapter. Tapping the right title toggles
 * editMode, switches both adapters' modes and drag support, and writes both lists back to the
 * service. New or renamed names return through onActivityResult with request code 1011.
 */
package com.tencent.qcloud.tuikit.tuiconversationgroupplugin.classicui.page;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import apkmanager.stringen.v1.StringUnscrambler;

import app.util.PayUtils;

import com.tencent.qcloud.tuicore.util.ScreenUtil;
import com.tencent.qcloud.tuikit.timcommon.component.CustomLinearLayoutManager;
import com.tencent.qcloud.tuikit.timcommon.component.TitleBarLayout;
import com.tencent.qcloud.tuikit.timcommon.component.activities.BaseLightActivity;
import com.tencent.qcloud.tuikit.timcommon.component.interfaces.ITitleBarLayout;
import com.tencent.qcloud.tuikit.tuiconversationgroupplugin.ConversationGroupManager;
import com.tencent.qcloud.tuikit.tuiconversationgroupplugin.R;
import com.tencent.qcloud.tuikit.tuiconversationgroupplugin.TUIConversationGroupService;
import com.tencent.qcloud.tuikit.tuiconversationgroupplugin.classicui.widget.GroupItemTouchCallback;
import com.tencent.qcloud.tuikit.tuiconversationgroupplugin.classicui.widget.GroupSettingAdapter;
import com.tencent.qcloud.tuikit.tuiconversationgroupplugin.classicui.widget.HideAdapter;
import com.tencent.qcloud.tuikit.tuiconversationgroupplugin.interfaces.ConversationGroupChangeListener;
import com.tencent.qcloud.tuikit.tuiconversationgroupplugin.presenter.ConversationGroupPresenter;
import com.tencent.qcloud.tuikit.tuiconversationgroupplugin.util.ConversationGroupUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class ConversationGroupSettingActivity extends BaseLightActivity {

    public static final String LOG_TAG = "";
    public TitleBarLayout titleBar;
    /**
     * Read from the launching intent in initViews. It gates row actions in GroupItemListener, drag
     * support and both adapters' modes.
     */
    public boolean editMode = false;
    public RecyclerView groupRecyclerView;
    public GroupSettingAdapter groupAdapter;
    public GroupItemTouchCallback itemTouchCallback;
    public ViewGroup addGroupLayout;
    /**
     * Visible groups in display order; loadGroupLists puts ConversationGroupManager.allGroupName
     * at index 0.
     */
    public List<String> groupList = new ArrayList<>();

    // 隐藏会话列表相关
    public RecyclerView hiddenGroupRecyclerView;
    public HideAdapter hiddenGroupAdapter;
    /**
     * Groups moved out of groupList by a hide tap; restore taps move them back.
     */
    public List<String> hiddenGroupList = new ArrayList<>();
    /**
     * Created in initGroupRecyclerView and released in onDestroy.
     */
    public ConversationGroupPresenter presenter;

    // Static accessors used by the listener classes
    public static boolean isEditMode(ConversationGroupSettingActivity activity) {
        return activity.editMode;
    }

    /**
     * Only the field changes; the title bar, adapter modes and drag settings are left as they
     * were, and the argument is returned.
     */
    public static boolean setEditMode(ConversationGroupSettingActivity activity, boolean editMode) {
        activity.editMode = editMode;
        return editMode;
    }

    public static GroupSettingAdapter getGroupAdapter(ConversationGroupSettingActivity activity) {
        return activity.groupAdapter;
    }

    public static void applyTitleBarMode(ConversationGroupSettingActivity activity, boolean isEdit) {
        activity.updateTitleBar(isEdit);
    }

    public static HideAdapter getHiddenGroupAdapter(ConversationGroupSettingActivity activity) {
        return activity.hiddenGroupAdapter;
    }

    public static List<String> getGroupList(ConversationGroupSettingActivity activity) {
        return activity.groupList;
    }

    public static List<String> getHiddenGroupList(ConversationGroupSettingActivity activity) {
        return activity.hiddenGroupList;
    }

    public static GroupItemTouchCallback getItemTouchCallback(ConversationGroupSettingActivity activity) {
        return activity.itemTouchCallback;
    }

    public static void refreshGroups(ConversationGroupSettingActivity activity) {
        activity.refreshGroupAdapter();
    }

    public static ConversationGroupPresenter getPresenter(ConversationGroupSettingActivity activity) {
        return activity.presenter;
    }

    /**
     * Rebuilds both lists from the service's loaded data, replacing any edits held in memory. For
     * example, loaded groups A and B give groupList [allGroupName, A, B] before the duplicate pass
     * in refreshGroupAdapter.
     */
    public final void loadGroupLists() {
        groupList.clear();
        groupList.add(ConversationGroupManager.allGroupName);
        groupList.addAll(TUIConversationGroupService.getInstance().getLoadedConversationGroupList());
        refreshGroupAdapter();

        // 隐藏列表

        hiddenGroupList.clear();
        hiddenGroupList.addAll(TUIConversationGroupService.getInstance().getLoadedConversationHideGroupList());
        refreshHiddenGroupAdapter();
    }

    /**
     * The right title reads save while editing and edit-setting otherwise. The theme text color is
     * applied again after each setTitle call.
     */
    public final void updateTitleBar(boolean isEdit) {
        if (isEdit) {
            titleBar.setTitle(getResources().getString(R.string.conversation_group_save), ITitleBarLayout.Position.RIGHT);
        } else {
            titleBar.setTitle(getResources().getString(R.string.conversation_group_edit_setting), ITitleBarLayout.Position.RIGHT);
        }
        TextView rightView = titleBar.getRightTitle();
        PayUtils.setThemeTextColor(titleBar.getContext(),R.attr.conversation_group_title_bar_color, getResources(), rightView);
    }

    public final void initGroupRecyclerView() {
        // presenter and groupAdapter are created here, so loadGroupLists and the right-title click
        // need this to have run first.
        presenter = new ConversationGroupPresenter();
        groupAdapter = new GroupSettingAdapter();
        presenter.setConversationListener();
        presenter.setAdapter(groupAdapter);
        // The mode string is one of two unscrambled values chosen by editMode; the right-title
        // click sets it again on each toggle.
        groupAdapter.setMode( editMode ? StringUnscrambler._se_v1("").intern() : StringUnscrambler._se_v1("").intern());
        groupRecyclerView.setAdapter(groupAdapter);
        groupRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        mDividerItemDecoration.setDrawable(getResources().getDrawable(com.tencent.qcloud.tuikit.timcommon.R.drawable.core_list_divider));
        groupRecyclerView.addItemDecoration(mDividerItemDecoration);

        itemTouchCallback = new GroupItemTouchCallback(groupAdapter, ScreenUtil.dip2px(63));
        ItemTouchHelper helper = new ItemTouchHelper(itemTouchCallback);
        helper.attachToRecyclerView(groupRecyclerView);

        // Drag follows editMode, while swipe stays off in both branches.
        if (editMode) {
            itemTouchCallback.setDragEnabled(true);
            itemTouchCallback.setSwipeEnabled(false);
        } else {
            itemTouchCallback.setDragEnabled(false);
            itemTouchCallback.setSwipeEnabled(false);
        }

        // The GroupItemListener is handed to setHideAdapter, so row actions and hide taps from
        // this adapter reach it.
        groupAdapter.setHideAdapter(new ConversationGroupSettingActivity$GroupItemListener(this));
        groupAdapter.setListener(new ConversationGroupChangeListener() {
            @Override
            public void onGroupDeleted(String groupName) {
                if (!getGroupList(ConversationGroupSettingActivity.this).contains(groupName)) {
                    return;
                }
                // List.remove(Object) drops only the first matching entry.
                groupList.remove(groupName);
                refreshGroupAdapter();
            }

            @Override
            public void onGroupRenamed(String oldName, String newName) {
                if (!getGroupList(ConversationGroupSettingActivity.this).contains(oldName)) {
                    return;
                }
                // Only the first entry equal to oldName is replaced. The contains check above
                // means the loop finds one, so the adapter is refreshed once.
                ListIterator<String> iterator = groupList.listIterator();
                while (iterator.hasNext()) {
                    String group = iterator.next();
                    if (group.equals(oldName)) {
                        iterator.set(newName); // 替换掉原有分组名称
                        refreshGroupAdapter();
                        break;
                    }
                }
            }

            @Override
            public void onGroupAdded(String newName) {

                // Names already present are ignored, so a repeated add leaves the list as it is.
                if (getGroupList(ConversationGroupSettingActivity.this).contains(newName)) {
                    return;
                }
                groupList.add(newName);
                refreshGroupAdapter();

            }
        });
    }

    /**
     * Builds the hidden list. A tap on a hidden row restores that group to the end of groupList,
     * with no edit-mode check.
     */
    public final void initHiddenGroupRecyclerView() {
        hiddenGroupAdapter = new HideAdapter();
        hiddenGroupRecyclerView.setAdapter(hiddenGroupAdapter);
        hiddenGroupAdapter.setMode( editMode ? StringUnscrambler._se_v1("").intern() : StringUnscrambler._se_v1("").intern());
        hiddenGroupRecyclerView.setLayoutManager(new CustomLinearLayoutManager(this));
        DividerItemDecoration mDividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        mDividerItemDecoration.setDrawable(getResources().getDrawable(com.tencent.qcloud.tuikit.timcommon.R.drawable.core_list_divider));
        hiddenGroupRecyclerView.addItemDecoration(mDividerItemDecoration);
        hiddenGroupAdapter.setItemListener(new HideAdapter.HideClickListener() {
            @Override
            public void onHideClick(int position) {
                // Out-of-range positions on either side are ignored.
                if (position < 0 || position >= getHiddenGroupList(ConversationGroupSettingActivity.this).size()) {
                    return;
                }
                String groupToRestore = hiddenGroupList.get(position);

                // 如果这个组不在分组列表中，则添加
                if (!groupList.contains(groupToRestore)) {
                    groupList.add(groupToRestore);// 将组添加到分组列表中
                    groupAdapter.notifyDataSetChanged();
                }

                // 将组从隐藏列表中移除
                hiddenGroupList.remove(position);
                hiddenGroupAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Runs before the adapters exist. The right-title click reads groupAdapter and
     * hiddenGroupAdapter, which initViews creates right after this call.
     */
    public final void initTitleBar() {
        titleBar.setTitle(getResources().getString(R.string.conversation_group_setting), ITitleBarLayout.Position.MIDDLE);
        titleBar.getLeftGroup().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        updateTitleBar(editMode);
        titleBar.getRightIcon().setVisibility(View.GONE);

        titleBar.getRightTitle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the mode and writes both lists to the service, so entering edit
                // mode writes too, not only leaving it.
                editMode = !editMode;
                updateTitleBar(editMode);
                groupAdapter.setMode(editMode ? StringUnscrambler._se_v1("").intern() : StringUnscrambler._se_v1("").intern());
                groupAdapter.notifyDataSetChanged();
                hiddenGroupAdapter.setMode(editMode ? StringUnscrambler._se_v1("").intern() : StringUnscrambler._se_v1("").intern());
                hiddenGroupAdapter.notifyDataSetChanged();

                TUIConversationGroupService.getInstance().writeConversationGroup(groupList, hiddenGroupList);
                if (itemTouchCallback != null) {
                    if (editMode) {
                        // 允许拖拽，但禁用滑动
                        itemTouchCallback.setDragEnabled(true);
                        itemTouchCallback.setSwipeEnabled(false);
                    } else {
                        // 禁用所有滑动操作
                        itemTouchCallback.setDragEnabled(false);
                        itemTouchCallback.setSwipeEnabled(false);
                    }
                }
            }
        });
    }

    public final void initViews() {
        Intent intent = getIntent();
        if (intent != null) {
            // Defaults to false when the extra is absent. It must be read before the init methods,
            // which configure views from editMode.
            editMode = intent.getBooleanExtra(StringUnscrambler._se_v1("").intern(), false);
        }

        titleBar = findViewById(R.id.group_setting_title_bar);
        groupRecyclerView = findViewById(R.id.group_recycler_view);
        addGroupLayout = findViewById(R.id.add_group_layout);

        hiddenGroupRecyclerView = findViewById(R.id.group_hide_recycler_view);
        initTitleBar();
        initGroupRecyclerView();
        initHiddenGroupRecyclerView();
        // loadGroupLists comes last because refreshGroupAdapter and refreshHiddenGroupAdapter use
        // both adapters.
        loadGroupLists();

        addGroupLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getBaseContext(), AddConversationGroupActivity.class);
                // Request code 1011 is shared with the rename action in GroupItemListener, so both
                // results take the same path in onActivityResult.
                startActivityForResult(intent, 1011);
            }
        });
    }

    /**
     * removeDuplicates gets groupList itself and its return value is unused. Any change it makes
     * therefore lands in the activity's list before setGroups hands that list to the adapter.
     */
    public final void refreshGroupAdapter() {
        ConversationGroupUtils.removeDuplicates(groupList);
        groupAdapter.setGroups(groupList);
        groupAdapter.notifyDataSetChanged();
    }

    /**
     * Same pattern for hiddenGroupList, with setHiddenNames in place of setGroups.
     */
    public final void refreshHiddenGroupAdapter() {
        ConversationGroupUtils.removeDuplicates(hiddenGroupList);
        hiddenGroupAdapter.setHiddenNames(hiddenGroupList);
        hiddenGroupAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1011 with RESULT_OK is handled; a canceled screen leaves the list
        // untouched.
        if (requestCode == 1011 && resultCode == RESULT_OK) {
            if (data != null) {
                String groupName = data.getStringExtra(StringUnscrambler._se_v1("").intern());
                if (!TextUtils.isEmpty(groupName)) {
                    // The returned name is appended whether the request came from an add or a
                    // rename, and refreshGroupAdapter then runs the duplicate pass.
                    groupList.add(groupName);
                    refreshGroupAdapter();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.conversation_group_setting_layout);
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before initGroupRecyclerView ran. Setting
        // the field to null drops the reference after destroy.
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }

    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
