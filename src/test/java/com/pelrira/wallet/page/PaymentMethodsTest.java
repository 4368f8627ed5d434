/*
 * Each test starts a local backend, initialises ServiceInitializer with the application, and signs
 * up an account whose pay password on the server is 111111. typePayPassword answers that password
 * by tapping key 1 six times on the latest dialog. The tests drive AddPaymentMethodActivity and
 * MyPaymentMethodListActivity, then check both the user's paymentWays map on the server and the
 * list adapter. Where a step waits on the server, ChosenBackend.await polls until its effect
 * shows.
 */
package com.pelrira.wallet.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import app.chat.ActionCallback;

import backend.AppBackendServer;
import backend.ChosenBackend;

import com.pelrira.wallet.SignUp;

import com.pelrira.wallet.R;
import com.tencent.qcloud.tuicore.ServiceInitializer;

import walletmodel.PaymentType;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Receiving accounts: adding one once its required fields are filled (with its payee QR code) and deleting one,
 * confirmed with the pay password.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentMethodsTest {
    private AppBackendServer server;
    private AppBackendServer.User me;

    @Before
    public void setUp() throws Exception {
        server = ChosenBackend.start();
        ServiceInitializer.init(RuntimeEnvironment.getApplication());
        me = SignUp.account(server);
        // Six 1s, matching the six taps in typePayPassword.
        me.payPassword = "111111";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Acts on whichever dialog was shown last, so it must come right after the step that opens the
     * pay-password dialog.
     */
    private static void typePayPassword() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (int i = 0; i < 6; i++) dialog.findViewById(R.id.btn_1).performClick();
    }

    @Test
    public void aBankCardAddedWithThePayPasswordIsListed() throws Exception {
        AddPaymentMethodActivity add = Robolectric.buildActivity(AddPaymentMethodActivity.class).setup().get();
        // With the card number and the bank still empty, submitting opens no dialog: the required
        // fields gate the pay-password step.
        add.binding.tvSubmit.performClick();
        // getLatestDialog is null because no dialog has been shown in this test.
        assertNull(ShadowDialog.getLatestDialog());
        add.binding.fivCardNumber.inputView.setText("6222020000001234");
        // the bank picker can't open (it asks for a hidden system service): its choice, as the picker hands it on
        new ActionCallback(add.binding.fivBankName, 14).onOptionsSelect(0, 0, 0, null);
        add.binding.tvSubmit.performClick();
        typePayPassword();
        // The screen only finishes once the server has accepted the new account.
        ChosenBackend.await(add::isFinishing);

        assertEquals(1, me.paymentWays.size());
        // A new list screen loads the accounts from the server, so it shows what was stored, not
        // local state.
        MyPaymentMethodListActivity list = Robolectric.buildActivity(MyPaymentMethodListActivity.class).setup().get();
        ChosenBackend.await(() -> list.adapter.getItemCount() == 1);
    }

    @Test
    public void anEWalletPickedInTheGridNeedsItsPayeeQrCodeBeforeThePayPassword() {
        AddPaymentMethodActivity add = Robolectric.buildActivity(AddPaymentMethodActivity.class).setup().get();
        // measure(0, 0) passes UNSPECIFIED specs; the layout then gives the grid a size so its
        // children exist for getChildAt.
        add.binding.rcvPaymentMethod.measure(0, 0);
        add.binding.rcvPaymentMethod.layout(0, 0, 1000, 300);
        // The child index is the PaymentType ordinal, so this relies on the grid listing the types
        // in enum order.
        add.binding.rcvPaymentMethod.getChildAt(PaymentType.E_WALLET.ordinal()).performClick();
        assertEquals(View.VISIBLE, add.binding.llAccount.getVisibility());
        assertEquals(View.GONE, add.binding.llBank.getVisibility());
        // isShown is also false when any ancestor is hidden, so it checks that each field's
        // section is really on screen.
        assertTrue(add.binding.fivNickName.isShown());
        assertFalse(add.binding.fivCardNumber.isShown());

        add.binding.fivNickName.inputView.setText("Li Lei");
        add.binding.fivAccount.inputView.setText("lilei-wallet");
        add.binding.tvSubmit.performClick();
        // The nickname and account are filled but no payee QR code has been picked, so submitting
        // still opens no pay-password dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aDeletedAccountLeavesTheServerAndTheList() throws Exception {
        // An account stored on the server as the list reads it: the map key is "7" and the id
        // field holds the number 7.
        Map<String, Object> way = new HashMap<>();
        way.put("id", 7);
        way.put("type", "bank");
        way.put("accountNo", "6222020000001234");
        me.paymentWays.put("7", way);
        MyPaymentMethodListActivity activity = Robolectric.buildActivity(MyPaymentMethodListActivity.class).setup().get();
        ChosenBackend.await(() -> activity.adapter.getItemCount() == 1);
        // Lays out the list so the first row exists as a child view.
        activity.binding.rcv.measure(0, 0);
        activity.binding.rcv.layout(0, 0, 1000, 2000);

        // Delete opens the pay-password dialog, which typePayPassword answers right after.
        activity.binding.rcv.getChildAt(0).findViewById(R.id.tv_delete).performClick();
        typePayPassword();
        // Waits until the adapter is empty; the next line then checks that the server dropped the
        // account too.
        ChosenBackend.await(() -> activity.adapter.getItemCount() == 0);

        assertTrue(me.paymentWays.isEmpty());
    }

    @Test
    public void aPickedPayeeQrCodeIsUploadedAndItsUrlKept() throws Exception {
        AddPaymentMethodActivity add = Robolectric.buildActivity(AddPaymentMethodActivity.class).setup().get();
        File picked = new File(add.getCacheDir(), "payee.png");
        // A 64x64 black PNG, so the upload sends a real, decodable image.
        Bitmap qr = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        qr.eraseColor(Color.BLACK);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            qr.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        add.binding.ivPhoto.performClick();
        // Tapping the photo starts a picker for a result; the test answers it with the file's URI,
        // as a gallery would.
        ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
        shadowOf(add).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // extraText holds the uploaded image's URL, which starts with the local server's address
        // once the upload has returned.
        ChosenBackend.await(() -> add.extraText.startsWith(server.url()));
    }
}
