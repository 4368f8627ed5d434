/*
 * Signs up a fresh account before each test, then sets balances, payment ways or a pay password
 * directly on the server's record of that account before building a screen, so the screen shows
 * exactly what the test placed there. Screens that load from the backend are awaited on their
 * adapter counts before any assert. The withdraw test types a wrong password on the keypad dialog
 * and checks that the server's refusal leaves both the balance and the screen as they were.
 */
package com.pelrira.wallet.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import backend.AppBackendServer;
import backend.ChosenBackend;

import com.chen.apilibrary.http.HttpClient;
import com.pelrira.wallet.R;
import com.pelrira.wallet.SignUp;
import com.pelrira.wallet.databinding.ActivityPayCenterBinding;
import com.tencent.qcloud.tuicore.ServiceInitializer;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.RowLabels;

/** Wallet screens show what the backend holds for the signed-in account, and label their rows. */
@RunWith(RobolectricTestRunner.class)
public class WalletScreensTest {
    private AppBackendServer server;
    private AppBackendServer.User me;

    /** Signs up through HttpClient with the sent code and keeps the session as the login screens do. */
    @Before
    public void setUp() throws Exception {
        server = ChosenBackend.start();

        // me is the server's own record of the signed-in account; tests change its fields instead
        // of making requests.
        me = SignUp.account(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void walletHomeShowsEachCoinAndTheTotalTheServerHolds() throws Exception {
        // The balances are set before the activity is built, so its first load already reads them.
        me.cny = 100;
        me.usdt = 2;
        MyWalletActivity2 activity = Robolectric.buildActivity(MyWalletActivity2.class).setup().get();
        // Two rows, one per coin, mark the end of the load.
        ChosenBackend.await(() -> activity.adapter.getItemCount() == 2);

        assertEquals(100.0, activity.adapter.getItems().get(0).getBalance(), 0.001);
        assertEquals(2.0, activity.adapter.getItems().get(1).getBalance(), 0.001);
        // 114.4 matches 100 CNY plus 2 USDT at the 7.2 rate the exchange screen shows (2 × 7.2 =
        // 14.4); endsWith allows text before the number.
        assertTrue(activity.binding.tvTotalBalance.getText().toString().endsWith("114.4"));
    }

    @Test
    public void paymentMethodListShowsTheAccountsTheServerHolds() throws Exception {
        Map<String, Object> way = new HashMap<>();
        way.put("id", 7);
        way.put("type", "bank");
        way.put("accountNo", "6222020000001234");
        // Payment ways are keyed by their id as a string, "7" for id 7.
        me.paymentWays.put("7", way);
        MyPaymentMethodListActivity activity = Robolectric.buildActivity(MyPaymentMethodListActivity.class).setup().get();
        ChosenBackend.await(() -> activity.adapter.getItemCount() == 1);

        assertEquals("6222020000001234", activity.adapter.getItems().get(0).getAccountNo());
    }

    @Test
    public void payCenterRowsShowWhatTheyOpen() {
        ActivityPayCenterBinding rows = Robolectric.buildActivity(PayCenterActivity.class).setup().get().binding;
        // The expected labels are in the same order as the rows passed to RowLabels.of.
        assertEquals(Arrays.asList("Bills", "Set pay password", "Change pay password", "Forgot pay password"),
                RowLabels.of(rows.itemBill, rows.itemSetPassword, rows.itemResetPassword, rows.itemForgetPassword));
    }

    @Test
    public void aWrongPayPasswordGetsTheServersErrorAndMovesNoMoney() throws Exception {
        ServiceInitializer.init(RuntimeEnvironment.getApplication());
        me.payPassword = "123456";
        me.usdt = 50;
        WithdrawUSDTActivity activity = Robolectric.buildActivity(WithdrawUSDTActivity.class).setup().get();
        activity.binding.amountInput.setText("10");
        activity.binding.addressInput.setText("TaddressOfTheReceiver");
        activity.binding.tvSubmit.performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        // Six taps on btn_1 enter "111111", which differs from the stored "123456".
        for (int i = 0; i < 6; i++) dialog.findViewById(R.id.btn_1).performClick();
        ChosenBackend.await(() -> ShadowToast.showedToast("wrong pay password"));

        // A balance still at 50 shows that no money left the account, and a screen that is not
        // finishing shows the activity stayed open after the error.
        assertEquals(50.0, me.usdt, 0.001);
        assertFalse(activity.isFinishing());
    }
}
