/*
 * Signs up a member and then a sender before each test, giving the sender 100 CNY and a pay
 * password. The to helper builds the intent that opens a screen with its target id as a string
 * extra. The send screens are checked for mirroring the typed amount and for keeping the balance
 * after a refused transfer. The group packet test creates the packet on the server, grabs it as
 * the member through HttpClient, and then checks both balances and the detail screen.
 */
package com.pelrira.wallet.page.red;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import backend.AppBackendServer;
import backend.ChosenBackend;

import com.chen.apilibrary.bean.BaseRequestBean;
import com.chen.apilibrary.bean.BaseResponseData;
import com.chen.apilibrary.http.HttpClient;
import com.chen.apilibrary.http.HttpInterface;
import com.pelrira.wallet.Keypad;
import com.pelrira.wallet.SignUp;
import com.tencent.qcloud.tuicore.ServiceInitializer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Red packets and transfers; the chat opens these screens with their data under the hidden extra key. */
@RunWith(RobolectricTestRunner.class)
public class RedScreensTest {
    private AppBackendServer server;
    private AppBackendServer.User sender;
    private AppBackendServer.User member;

    @Before
    public void setUp() throws Exception {
        server = ChosenBackend.start();
        ServiceInitializer.init(RuntimeEnvironment.getApplication());
        // The sender signs up last, so its session is the current one when the send screens run,
        // until signIn switches it.
        member = SignUp.account(server);
        sender = SignUp.account(server);
        // 100 CNY is the baseline that the transfer and red packet asserts compare against.
        sender.cny = 100;
        sender.payPassword = "112233";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Every screen in this class is opened with its target, a group id, account id or packet id,
     * as a string extra under one key.
     */
    private static Intent to(Class<?> screen, String target) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("", target);
    }

    @Test
    public void theSendScreensShowTheAmountOnThePacket() {
        SendGroupRedPackageActivity group = Robolectric.buildActivity(SendGroupRedPackageActivity.class,
                to(SendGroupRedPackageActivity.class, "group1")).setup().get();
        group.binding.amountEdit.setText("10");
        // The packet's display text follows the typed amount; both the group and the single screen
        // are checked.
        assertEquals("10", group.binding.displayText.getText().toString());

        SendRedPackageActivity single = Robolectric.buildActivity(SendRedPackageActivity.class,
                to(SendRedPackageActivity.class, member.accid)).setup().get();
        single.binding.amountEdit.setText("5");
        assertEquals("5", single.binding.displayText.getText().toString());
    }

    @Test
    public void aTransferReachesTheServerWhichCantTellTheReceiver() throws Exception {
        SendTransferActivity transfer = Robolectric.buildActivity(SendTransferActivity.class,
                to(SendTransferActivity.class, member.accid)).setup().get();
        transfer.binding.amountEdit.setText("10");
        transfer.binding.tvSubmit.performClick();
        // The sender's password from setUp, entered on the keypad dialog.
        Keypad.type("112233");

        // password, receiver and amount share the hidden key: the server gets the amount alone
        ChosenBackend.await(() -> ShadowToast.showedToast("receiver not found"));
        // The sender still holds 100 and the screen stays open, so nothing was moved.
        assertEquals(100.0, sender.cny, 0.001);
        assertFalse(transfer.isFinishing());
    }

    @Test
    public void aGroupRedPacketOpenedByAMemberMovesItsShareAndItsDetailListsTheMember() throws Exception {
        // the send screens stop before the server (their minimum amount is hidden): the packet is the server's
        String packet = server.sendRedPacket(sender, "group1", 10, 2);
        // Switches the session to the member, so the grab below is made as the member and not as
        // the sender.
        SignUp.signIn(member);
        // A one-slot array lets the anonymous callback hand its answer back to the test thread.
        BaseResponseData[] got = new BaseResponseData[1];
        BaseRequestBean open = new BaseRequestBean();
        open.addParams("", packet);
        // the request the chat's red-packet dialog sends when the member taps "open"
        HttpClient.grabRed(open, new HttpInterface() {
            @Override public void onComplete() { }
            @Override public void onFailure(int code, String msg) { }
            @Override public void onSuccess(int code, BaseResponseData data) { got[0] = data; }
        }, 12138);
        // Only onSuccess fills the slot, so a failure reply never ends the wait.
        ChosenBackend.await(() -> got[0] != null);
        assertEquals(5.0, member.cny, 0.001);
        assertEquals(90.0, sender.cny, 0.001);

        // The detail screen is opened with the packet id as its target.
        RedDetailActivity detail = Robolectric.buildActivity(RedDetailActivity.class, to(RedDetailActivity.class, packet)).setup().get();
        ChosenBackend.await(() -> detail.adapter.getItemCount() == 1);
        // startsWith allows text after the sender's nickname in the label.
        assertTrue(detail.binding.tvSenderName.getText().toString().startsWith(sender.nickName));
        assertEquals(5.0, detail.adapter.getItems().get(0).getRecvAmount(), 0.001);
    }
}
