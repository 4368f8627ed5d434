package com.tencent.qcloud.tuikit.tuiconversationgroupplugin.classicui.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.tencent.qcloud.tuicore.TUIThemeManager;
import com.tencent.qcloud.tuikit.tuiconversationgroupplugin.ConversationGroupManager;
import com.tencent.qcloud.tuikit.tuiconversationgroupplugin.classicui.widget.GroupSettingAdapter;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The conversation-group settings page shows its group rows, and its add row opens the page that makes a group. */
@RunWith(RobolectricTestRunner.class)
public class ConversationGroupSettingActivityTest {

    @Test
    public void settingsListGroupsAndOpenAddPage() {
        // The kit's init runs once per process; an earlier test's Application had the themes, this one gets them here.
        TUIThemeManager.setUp(RuntimeEnvironment.getApplication());
        ConversationGroupSettingActivity settings =
                Robolectric.buildActivity(ConversationGroupSettingActivity.class).setup().get();
        assertEquals(settings.groupAdapter.getItemCount(), settings.groupRecyclerView.getChildCount());

        settings.addGroupLayout.performClick();
        Intent opened = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(AddConversationGroupActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void aRowOnceBoundToTheAllGroupIsEnabledAgainForAnOrdinaryGroup() {
        TUIThemeManager.setUp(RuntimeEnvironment.getApplication());
        ConversationGroupSettingActivity settings =
                Robolectric.buildActivity(ConversationGroupSettingActivity.class).setup().get();
        GroupSettingAdapter adapter = settings.groupAdapter;
        adapter.setGroups(new ArrayList<>(Arrays.asList(ConversationGroupManager.allGroupName, "Work")));
        GroupSettingAdapter.ItemViewHolder row =
                adapter.onCreateViewHolder(settings.groupRecyclerView, GroupSettingAdapter.VIEW_TYPE_ITEM);
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);

        assertTrue(row.itemView.isEnabled());
        assertEquals(1f, row.itemView.getAlpha(), 0f);
    }

    @Test
    public void hidingARowDraggedToANewPlaceHidesThatRowsGroup() {
        TUIThemeManager.setUp(RuntimeEnvironment.getApplication());
        ConversationGroupSettingActivity settings =
                Robolectric.buildActivity(ConversationGroupSettingActivity.class).setup().get();
        settings.groupList.clear();
        settings.groupList.addAll(Arrays.asList("Work", "Family", "Friends"));
        settings.refreshGroupAdapter();
        settings.groupRecyclerView.measure(0, 0);
        settings.groupRecyclerView.layout(0, 0, 480, 2000);
        GroupSettingAdapter.ItemViewHolder work =
                (GroupSettingAdapter.ItemViewHolder) settings.groupRecyclerView.findViewHolderForAdapterPosition(0);
        settings.groupAdapter.moveItem(0, 2);
        settings.groupRecyclerView.layout(0, 0, 480, 2000);

        work.hideIconView.performClick();
        assertTrue(settings.hiddenGroupList.contains("Work"));
        assertEquals(Arrays.asList("Family", "Friends"), settings.groupList);
    }
}
