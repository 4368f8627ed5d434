/*
 * The login is built on the Robolectric application with placeholder app id and key. Its tokenJson
 * is set directly to "{}", so fetchToken works on data that has no token field.
 */
package app.login2;

import static org.junit.Assert.assertEquals;

import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** One-tap login on the carrier's network: token data that lacks its token is answered as an error. */
@RunWith(RobolectricTestRunner.class)
public class CarrierQuickLoginTest {

    @Test
    public void tokenDataWithoutItsTokenIsReportedAsAnError() {
        CarrierQuickLogin login = new CarrierQuickLogin(RuntimeEnvironment.getApplication(), "app-id", "app-key");
        login.tokenJson = "{}";
        int[] code = new int[1];

        // Only onGetTokenError records anything, through the one-slot array the anonymous listener
        // can write to. If the success callback fired instead, code would stay 0 and the assert
        // would fail.
        login.fetchToken("scene", new QuickLoginTokenListener() {
            @Override public void onGetTokenSuccess(String ydToken, String accessCode) { }
            @Override public void onGetTokenError(String ydToken, int errorCode, String msg) { code[0] = errorCode; }
        });

        assertEquals(-6, code[0]);
    }
}
