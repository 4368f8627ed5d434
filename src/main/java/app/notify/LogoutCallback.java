/*
 * Reacts to the result of a TUI login or logout call according to the kind its creator gives.
 * Kinds 2, 3 and 5 close the shared loading dialog and move the host activity on to a main screen.
 * Any other kind restarts the app at LoginActivity. A failure shows the SDK's description as a
 * toast.
 */
package app.notify;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.qcloud.tuicore.ServiceInitializer;
import com.tencent.qcloud.tuicore.interfaces.TUICallback;
import com.tencent.qcloud.tuicore.util.ToastUtil;

import app.diagnostics.CryptoServerUtils;
import app.net3.NetHelper;
import chat.client.im.demo.main.MainActivity;
import chat.client.im.demo.main.MainMinimalistActivity;
import im.chat.client.main.login.LoginActivity;

// Kinds 2, 3, 5: after TUILogin.login on LoginActivity, LoginByCodeActivity, NewLoginActivity: open the main screen
// of the chosen UI style (0 classic, else minimalist) and close the login screen.
// Kinds 6-9: after TUILogin.logout (other settings, the profile pages): back to the login screen.
public final class LogoutCallback extends TUICallback {
    public final Object host;
    public final int kind;

    public LogoutCallback(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void onSuccess() {
        switch (kind) {
            case 2:
            case 3:
            case 5: {
                NetHelper.dismissLoading();
                // For these kinds the host must be an Activity, otherwise the cast throws
                // ClassCastException.
                Activity activity = (Activity) host;
                Class<?> main = CryptoServerUtils.errorCount == 0 ? MainActivity.class : MainMinimalistActivity.class;
                activity.startActivity(new Intent(activity, main));
                // The login screen is finished after the main screen is started, so Back does not
                // return to it.
                activity.finish();
                return;
            }
            // Covers every kind other than 2, 3 and 5.
            default: {
                Context context = ServiceInitializer.getAppContext();
                Intent intent = new Intent(context, LoginActivity.class);
                // NEW_TASK is required because an application context starts the activity, and
                // CLEAR_TASK removes the old back stack behind the login screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                context.startActivity(intent);
                // The host need not be an Activity here; it is finished only when it is one.
                if (host instanceof Activity) {
                    ((Activity) host).finish();
                }
            }
        }
    }

    @Override
    public void onError(int code, String desc) {
        // Only the login kinds close the loading dialog; the toast appears for every kind.
        if (kind == 2 || kind == 3 || kind == 5) {
            NetHelper.dismissLoading();
        }
        ToastUtil.toastShortMessage(desc);
    }
}
