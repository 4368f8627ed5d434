/*
 * Robolectric tests for the group level pages, in both the classic and the new style, run against
 * a backend server from `ChosenBackend`. `setUp` starts the server, signs up a user and creates
 * the group "Team" over `HttpClient`. It waits until the callback has stored the response, then
 * looks up the server's record by the returned `groupId`; `tearDown` stops the server. Pages are
 * opened with an intent that carries that id. The tests wait with `ChosenBackend.await` for a view
 * to fill or for the server record to change, then check the level, the expiry, the popular
 * accounts and the user's balance.
 */
package com.tencent.qcloud.tuikit.tuigroup.classicui.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.AppBackendServer;
import backend.ChosenBackend;
import backend.SignedUpUser;

import com.alibaba.fastjson.JSON;
import com.chen.apilibrary.bean.BaseRequestBean;
import com.chen.apilibrary.bean.BaseResponseData;
import com.chen.apilibrary.http.HttpClient;
import com.chen.apilibrary.http.HttpInterface;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tuikit.tuigroup.R;
import com.tencent.qcloud.tuikit.tuigroup.newui.page.GroupLevelDetailActivityNew;
import com.tencent.qcloud.tuikit.tuigroup.newui.page.GroupUpgradeActivityNew;
import com.tencent.qcloud.tuikit.tuigroup.newui.widget.PopularAccountDialogNew;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The group level pages show the server's level of the user's group and its expiry, add and remove popular accounts,
 * renew and open a level.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupLevelPagesTest {
    private AppBackendServer server;
    private AppBackendServer.User me;
    private AppBackendServer.Group group;

    @Before
    public void setUp() throws Exception {
        server = ChosenBackend.start();
        me = SignedUpUser.signUp(server);
        // A one-element array lets the anonymous callback hand back the response, and `await`
        // polls until it is non-null.
        BaseResponseData[] got = new BaseResponseData[1];
        BaseRequestBean create = new BaseRequestBean();
        create.addParams("", "Team");
        HttpClient.createGroup(create, new HttpInterface() {
            @Override public void onComplete() { }
            @Override public void onFailure(int code, String msg) { }
            @Override public void onSuccess(int code, BaseResponseData data) { got[0] = data; }
        }, 1);
        ChosenBackend.await(() -> got[0] != null);
        // The response data is written to JSON and parsed again so that its `groupId` field can be
        // read whatever type the data has.
        group = server.group(JSON.parseObject(JSON.toJSONString(got[0].getData())).getString("groupId"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The group id travels under the page's (hidden) extra key, as its opener puts it. */
    private Intent forGroup(Class<?> page) {
        return new Intent(RuntimeEnvironment.getApplication(), page).putExtra("", group.id);
    }

    @Test
    public void detailShowsLevelAddsAndRemovesPopularAccountsAndRenews() throws Exception {
        // the group's expiry as the server writes it into the IM group's custom info (its key is hidden)
        V2TIMGroupInfo info = new V2TIMGroupInfo();
        info.setGroupID(group.id);
        // The page must show this expiry string exactly as it is stored in the group's custom
        // info.
        info.setCustomInfo(Collections.singletonMap("", "2030-01-01 00:00:00".getBytes()));
        // The custom info is written before the page is built, so the page finds the expiry when
        // it loads the group.
        V2TIMManager.getGroupManager().setGroupInfo(info, null);
        GroupLevelDetailActivity page =
                Robolectric.buildActivity(GroupLevelDetailActivity.class, forGroup(GroupLevelDetailActivity.class)).setup().get();
        TextView level = page.findViewById(R.id.tvLevel1);
        ChosenBackend.await(() -> level.getText().length() > 0);
        // A newly created group is expected to show the first level, "Lv1".
        assertEquals("Lv1", level.getText().toString());
        TextView expiry = page.findViewById(R.id.tvExpireTime);
        ChosenBackend.await(() -> expiry.getText().length() > 0);
        assertEquals("2030-01-01 00:00:00", expiry.getText().toString());

        // Five popular accounts are added through the add row, so the server list holds "5"; the
        // same amount through the reduce row leaves it empty.
        popularAccounts(page, R.id.llAdd);
        ChosenBackend.await(() -> group.popularAccounts.contains("5"));
        popularAccounts(page, R.id.llReduce);
        ChosenBackend.await(group.popularAccounts::isEmpty);

        // Renewing must move the server's expiry time past the current time.
        page.findViewById(R.id.btnOk).performClick();
        ChosenBackend.await(() -> group.expireTime > System.currentTimeMillis());
    }

    @Test
    public void upgradeListsLevelsAndOpensTheChosenOne() throws Exception {
        // With a balance of 100, opening level 3 must leave 80, so that level is charged 20 on
        // this server.
        me.cny = 100;
        GroupUpgradeActivity page =
                Robolectric.buildActivity(GroupUpgradeActivity.class, forGroup(GroupUpgradeActivity.class)).setup().get();
        RecyclerView list = page.findViewById(R.id.rcList);
        // Layout waits until the adapter reports seven items.
        ChosenBackend.await(() -> list.getAdapter().getItemCount() == 7);
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        list.getChildAt(3).performClick(); // the third level (header row first)
        // Laying out again rebinds the last row, which must now name the chosen level "Lv3" and
        // hold the button that opens it.
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        View footer = list.getChildAt(list.getChildCount() - 1);
        assertEquals("Lv3", ((TextView) footer.findViewById(R.id.tvName)).getText().toString());
        footer.findViewById(R.id.btnOk).performClick();
        // The server record must reach level 3 before the balance is checked.
        ChosenBackend.await(() -> group.levelId == 3);
        assertEquals(80.0, me.cny, 0.001);
    }

    @Test
    public void newStylePagesShowTheLevels() throws Exception {
        GroupLevelDetailActivityNew detail = Robolectric.buildActivity(GroupLevelDetailActivityNew.class,
                forGroup(GroupLevelDetailActivityNew.class)).setup().get();
        TextView level = detail.findViewById(R.id.tvLevel1);
        ChosenBackend.await(() -> level.getText().length() > 0);
        assertEquals("Lv1", level.getText().toString());

        GroupUpgradeActivityNew upgrade = Robolectric.buildActivity(GroupUpgradeActivityNew.class,
                forGroup(GroupUpgradeActivityNew.class)).setup().get();
        RecyclerView list = upgrade.findViewById(R.id.rcList);
        ChosenBackend.await(() -> list.getAdapter().getItemCount() == 7);
    }

    @Test
    public void theNewStyleAccountRowsOpenNothingBeforeTheLevelIsKnown() throws Exception {
        // An unknown group id makes the page report "group not found", so no level is ever loaded.
        GroupLevelDetailActivityNew detail = Robolectric.buildActivity(GroupLevelDetailActivityNew.class,
                new Intent(RuntimeEnvironment.getApplication(), GroupLevelDetailActivityNew.class).putExtra("", "none"))
                .setup().get();
        ChosenBackend.await(() -> ShadowToast.showedToast("group not found"));

        // While no level is known, neither account row may open the new-style popular-account
        // dialog.
        detail.findViewById(R.id.llAdd).performClick();
        detail.findViewById(R.id.llReduce).performClick();
        assertFalse(ShadowDialog.getLatestDialog() instanceof PopularAccountDialogNew);
    }

    /** Opens the page's popular-account dialog from the row and takes five. */
    private static void popularAccounts(Activity page, int row) {
        // The number box is the first EditText in the newest dialog; after "5" is typed, the
        // sibling at index 2 under the same parent is clicked to submit it.
        page.findViewById(row).performClick();
        EditText number = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class);
        number.setText("5");
        ((ViewGroup) number.getParent()).getChildAt(2).performClick();
    }

    /**
     * Depth-first search in child-index order that returns the first view of the given type, or
     * null.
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
