/*
 * Callback run once a user record is ready. For a LoginActivity it finishes the activity only when
 * isFromLogout is set and otherwise leaves it open, and both type branches do exactly this. The
 * activity is reached through ServiceHelper.secondary, which must be a LoginActivity or the cast
 * fails.
 */
package app.login3;

import com.chen.database.entity.User;

import app.login.TaskCallback;
import app.util5.ServiceHelper;
import im.chat.client.main.login.LoginActivity;

public final class UserLoginListener implements TaskCallback {
    public final int type;
    public final ServiceHelper owner;

    public UserLoginListener(ServiceHelper serviceHelper, int type) {
        this.type = type;
        this.owner = serviceHelper;
    }

    @Override
    public final void onUserReady(User user) {
        final ServiceHelper serviceHelper = this.owner;
        switch (this.type) {
            default:
                // isFromLogout is read when the callback runs, not when the listener is built.
                if (((LoginActivity) serviceHelper.secondary).isFromLogout) {
                    ((LoginActivity) serviceHelper.secondary).finish();
                    return;
                }
                return;
            case 1:
                if (((LoginActivity) serviceHelper.secondary).isFromLogout) {
                    ((LoginActivity) serviceHelper.secondary).finish();
                    return;
                }
                return;
        }
    }
}
