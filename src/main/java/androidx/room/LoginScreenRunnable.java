/*
 * Runs one login-screen step chosen by an integer kind, casting the stored target to the type that
 * step needs. Kinds 10 and 12 share openMain, which starts a main screen as a new task and
 * finishes the current activity. Kinds 11 and 13 move list reloading off the calling thread by
 * sending a MultiPurposeCallback, with id 11 or 12, through the activity's task runner to its
 * secondary executor.
 */
package androidx.room;

import android.app.Activity;
import android.content.Intent;

import com.chen.apilibrary.http.NetworkUtils;

import java.util.concurrent.ExecutorService;

import app.chat.ActionCallback;
import app.crash.TaskRunner;
import app.diagnostics.CryptoServerUtils;
import app.dialog.LoginHintDialog;
import app.im.client.ui.login.account.AccountListActivity;
import app.im.client.ui.login.newui.NewAccountListActivity;
import app.im.client.ui.login.newui.NewLoginActivity;
import app.im.client.ui.login.newui.ServerUrlView;
import app.login.DispatchRunnable;
import app.login.ui.ServerUrlDelayCallback;
import chat.client.im.demo.main.MainActivity;
import chat.client.im.demo.main.MainMinimalistActivity;

// The app's own merged Runnable (not Room's). Account lists: 10 / 12 after switching the account (the classic list
// via its TaskRunner, the new list) open the main screen again; 11 / 13 after deleting an account reload the list.
// 14: NewLoginActivity puts its sliding panel back under the chosen tab. 15: ServerUrlView pings the current server.
// 18: the login hint dialog closes.
public final class LoginScreenRunnable implements Runnable {
    /**
     * Its runtime type depends on kind: a TaskRunner, an ActionCallback, an activity, a view or a
     * dialog.
     */
    public final Object target;
    public final int kind;

    public LoginScreenRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Any kind not listed below, 18 included, falls to the default branch and dismisses the
        // dialog.
        switch (kind) {
            case 10:
                openMain((Activity) ((TaskRunner) target).owner);
                return;
            case 11: {
                // The activity comes from the ActionCallback's own target; the reload runs as a
                // DispatchRunnable with mode 0 on the secondary executor.
                AccountListActivity activity = (AccountListActivity) ((ActionCallback) target).target;
                ((ExecutorService) activity.taskRunner.secondary).execute(new DispatchRunnable(activity.taskRunner,
                        new androidx.core.view.inputmethod.MultiPurposeCallback(activity, 11), 0));
                return;
            }
            case 12:
                openMain((Activity) target);
                return;
            case 13: {
                NewAccountListActivity activity = (NewAccountListActivity) ((ActionCallback) target).target;
                ((ExecutorService) activity.taskRunner.secondary).execute(new DispatchRunnable(activity.taskRunner,
                        new androidx.core.view.inputmethod.MultiPurposeCallback(activity, 12), 0));
                return;
            }
            case 14: {
                NewLoginActivity activity = (NewLoginActivity) target;
                // The first tab puts the panel at offset 0; otherwise it shifts by its own width,
                // for example 540 px for a panel 540 px wide.
                activity.slidingPanel.setTranslationX(activity.isFirstTab ? 0f : activity.slidingPanel.getWidth());
                return;
            }
            case 15:
                // The measured delay for the current server URL is reported to the view through a
                // ServerUrlDelayCallback.
                NetworkUtils.getNetworkDelay(CryptoServerUtils.getServerUrl(), new ServerUrlDelayCallback((ServerUrlView) target));
                return;
            default:
                ((LoginHintDialog) target).dismiss();
        }
    }

    private static void openMain(Activity activity) {
        // An error count of 0 chooses MainActivity; any other count, for example 2, chooses
        // MainMinimalistActivity.
        Class<?> main = CryptoServerUtils.errorCount == 0 ? MainActivity.class : MainMinimalistActivity.class;
        Intent intent = new Intent(activity, main);
        // NEW_TASK with CLEAR_TASK empties the back stack, so Back cannot return to the login or
        // account screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        // Finishing afterwards also ends the calling activity if it is not cleared along with its
        // task.
        activity.finish();
    }
}
