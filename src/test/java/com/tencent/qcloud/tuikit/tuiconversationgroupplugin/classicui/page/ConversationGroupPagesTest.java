/*
 * Robolectric tests that drive the conversation-group plugin's pages on the JVM: kit start-up and
 * theme lookup, the result of the select page, where the settings sheet leads, and creating a
 * group through the sheet's name dialog. Two tests sign "alice" into the in-memory IM server and
 * send one message to "bob", so exactly one one-to-one conversation exists. They reset the server
 * first because `InMemoryIMServer.get()` hands back a shared instance. SDK callbacks arrive
 * through the main looper, so each step that waits on the engine is followed by idling that
 * looper. The `find` helper locates views inside dialogs whose layouts the tests don't reference
 * by id.
 */
package com.tencent.qcloud.tuikit.tuiconversationgroupplugin.classicui.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.imsdk.v2.InMemoryIMServer;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.ServiceInitializer;
import com.tencent.qcloud.tuicore.TUIThemeManager;
import com.tencent.qcloud.tuikit.timcommon.component.TitleBarLayout;
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo;
import com.tencent.qcloud.tuikit.tuiconversationgroupplugin.R;
import com.tencent.qcloud.tuikit.tuiconversationgroupplugin.TUIConversationGroupService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The conversation-group plugin: started by the kit's initializers, its select page and its settings sheet. */
@RunWith(RobolectricTestRunner.class)
public class ConversationGroupPagesTest {

    @Test
    public void kitInitializersStartThePluginWithItsTheme() {
        // The kit's initializers run against the test Application; the plugin's service singleton
        // must exist once they return.
        ServiceInitializer.init(RuntimeEnvironment.getApplication());
        assertNotNull(TUIConversationGroupService.getInstance());
        // Themes are set up on the Application before the activity is built, and the title-bar
        // colour attribute must then resolve to a non-zero resource id through that activity.
        TUIThemeManager.setUp(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertNotEquals(0, TUIThemeManager.getAttrResId(activity, R.attr.conversation_group_title_bar_color));
    }

    @Test
    public void selectPageAnswersTheTickedConversations() {
        InMemoryIMServer im = InMemoryIMServer.get();
        // Clearing the shared server drops accounts and conversations that earlier tests left
        // behind.
        im.reset();
        V2TIMManager.getInstance().initSDK(RuntimeEnvironment.getApplication(), 1, null, null);
        im.registerAccount("alice", "Alice", "");
        im.registerAccount("bob", "Bob", "");
        V2TIMManager.getInstance().login("alice", "sig", null);
        // Login completes through a main-looper post, and idling delivers it before the message is
        // sent.
        shadowOf(Looper.getMainLooper()).idle();
        // This single message creates the only conversation, so the select list later holds one
        // row, titled with bob's nickname "Bob".
        V2TIMManager.getInstance().sendC2CTextMessage("hi", "bob", null);
        shadowOf(Looper.getMainLooper()).idle();

        ConversationGroupSelectActivity select =
                Robolectric.buildActivity(ConversationGroupSelectActivity.class).setup().get();
        // Idling lets the fragment's conversation load post its rows.
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment's root holds the list at child 0 and the confirm view at child 1, and the
        // test depends on that order.
        ViewGroup root = (ViewGroup) select.selectFragment.getView();
        RecyclerView list = (RecyclerView) root.getChildAt(0);
        // Rows exist as child views only after layout, so the list is measured and laid out by
        // hand before `getChildAt(0)`.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        CheckBox row = (CheckBox) list.getChildAt(0);
        assertEquals("Bob", row.getText().toString());
        // Ticking the row and then clicking child 1 should finish the page with `RESULT_CODE` and
        // the ticked conversations.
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
        // The sheet is shown as a dialog on a plain Activity, and the most recent dialog holds its
        // title bar.
        new ConversationGroupSettingDialog(false).showConversationMoreActionDialog(activity);
        TitleBarLayout titleBar = ShadowDialog.getLatestDialog().findViewById(R.id.group_setting_title_bar);
        // Clicking the title bar's right group must start `ConversationGroupSettingActivity`,
        // which the activity's shadow records as the next started intent.
        titleBar.getRightGroup().performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConversationGroupSettingActivity.class.getName(), opened.getComponent().getClassName());
    }

    /**
     * A group made from a conversation's sheet is created in the IM engine; the plugin's lists would take it from the
     * engine's group events, which it ignores while its ability check (a hidden experimental API name) says no.
     */
    @Test
    public void aGroupMadeFromTheConversationSheetReachesTheIMEngine() {
        InMemoryIMServer im = InMemoryIMServer.get();
        im.reset();
        V2TIMManager.getInstance().initSDK(RuntimeEnvironment.getApplication(), 1, null, null);
        im.registerAccount("alice", "Alice", "");
        im.registerAccount("bob", "Bob", "");
        V2TIMManager.getInstance().login("alice", "sig", null);
        shadowOf(Looper.getMainLooper()).idle();
        V2TIMManager.getInstance().sendC2CTextMessage("hi", "bob", null);
        shadowOf(Looper.getMainLooper()).idle();
        TUIThemeManager.setUp(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // Only the conversation id is set on this object; the sheet updates this same instance, so
        // the last assertion reads its group list directly, not one reloaded from the engine.
        ConversationInfo chat = new ConversationInfo();
        chat.setConversationId("c2c_bob");
        ConversationGroupSettingDialog sheet = new ConversationGroupSettingDialog(true);
        sheet.setConversation(chat);
        sheet.showConversationMoreActionDialog(activity);
        // The add row opens an AlertDialog that asks for a name; `find` takes the first EditText
        // in its decor view.
        ShadowDialog.getLatestDialog().findViewById(R.id.add_conversation_group_layout).performClick();
        AlertDialog nameDialog = ShadowAlertDialog.getLatestAlertDialog();
        find(nameDialog.getWindow().getDecorView(), EditText.class).setText("Work");
        nameDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling delivers the engine's answer to the group creation.
        shadowOf(Looper.getMainLooper()).idle();

        List<String> groups = new ArrayList<>();
        // The group names are read back from the engine itself. The callback fills a list captured
        // by the anonymous class, and the error branch is empty, so a failure shows up as an empty
        // list at the assertion.
        V2TIMManager.getConversationManager().getConversationGroupList(new V2TIMValueCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> names) {
                groups.addAll(names);
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("Work"), groups);
        assertEquals(Collections.singletonList("Work"), chat.getConversationGroupList());
    }

    /**
     * Depth-first search in child-index order: it returns the view itself if it has the type,
     * otherwise the first match found under its children, and null if there is none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
