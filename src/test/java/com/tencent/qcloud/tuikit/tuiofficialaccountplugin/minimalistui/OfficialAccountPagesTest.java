/*
 * Robolectric tests for the minimalist official-account pages, run against a backend server from
 * `ChosenBackend` together with the in-memory IM server. `setUp` starts the server and signs up
 * the user `me`; `tearDown` stops it. `createOnServer` creates an account over `HttpClient` and
 * returns its id, and `forAccount` puts that id into a page's intent. The tests cover creating
 * through the create page and then listing under my accounts, an owner's notice reaching a
 * follower's chat, following, showing an account whose custom data is empty, and search.
 * `SignedIn.im` switches which user is logged into IM between steps.
 */
package com.tencent.qcloud.tuikit.tuiofficialaccountplugin.minimalistui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.AppBackendServer;
import backend.ChosenBackend;
import backend.SignedIn;
import backend.SignedUpUser;

import com.alibaba.fastjson.JSON;
import com.chen.apilibrary.bean.BaseRequestBean;
import com.chen.apilibrary.bean.BaseResponseData;
import com.chen.apilibrary.http.HttpClient;
import com.chen.apilibrary.http.HttpInterface;
import com.tencent.imsdk.v2.InMemoryIMServer;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMOfficialAccountInfoResult;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuikit.timcommon.component.TitleBarLayout;
import com.tencent.qcloud.tuikit.tuiofficialaccountplugin.R;
import com.tencent.qcloud.tuikit.tuiofficialaccountplugin.minimalistui.adapter.OfficialAccountListAdapter;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * Official accounts: create one and find it under "my accounts", search it, follow, and send a notice as its owner that
 * reaches a follower's chat.
 */
@RunWith(RobolectricTestRunner.class)
public class OfficialAccountPagesTest {
    private AppBackendServer server;
    private AppBackendServer.User me;

    @Before
    public void setUp() throws Exception {
        server = ChosenBackend.start();
        me = SignedUpUser.signUp(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** An account created on the server as the create page does it; its id. */
    private String createOnServer() throws Exception {
        // A one-element array carries the response out of the anonymous callback; the request's
        // only parameter is the JSON text "{}".
        BaseResponseData[] got = new BaseResponseData[1];
        BaseRequestBean create = new BaseRequestBean();
        create.addParams("", "{}");
        HttpClient.OfficialAccountCreate(create, new HttpInterface() {
            @Override public void onComplete() { }
            @Override public void onFailure(int code, String msg) { }
            @Override public void onSuccess(int code, BaseResponseData data) { got[0] = data; }
        }, 1);
        ChosenBackend.await(() -> got[0] != null);
        // The data is written to JSON and parsed again to read its `officialAccount` field, which
        // is the new account's id.
        return JSON.parseObject(JSON.toJSONString(got[0].getData())).getString("officialAccount");
    }

    /**
     * Zero measure specs mean UNSPECIFIED; the 480×1600 layout then creates the row views, and the
     * list is returned so callers can chain `getChildCount`.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        return list;
    }

    @Test
    public void createdAccountIsListedUnderMyAccounts() throws Exception {
        // A real 40×40 PNG is written so the picked file can be decoded as an image.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        ImageIO.write(new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "png", photo);
        CreateOfficialAccountActivity create = Robolectric.buildActivity(CreateOfficialAccountActivity.class).setup().get();
        create.binding.ivPhoto.performClick();
        // Tapping the photo starts a picker for a result, and `receiveResult` answers it with
        // RESULT_OK and the file's Uri as if the user had chosen it.
        ShadowActivity.IntentForResult pick = shadowOf(create).getNextStartedActivityForResult();
        shadowOf(create).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        create.binding.etName.setText("News");
        create.binding.etId.setText("news1");
        create.binding.etDesc.setText("daily news");
        // the photo is compressed on the serial executor, then handed back to the main thread
        boolean[] compressed = {false};
        // SERIAL_EXECUTOR runs its tasks one at a time in submission order, so once this marker
        // has run, the compression queued before it is done; idling the main looper then delivers
        // its hand-back.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> compressed[0] = true);
        ChosenBackend.await(() -> compressed[0]);
        shadowOf(Looper.getMainLooper()).idle();
        // Submitting must finish the create page once the server has accepted the account.
        create.binding.tvSubmit.performClick();
        ChosenBackend.await(create::isFinishing);

        MyOfficialAccountActivity mine = Robolectric.buildActivity(MyOfficialAccountActivity.class).setup().get();
        RecyclerView list = mine.binding.recyclerView;
        // My accounts must list exactly one account and lay it out as one row.
        ChosenBackend.await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, laidOut(list).getChildCount());
        String id = ((OfficialAccountListAdapter) list.getAdapter()).getItems().get(0).getInfo().getOfficialAccount();
        // The id typed on the form is stored inside the account's custom string on the server.
        assertTrue(server.official(id).customString.contains("news1"));
    }

    private static Intent forAccount(Class<?> page, String id) {
        return new Intent(RuntimeEnvironment.getApplication(), page).putExtra("", id);
    }

    @Test
    public void ownerSendsANoticeFromTheInfoPageAndItReachesTheFollowersChat() throws Exception {
        String id = createOnServer();
        // bob follows the account while signed in as himself, and then IM switches back to the
        // owner `me`.
        InMemoryIMServer.get().registerAccount("bob", "Bob", "");
        SignedIn.im("bob");
        V2TIMManager.getFriendshipManager().subscribeOfficialAccount(id, null);
        SignedIn.im(me.accid);
        // Only the owner sees the owner-action row, so the info page is opened after switching
        // back to `me`.
        OfficialAccountInfoActivity info = Robolectric.buildActivity(OfficialAccountInfoActivity.class,
                forAccount(OfficialAccountInfoActivity.class, id)).setup().get();
        TextView name = info.findViewById(R.id.tv_name);
        ChosenBackend.await(() -> name.getText().length() > 0);
        // The account made by `createOnServer` shows its id in the name view.
        assertEquals(id, name.getText().toString());
        assertEquals(View.VISIBLE, info.findViewById(R.id.llOwnerAction).getVisibility());

        TitleBarLayout titleBar = info.findViewById(R.id.official_account_title_bar);
        // The title bar's right group starts the send-notice page, and that same intent is used to
        // build it so it gets the account id.
        titleBar.getRightGroup().performClick();
        Intent opened = shadowOf(info).getNextStartedActivity();
        assertEquals(OfficialAccountSendNoticeActivity.class.getName(), opened.getComponent().getClassName());
        OfficialAccountSendNoticeActivity notice =
                Robolectric.buildActivity(OfficialAccountSendNoticeActivity.class, opened).setup().get();
        notice.binding.etContent.setText("meeting at nine");
        notice.binding.tvSubmit.performClick();
        ChosenBackend.await(notice::isFinishing);
        // The server stores the notice text in the account's first message.
        assertTrue(server.official(id).messages.get(0).contains("meeting at nine"));

        // As bob, the first message in his chat with the account must come from the account id and
        // carry the notice text in its custom element.
        SignedIn.im("bob");
        List<V2TIMMessage> chat = SignedIn.chatWith(id);
        assertEquals(id, chat.get(0).getSender());
        assertTrue(new String(chat.get(0).getCustomElem().getData()).contains("meeting at nine"));
    }

    @Test
    public void followerFollowsFromTheInfoPage() throws Exception {
        InMemoryIMServer.get().registerAccount("bob", "Bob", "");
        // This account belongs to bob and has custom data "{}"; the page is viewed by the
        // signed-up user, who is not its owner.
        InMemoryIMServer.get().putOfficialAccount("official_bob", "bob", "Bob's news", "about", "", "", "{}");
        OfficialAccountInfoActivity info = Robolectric.buildActivity(OfficialAccountInfoActivity.class,
                forAccount(OfficialAccountInfoActivity.class, "official_bob")).setup().get();
        TextView name = info.findViewById(R.id.tv_name);
        ChosenBackend.await(() -> name.getText().length() > 0);
        assertEquals("Bob's news", name.getText().toString());

        info.findViewById(R.id.cv_follow).performClick();
        // Each poll asks the engine for the account and stores its subscribe time; `await`
        // finishes once a reply shows a time above zero, which means the follow has been recorded.
        long[] since = new long[1];
        ChosenBackend.await(() -> {
            V2TIMManager.getFriendshipManager().getOfficialAccountsInfo(Collections.singletonList("official_bob"),
                    new V2TIMValueCallback<List<V2TIMOfficialAccountInfoResult>>() {
                        @Override
                        public void onSuccess(List<V2TIMOfficialAccountInfoResult> results) {
                            since[0] = results.get(0).getOfficialAccountInfo().getSubscribeTime();
                        }

                        @Override
                        public void onError(int code, String desc) {
                        }
                    });
            return since[0] > 0;
        });
    }

    @Test
    public void anAccountWithoutCustomDataStillShowsItsInfo() throws Exception {
        InMemoryIMServer.get().registerAccount("bob", "Bob", "");
        // The same account as in the follow test, but with empty custom data; the name must still
        // appear.
        InMemoryIMServer.get().putOfficialAccount("official_bob", "bob", "Bob's news", "about", "", "", "");
        OfficialAccountInfoActivity info = Robolectric.buildActivity(OfficialAccountInfoActivity.class,
                forAccount(OfficialAccountInfoActivity.class, "official_bob")).setup().get();
        TextView name = info.findViewById(R.id.tv_name);
        ChosenBackend.await(() -> name.getText().length() > 0);
        assertEquals("Bob's news", name.getText().toString());
    }

    @Test
    public void searchShowsTheAccount() throws Exception {
        String id = createOnServer();
        SearchOfficialAccountActivity search = Robolectric.buildActivity(SearchOfficialAccountActivity.class).setup().get();
        // The search is by the account id that `createOnServer` returned, and it must produce
        // exactly one row.
        search.binding.searchEdit.setText(id);
        search.binding.searchButton.performClick();
        RecyclerView list = search.binding.recyclerView;
        ChosenBackend.await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, laidOut(list).getChildCount());
    }
}
