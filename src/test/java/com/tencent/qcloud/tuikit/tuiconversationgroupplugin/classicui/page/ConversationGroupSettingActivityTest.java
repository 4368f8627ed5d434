package com.tencent.qcloud.tuikit.tuiconversationgroupplugin.classicui.page;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The conversation-group settings page shows its group rows, and its add row opens the page that makes a group. */
@RunWith(RobolectricTestRunner.class)
public class ConversationGroupSettingActivityTest {

    @Test
    public void settingsListGroupsAndOpenAddPage() {
        ConversationGroupSettingActivity settings =
                Robolectric.buildActivity(ConversationGroupSettingActivity.class).setup().get();
        assertEquals(settings.groupAdapter.getItemCount(), settings.groupRecyclerView.getChildCount());

        settings.addGroupLayout.performClick();
        Intent opened = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(AddConversationGroupActivity.class.getName(), opened.getComponent().getClassName());
    }
}
