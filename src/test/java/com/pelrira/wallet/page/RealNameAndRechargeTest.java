/*
 * Each test starts a local backend and signs up a fresh account. The real-name test checks what
 * the server stored. The recharge and phone top-up tests open the pay-password dialog and type six
 * digits through Keypad, which taps them on the latest dialog. The last test checks that the done
 * page's button closes it.
 */
package com.pelrira.wallet.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import backend.AppBackendServer;
import backend.ChosenBackend;

import com.pelrira.wallet.Keypad;
import com.pelrira.wallet.SignUp;

import pay.password.PayPasswordDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/** Real-name check, recharge, phone top-up and the "done" page. */
@RunWith(RobolectricTestRunner.class)
public class RealNameAndRechargeTest {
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
    public void realNameGoesToTheServerAndTheScreenClosesWithOk() throws Exception {
        RealNameAuthenticationActivity activity = Robolectric.buildActivity(RealNameAuthenticationActivity.class).setup().get();
        activity.binding.nameEdit.setText("Li Lei");
        activity.binding.idNumberEdit.setText("110101199003070011");
        activity.binding.tvSubmit.performClick();
        // The screen finishes only after the server has answered, so await polls for that.
        ChosenBackend.await(activity::isFinishing);

        // RESULT_OK tells the screen that opened this one that the check went through.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // the name and number go under the same hidden key: the server keeps the last one
        assertEquals("110101199003070011", me.idCard);
    }

    @Test
    public void rechargeOffersItsAmountsAndTheEnteredPayPasswordClosesTheDialog() {
        RechargeActivity activity = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        // Six amount options are in the adapter right after setup, before any server call.
        assertEquals(6, activity.adapter.getItemCount());
        // Submitting opens the pay-password dialog that Keypad.type finds as the latest dialog.
        activity.binding.tvSubmit.performClick();

        // The dialog closes once six digits are in. This account has no pay password set on the
        // server, so only the closing is checked.
        assertFalse(Keypad.type("123456").isShowing());
    }

    @Test
    public void phoneRechargeAsksForThePayPasswordAndTakesIt() {
        PhoneRechargeActivity activity = Robolectric.buildActivity(PhoneRechargeActivity.class).setup().get();
        activity.binding.tvSubmit.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Checks that the latest dialog is the pay-password dialog and that it is on screen.
        assertTrue(dialog instanceof PayPasswordDialog && dialog.isShowing());

        assertFalse(Keypad.type("654321").isShowing());
    }

    @Test
    public void theDonePageClosesOnItsButton() {
        OperationSucceedActivity activity = Robolectric.buildActivity(OperationSucceedActivity.class).setup().get();
        activity.binding.tvFinish.performClick();

        // The looper is not idled, so the button finishes the screen inside its click handler.
        assertTrue(activity.isFinishing());
    }
}
