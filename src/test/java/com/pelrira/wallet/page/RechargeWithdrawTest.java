/*
 * Each test starts a local backend and signs up a fresh account. The recharge test waits for the
 * server's deposit address, then checks it as text, as a 480-pixel QR bitmap and as clipboard
 * content after a long press. The withdraw tests need no server reply: one reads a balance cached
 * in preferences before the screen opens, the other answers the scan screen with an address.
 */
package com.pelrira.wallet.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import app.util4.AppHelper;
import backend.AppBackendServer;
import backend.ChosenBackend;

import com.pelrira.wallet.SignUp;

import com.tencent.qcloud.tuikit.timcommon.component.activities.ScanActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Recharge to the wallet's USDT address, and the two withdraw screens. */
@RunWith(RobolectricTestRunner.class)
public class RechargeWithdrawTest {
    private AppBackendServer server;
    private AppBackendServer.User me;

    @Before
    public void setUp() throws Exception {
        server = ChosenBackend.start();
        me = SignUp.account(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void rechargeShowsTheServersAddressAsQrCodeAndALongPressCopiesIt() throws Exception {
        RechargeUSDTActivity activity = Robolectric.buildActivity(RechargeUSDTActivity.class).setup().get();
        // rechargeInfo is set when the server's reply arrives, so its being non-null marks the
        // load as done.
        ChosenBackend.await(() -> activity.rechargeInfo != null);

        // The local backend serves an address beginning with "T".
        assertTrue(activity.binding.addressText.getText().toString().startsWith("T"));
        // The QR bitmap is built at 480 pixels wide from that address.
        assertEquals(480, activity.qrBitmap.getWidth());
        assertNotNull(activity.binding.imgQrCode.getDrawable());
        // A long press on the QR code copies the address; the clipboard's first item must match
        // the shown text.
        activity.binding.imgQrCode.performLongClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(activity.binding.addressText.getText().toString(),
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void withdrawShowsTheCachedBalanceAndAllFillsIt() throws Exception {
        // as the wallet home caches them (under the hidden key the session token shares, so it is set here)
        AppHelper.writePref("", "{\"balance\":100.0,\"frozenBalance\":0,\"minCash\":10,\"cashFee\":0.01}");

        WithdrawActivity activity = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        assertEquals("100.0", activity.binding.tvBalance.getText().toString());
        // "All" fills in the whole 100.0 balance, with the 0.01 cash fee not taken off in the
        // field.
        activity.binding.tvSetAll.performClick();
        assertEquals("100.0", activity.binding.edMoney.getText().toString());
    }

    @Test
    public void aScannedAddressFillsTheUsdtWithdrawForm() {
        WithdrawUSDTActivity activity = Robolectric.buildActivity(WithdrawUSDTActivity.class).setup().get();
        // The scan icon starts ScanActivity for a result; the test checks the target class, then
        // answers in its place.
        activity.binding.ivScan.performClick();
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ScanActivity.class.getName(), scan.intent.getComponent().getClassName());

        // The scanned text comes back in the SCAN_RESULT extra, which the screen copies into the
        // address field.
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", "TscannedAddress"));
        assertEquals("TscannedAddress", activity.binding.addressInput.getText().toString());
    }
}
