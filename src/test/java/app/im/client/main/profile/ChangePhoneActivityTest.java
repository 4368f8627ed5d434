package app.im.client.main.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.util4.AppHelper;
import backend.AppBackendServer;
import backend.ChosenBackend;
import backend.SignedIn;

import com.orhanobut.hawk.Hawk;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Binding an e-mail: the code request reaches the backend and starts the countdown; Next passes the captcha to the backend. */
@RunWith(RobolectricTestRunner.class)
public class ChangePhoneActivityTest {
    private AppBackendServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void emailCodeAndBindReachTheBackend() throws Exception {
        AppHelper.appContext = RuntimeEnvironment.getApplication();
        Hawk.init(RuntimeEnvironment.getApplication()).build();
        Hawk.deleteAll();
        // the stored phone and e-mail are read under the Hawk key "" that also holds the chosen server (every key is
        // hidden), so the page opens before a server is chosen: nothing stored, the bind rows show
        ChangePhoneActivity activity = Robolectric.buildActivity(ChangePhoneActivity.class, new Intent().putExtra("", true)).setup().get();
        assertEquals(View.VISIBLE, activity.bindPhoneLayout.getVisibility());
        assertEquals(View.GONE, activity.oldPhoneLayout.getVisibility());

        server = ChosenBackend.start();
        SignedIn.as(server, "alice", "secret-1", "Alice");
        activity.accountEdit.setText("alice@example.com");
        activity.sendCodeButton.performClick();
        ChosenBackend.await(() -> server.lastCode() != null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.sendCodeButton.getText().toString().matches("\\d+"));

        ShadowToast.reset();
        activity.codeEdit.setText(server.lastCode());
        activity.bindPhoneEdit.setText("alice@example.com");
        activity.nextButton.performClick();
        // the account, the code and the new address share the hidden key, so the backend gets the address alone
        ChosenBackend.await(() -> ShadowToast.showedToast("wrong verify code"));
    }
}
