/*
 * Runs group creation from picked members to the opened group chat. The test starts the local
 * backend with alice, logs in over HTTP to store her access token, and signs her into the IM under
 * the accid the backend gave her. It then types a group name and taps create. Once the page starts
 * an activity, it checks three things: the started page is the group chat with the typed name, the
 * backend holds that group, and the group's history holds one custom message.
 */
package com.tencent.qcloud.tuikit.tuicontact.newui.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import apkmanager.stringen.v1.StringUnscrambler;

import app.util4.AppHelper;

import backend.AppBackendServer;
import backend.ChosenBackend;

import com.alibaba.fastjson.JSON;
import com.chen.apilibrary.bean.BaseRequestBean;
import com.chen.apilibrary.bean.BaseResponseData;
import com.chen.apilibrary.bean.LoginBean;
import com.chen.apilibrary.http.HttpClient;
import com.chen.apilibrary.http.HttpInterface;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuikit.tuichat.bean.ChatInfo;
import com.tencent.qcloud.tuikit.tuichat.newui.page.TUIBaseChatNewActivity;
import com.tencent.qcloud.tuikit.tuichat.newui.page.TUIGroupChatNewActivity;
import com.tencent.qcloud.tuikit.tuicontact.R;
import com.tencent.qcloud.tuikit.tuicontact.bean.GroupMemberInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Creating a group: the backend makes it, its first message is the creation tip, and the group's chat opens. */
@RunWith(RobolectricTestRunner.class)
public class CreateGroupNewUIActivityTest {

    @Test
    public void createdGroupGetsItsTipAndOpensItsChat() throws Exception {
        AppBackendServer server = ChosenBackend.start();
        // The IM login below uses this accid, not the name, so the group's members line up with
        // the user the backend knows.
        String accid = server.addUser("alice", "pw", "Alice").accid;
        // signed in to the backend and the IM as the login screens would (they stop at hidden strings before it)
        BaseResponseData[] got = new BaseResponseData[1];
        BaseRequestBean account = new BaseRequestBean();
        account.addParams("", "alice");
        // The single-slot array lets the anonymous callback hand the response back to the test;
        // only onSuccess fills it.
        HttpClient.login(account, new HttpInterface() {
            @Override public void onComplete() { }
            @Override public void onFailure(int code, String msg) { }
            @Override public void onSuccess(int code, BaseResponseData data) { got[0] = data; }
        }, 1);
        // await polls until the login answer has arrived, since HttpClient returns before the
        // request completes.
        ChosenBackend.await(() -> got[0] != null);
        // The response data is turned into a LoginBean by a JSON round trip, and its access token
        // is saved so the create page's backend calls are made as alice.
        AppHelper.savePref(JSON.parseObject(JSON.toJSONString(got[0].getData()), LoginBean.class).getAccess_token());
        V2TIMManager.getInstance().initSDK(RuntimeEnvironment.getApplication(), 1, null, null);
        V2TIMManager.getInstance().login(accid, "sig", null);
        shadowOf(Looper.getMainLooper()).idle();

        // the members picked before, as the (hidden) route hands them over
        ArrayList<GroupMemberInfo> members = new ArrayList<>();
        GroupMemberInfo me = new GroupMemberInfo();
        me.setAccount(accid);
        members.add(me);
        // The picked members, only alice here, go in as a serializable list extra on the intent
        // that opens the create page.
        Intent picked = new Intent().putExtra(StringUnscrambler.unscramble("").intern(), members);
        CreateGroupNewUIActivity activity =
                Robolectric.buildActivity(CreateGroupNewUIActivity.class, picked).setup().get();
        ((EditText) activity.findViewById(R.id.group_name_edit)).setText("Hikers");
        activity.findViewById(R.id.create_group_btn).performClick();

        // Creation finishes asynchronously, so the test waits until any activity start is
        // recorded. peek leaves the intent in place for the next line to take.
        ChosenBackend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TUIGroupChatNewActivity.class.getName(), chat.getComponent().getClassName());
        ChatInfo info = (ChatInfo) chat.getSerializableExtra(TUIBaseChatNewActivity.CHAT_INFO);
        assertEquals("Hikers", info.getChatName());
        // The chat's id has to name a group the backend holds, which ties the IM group to the
        // backend's record.
        assertNotNull(server.group(info.getId()));

        List<V2TIMMessage> history = new ArrayList<>();
        V2TIMManager.getMessageManager().getGroupHistoryMessageList(info.getId(), 20, null,
                new V2TIMValueCallback<List<V2TIMMessage>>() {
                    @Override
                    public void onSuccess(List<V2TIMMessage> messages) {
                        history.addAll(messages);
                    }

                    @Override
                    public void onError(int code, String desc) {
                    }
                });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, history.size());
        // The single custom message is the creation tip posted into the new group before any
        // member speaks.
        assertEquals(V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM, history.get(0).getElemType());
        server.stop();
    }
}
