/*
 * Each test starts a local backend and signs up a fresh account. One test types the password twice
 * with key events and waits for the server to store it. The other feeds digits through the box's
 * input connection, as the soft keyboard would.
 */
package com.pelrira.wallet.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import backend.AppBackendServer;
import backend.ChosenBackend;

import com.pelrira.wallet.SignUp;

import com.pelrira.wallet.widget.paypassword.PayPwdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Setting the pay password: typed twice on the six-digit box, then sent to the server. */
@RunWith(RobolectricTestRunner.class)
public class SetPayPasswordActivityTest {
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

    /**
     * The digit keycodes are consecutive, so '2' maps to KEYCODE_0 + 2, which is KEYCODE_2. Only
     * key-down events are sent.
     */
    private static void type(PayPwdView box, String digits) {
        for (char c : digits.toCharArray()) {
            box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0 + (c - '0')));
        }
    }

    @Test
    public void aPasswordTypedTwiceBecomesTheServersPayPassword() throws Exception {
        SetPayPasswordActivity activity = Robolectric.buildActivity(SetPayPasswordActivity.class).setup().get();
        // The first entry, then Next, moves to the confirm step. The same six digits must be typed
        // again before the second Next sends them to the server.
        type(activity.binding.payPwdView, "246810");
        activity.binding.tvNext.performClick();
        type(activity.binding.payPwdView, "246810");
        activity.binding.tvNext.performClick();
        ChosenBackend.await(activity::isFinishing);

        // The server now holds the confirmed password.
        assertEquals("246810", me.payPassword);
    }

    @Test
    public void digitsFromTheSoftKeyboardFillTheBox() {
        // windowFocusChanged(true) gives the window focus, so the box can take focus and serve an
        // input connection.
        SetPayPasswordActivity activity = Robolectric.buildActivity(SetPayPasswordActivity.class).setup().windowFocusChanged(true).get();
        PayPwdView box = activity.binding.payPwdView;
        box.requestFocus();
        // The connection the soft keyboard would use; each commitText hands it one digit.
        InputConnection keyboard = box.onCreateInputConnection(new EditorInfo());
        for (char c : "2468".toCharArray()) {
            keyboard.commitText(String.valueOf(c), 1);
        }
        // Runs any work the commits posted to the main looper before the box is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("2468", box.getInputText());
    }
}
