/*
 * Connects a carrier one-tap login SDK, reached through the shared UniAccountHelper instance, to
 * the QuickLoginHandler contract. The constructor initialises that instance with the app key.
 * fetchPreMobile and fetchTokenByMobileNet each hand the SDK a QuickLoginAndMetricsCallback that
 * wraps the caller's listener and token, tagged 1 or 2. fetchToken then reads tokenJson and
 * errorDetail, which nothing in this class assigns. With a token present it starts
 * YDQuickLoginActivity; otherwise it reports error -6 to the listener.
 */
package app.login2;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import apkmanager.stringen.v1.StringUnscrambler;

import com.google.firebase.messaging.QuickLoginAndMetricsCallback;
import com.netease.nis.basesdk.Logger;
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;
import com.netease.nis.quicklogin.ui.YDQuickLoginActivity;
import com.unicom.online.account.shield.UniAccountHelper;

import org.json.JSONObject;

public final class CarrierQuickLogin extends QuickLoginHandler {
    public final Context appContext;
    public final String  appId;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Raw JSON text that fetchToken parses for two string fields; null means no token is available
     * and fetchToken reports -6.
     */
    public String        tokenJson;
    /**
     * Appended to the -6 error message when tokenJson is null; if this is also null, StringBuilder
     * appends the text "null".
     */
    public String        errorDetail;

    public CarrierQuickLogin(
            Context context,
            String appId,
            String appKey) {
        // Stores the application context rather than the caller's, so the kept reference and the
        // later startActivity call are not tied to one activity.
        appContext = context.getApplicationContext();
        this.appId = appId;
        // Initialises the shared UniAccountHelper instance that both fetch methods later call
        // into.
        UniAccountHelper.getInstance().init(appContext, appKey);
    }

    @Override
    public final void fetchTokenByMobileNet(
            Context context,
            String mobile,
            String token,
            QuickLoginTokenListener listener) {
        UniAccountHelper.getInstance().clearCache();
        // The timeout is configured in seconds and converted to milliseconds, e.g. 5 becomes 5000.
        // The callback is tagged 2, against 1 on the prefetch path.
        UniAccountHelper.getInstance().cuMobileAuth(
                com.netease.nis.quicklogin.QuickLoginSession.tokenTimeoutSeconds * 1000,
                new QuickLoginAndMetricsCallback(this, listener, token, 2));
    }

    @Override
    public final void fetchPreMobile(
            String token,
            QuickLoginPreMobileListener listener) {
        // Passes 3 and the prefetch timeout converted from seconds to milliseconds; results reach
        // the listener through a callback tagged 1.
        UniAccountHelper.getInstance().cuGetTokenLoop(
                3,
                com.netease.nis.quicklogin.QuickLoginSession.prefetchTimeoutSeconds * 1000,
                new QuickLoginAndMetricsCallback(this, listener, token, 1));
    }

    @Override
    public final void fetchToken(
            String sceneId,
            QuickLoginTokenListener quickLoginTokenListener) {
        // tokenJson is the only source of the tokens; without it no activity is started and the
        // listener only gets error -6.
        if (tokenJson != null) {
            try {
                // A malformed JSON text or a missing key makes org.json throw JSONException, which
                // the catches below log and turn into error -6 for the listener.
                JSONObject jObject = new JSONObject(tokenJson.toString());
                String accessToken = jObject.getString(StringUnscrambler._se_v1("").intern());
                try {
                    String telecomToken = jObject.getString(StringUnscrambler._se_v1("").intern());
                    Intent intent = new Intent(appContext, YDQuickLoginActivity.class);
                    // The intent carries a fixed marker value, the scene id, both parsed tokens
                    // and the app id.
                    intent.putExtra(StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern());
                    intent.putExtra(StringUnscrambler._se_v1("").intern(), sceneId);
                    intent.putExtra(StringUnscrambler._se_v1("").intern(), accessToken);
                    intent.putExtra(StringUnscrambler._se_v1("").intern(), telecomToken);
                    try {
                        intent.putExtra(StringUnscrambler._se_v1("").intern(), appId);
                        // FLAG_ACTIVITY_NEW_TASK is required because startActivity is called on
                        // the application context, not on an activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        appContext.startActivity(intent);
                    } catch (Exception e) {
                        // A failure to launch is only logged; the listener is not told.
                        Logger.e(e.getMessage());
                    }
                } catch (Exception e) {
                    Logger.e(e.getMessage());
                    if (quickLoginTokenListener != null) {
                        quickLoginTokenListener.onGetTokenError(sceneId, -6, e.getMessage());
                    }
                }
            } catch (Exception ex) {
                Logger.e(ex.getMessage());
                if (quickLoginTokenListener != null) {
                    quickLoginTokenListener.onGetTokenError(sceneId, -6, ex.getMessage());
                }
            }
        } else {
            // A null listener is tolerated on every error path; the error is then dropped.
            if (quickLoginTokenListener != null) {
                quickLoginTokenListener.onGetTokenError(
                        sceneId,
                        -6,
                        new StringBuilder(StringUnscrambler._se_v1("").intern()).append(
                                errorDetail).toString());
            }
        }

    }

}
