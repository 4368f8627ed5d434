/*
 * Robolectric tests for `ConversationGroupSettingActivity` that read and change its
 * package-visible fields directly: the adapter, the RecyclerView, the visible and hidden group
 * lists, and the add row. Each test sets up themes and then builds the activity. They check that
 * every group is shown as a row, that the add row leads to the page that makes a group, that a
 * reused row loses the state it had for the all group, and that hiding acts on the group a row
 * shows after it has been moved.
 */
package com.tencent.qcloud.tuikit.tuiconversationgroupplugin.classicui.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.View.MeasureSpec;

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
        // After setup, every adapter item has a child view, so the number of child views equals
        // the item count.
        assertEquals(settings.groupAdapter.getItemCount(), settings.groupRecyclerView.getChildCount());

        settings.addGroupLayout.performClick();
        // The add row uses `startActivityForResult`, so its intent sits in the shadow's for-result
        // queue and not in the plain started-activity queue.
        Intent opened = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(AddConversationGroupActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void aRowOnceBoundToTheAllGroupIsEnabledAgainForAnOrdinaryGroup() {
        TUIThemeManager.setUp(RuntimeEnvironment.getApplication());
        ConversationGroupSettingActivity settings =
                Robolectric.buildActivity(ConversationGroupSettingActivity.class).setup().get();
        GroupSettingAdapter adapter = settings.groupAdapter;
        // One holder is bound first to the all group at position 0 and then to "Work" at position
        // 1, the way RecyclerView reuses a holder.
        adapter.setGroups(new ArrayList<>(Arrays.asList(ConversationGroupManager.allGroupName, "Work")));
        GroupSettingAdapter.ItemViewHolder row =
                adapter.onCreateViewHolder(settings.groupRecyclerView, GroupSettingAdapter.VIEW_TYPE_ITEM);
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);

        // After the rebind the row must be enabled with alpha 1, so whatever the all-group binding
        // changed has to be undone when an ordinary group is bound.
        assertTrue(row.itemView.isEnabled());
        assertEquals(1f, row.itemView.getAlpha(), 0f);
    }

    @Test
    public void hidingARowDraggedToANewPlaceHidesThatRowsGroup() {
        TUIThemeManager.setUp(RuntimeEnvironment.getApplication());
        ConversationGroupSettingActivity settings =
                Robolectric.buildActivity(ConversationGroupSettingActivity.class).setup().get();
        // The list is replaced with three groups and the adapter refreshed; `layOut` then creates
        // a holder for each row.
        settings.groupList.clear();
        settings.groupList.addAll(Arrays.asList("Work", "Family", "Friends"));
        settings.refreshGroupAdapter();
        layOut(settings.groupRecyclerView);
        // The holder at position 1 shows "Family". Moving item 1 to 2 and laying out again puts
        // that holder at position 2, and hiding through it must still remove "Family" and leave
        // ["Work", "Friends"].
        GroupSettingAdapter.ItemViewHolder family =
                (GroupSettingAdapter.ItemViewHolder) settings.groupRecyclerView.findViewHolderForAdapterPosition(1);
        settings.groupAdapter.moveItem(1, 2);
        layOut(settings.groupRecyclerView);

        family.hideIconView.performClick();
        assertTrue(settings.hiddenGroupList.contains("Family"));
        assertEquals(Arrays.asList("Work", "Friends"), settings.groupList);
    }

    /**
     * Exact specs of 480×2000 give the list enough height for all three rows to be laid out as
     * children.
     */
    private static void layOut(View list) {
        list.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(2000, MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
    }
}
