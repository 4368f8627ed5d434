package com.tencent.qcloud.tuikit.tuiconversationgroupplugin.classicui.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.imsdk.v2.InMemoryIMServer;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tuicore.ServiceInitializer;
import com.tencent.qcloud.tuicore.TUIThemeManager;
import com.tencent.qcloud.tuikit.timcommon.component.TitleBarLayout;
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo;
import com.tencent.qcloud.tuikit.tuiconversationgroupplugin.R;
import com.tencent.qcloud.tuikit.tuiconversationgroupplugin.TUIConversationGroupService;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The conversation-group plugin: started by the kit's initializers, its select page and its settings sheet. */
@RunWith(RobolectricTestRunner.class)
public class ConversationGroupPagesTest {

    @Test
    public void kitInitializersStartThePluginWithItsTheme() {
        ServiceInitializer.init(RuntimeEnvironment.getApplication());
        assertNotNull(TUIConversationGroupService.getInstance());
        TUIThemeManager.setUp(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertNotEquals(0, TUIThemeManager.getAttrResId(activity, R.attr.conversation_group_title_bar_color));
    }

    @Test
    public void selectPageAnswersTheTickedConversations() {
        InMemoryIMServer im = InMemoryIMServer.get();
        im.reset();
        V2TIMManager.getInstance().initSDK(RuntimeEnvironment.getApplication(), 1, null, null);
        im.registerAccount("alice", "Alice", "");
        im.registerAccount("bob", "Bob", "");
        V2TIMManager.getInstance().login("alice", "sig", null);
        shadowOf(Looper.getMainLooper()).idle();
        V2TIMManager.getInstance().sendC2CTextMessage("hi", "bob", null);
        shadowOf(Looper.getMainLooper()).idle();

        ConversationGroupSelectActivity select =
                Robolectric.buildActivity(ConversationGroupSelectActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup root = (ViewGroup) select.selectFragment.getView();
        RecyclerView list = (RecyclerView) root.getChildAt(0);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        CheckBox row = (CheckBox) list.getChildAt(0);
        assertEquals("Bob", row.getText().toString());
        row.performClick();
        root.getChildAt(1).performClick();

        assertEquals(ConversationGroupSelectFragment.RESULT_CODE, shadowOf(select).getResultCode());
        @SuppressWarnings("unchecked")
        List<ConversationInfo> chosen = (List<ConversationInfo>) shadowOf(select).getResultIntent().getSerializableExtra("");
        assertEquals("Bob", chosen.get(0).getTitle());
    }

    @Test
    public void settingsSheetOpensTheSettingsPage() {
        TUIThemeManager.setUp(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new ConversationGroupSettingDialog(false).showConversationMoreActionDialog(activity);
        TitleBarLayout titleBar = ShadowDialog.getLatestDialog().findViewById(R.id.group_setting_title_bar);
        titleBar.getRightGroup().performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConversationGroupSettingActivity.class.getName(), opened.getComponent().getClassName());
    }
}
