/*
 * Checks with Robolectric where taps on two wallet home screens and the pay center lead, against a
 * backend that setUp starts before each test and tearDown stops after it, so every test sees a
 * fresh server. No account is signed up in this class, and the second home screen's redirect to
 * login depends on that.
 */
package com.pelrira.wallet.page;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import app.im.client.ui.login.newui.NewLoginActivity;
import app.util4.AppHelper;
import backend.AppBackendServer;
import backend.ChosenBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The wallet homes and the pay center. */
@RunWith(RobolectricTestRunner.class)
public class WalletHomeTest {
    private AppBackendServer server;

    @Before
    public void setUp() throws Exception {
        // Started before any activity is built, so the screens' first requests reach a live
        // server.
        server = ChosenBackend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void oldWalletHomeShowsTheCachedCashAndOpensRecharge() throws Exception {
        // the cash settings a former visit cached; the session token shares their hidden key, so the visit's own
        // getCashInfo is refused (see the report) and the cached values stay
        AppHelper.writePref("", "{\"balance\":100.0,\"frozenBalance\":5.0,\"minCash\":10,\"cashFee\":0.01}");
        MyWalletActivity activity = Robolectric.buildActivity(MyWalletActivity.class).setup().get();

        // The 100.0 shown here is the cached balance written above.
        assertEquals("100.0", activity.binding.tvMoney.getText().toString());

        assertEquals("5.0", activity.binding.tvMoneyFrozen.getText().toString());
        // The recharge row starts a screen that is only inspected, never launched, through the
        // shadow.
        activity.binding.tvRecharge.performClick();
        assertEquals(RechargeUSDTActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void payCenterOpensTheBillsAndThePayPasswordScreenInItsMode() {
        // The pay center needs no backend data, so no wait comes before the clicks.
        PayCenterActivity activity = Robolectric.buildActivity(PayCenterActivity.class).setup().get();
        activity.binding.itemBill.mRootLayout.performClick();
        assertEquals(BillActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.binding.itemResetPassword.mRootLayout.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SetPayPasswordActivity.class.getName(), next.getComponent().getClassName());
        // the mode's extra key is hidden (""), and SetPayPasswordActivity reads it under the same key
        assertEquals(2, next.getIntExtra("", 1));
    }

    @Test
    public void walletHomeSendsASignedOutUserToLogin() throws Exception {
        MyWalletActivity2 activity = Robolectric.buildActivity(MyWalletActivity2.class).setup().get();
        // The login screen is started only after the backend answers, so the test waits for the
        // activity's loginLaunched flag before reading what was started.
        ChosenBackend.await(() -> activity.loginLaunched);

        // Login is started for a result, so it is read with getNextStartedActivityForResult rather
        // than getNextStartedActivity.
        assertEquals(NewLoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
