/*
 * Each test starts a local backend through ChosenBackend, signs up a fresh account and gives it
 * two bills: an outgoing 12.5 and an incoming 3. The test then opens one bill screen with
 * Robolectric and, where the screen loads over HTTP, polls until the server's answer reaches the
 * adapter. The server is stopped after every test.
 */
package com.pelrira.wallet.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.os.Looper;
import android.widget.DatePicker;

import backend.AppBackendServer;
import backend.ChosenBackend;

import com.pelrira.wallet.SignUp;

import java.time.Duration;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The two bill lists and the bill detail page. */
@RunWith(RobolectricTestRunner.class)
public class BillScreensTest {
    private AppBackendServer server;
    private AppBackendServer.User me;

    @Before
    public void setUp() throws Exception {
        // The server has to run before sign-up, which talks to it.
        server = ChosenBackend.start();
        me = SignUp.account(server);
        // The bills go straight into the server's record for this user, so the screens only see
        // them by asking the server.
        me.bills.add(bill("transferCn", 12.5, "out"));
        me.bills.add(bill("grabRed", 3, "in"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * One bill as the server returns it. LinkedHashMap keeps the keys in insertion order, and the
     * balance and time are the same for every bill.
     */
    private static Map<String, Object> bill(String type, double amount, String direction) {
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("trxType", type);
        b.put("amount", amount);
        b.put("fundDirection", direction);
        b.put("balance", 50.0);
        b.put("createTime", "2026-12-01 10:00:00");
        return b;
    }

    @Test
    public void billListShowsTheMonthsBillsAndTheirCount() throws Exception {
        BillActivity activity = Robolectric.buildActivity(BillActivity.class).setup().get();
        // Loading happens off the main thread, so await polls until both bills are in the adapter.
        ChosenBackend.await(() -> activity.adapter.getItemCount() == 2);

        // "2.0" is the number of bills, 2, printed as a double. It is not their sum, which would
        // be 12.5 + 3 = 15.5.
        assertEquals("2.0", activity.binding.tvTotalMoney.getText().toString());
        // The first row is the first bill added, so the list keeps the server's order.
        assertEquals(12.5, activity.adapter.getItems().get(0).getAmount(), 0.001);
    }

    @Test
    public void secondBillListLoadsTheBillsOnItsFirstRefresh() throws Exception {
        Bill2Activity activity = Robolectric.buildActivity(Bill2Activity.class).setup().get();
        // The first refresh only requests the bills after this animation has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the refresh header's animation
        ChosenBackend.await(() -> activity.billAdapter.getItemCount() == 2);

        // Index 1 is the incoming bill; both bills carry the same time.
        assertEquals("2026-12-01 10:00:00", activity.billAdapter.getItems().get(1).getCreateTime());
    }

    @Test
    public void secondBillListsMonthPickerRunsFromJanuary2022ToDecember2032() {
        Bill2Activity activity = Robolectric.buildActivity(Bill2Activity.class).setup().get();
        activity.binding.tvTime.performClick();
        // Clicking the time opens a DatePickerDialog, which the shadow reports as the latest
        // dialog.
        DatePicker picker = ((DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker();

        Calendar min = Calendar.getInstance();
        min.setTimeInMillis(picker.getMinDate());
        Calendar max = Calendar.getInstance();
        max.setTimeInMillis(picker.getMaxDate());
        // Calendar months count from zero, so JANUARY is 0 and DECEMBER is 11. Both bounds are
        // read in the default time zone.
        assertEquals(Calendar.JANUARY, min.get(Calendar.MONTH));
        assertEquals(2022, min.get(Calendar.YEAR));
        assertEquals(Calendar.DECEMBER, max.get(Calendar.MONTH));
        assertEquals(2032, max.get(Calendar.YEAR));
    }

    @Test
    public void billDetailsBackButtonClosesIt() {
        BillDetailActivity activity = Robolectric.buildActivity(BillDetailActivity.class).setup().get();
        activity.binding.titleBar.c.performClick();
        // The looper is not idled after the click, so the screen finishes inside the click handler
        // itself.
        assertTrue(activity.isFinishing());
    }
}
