/*
 * Reacts when a user is ready by treating the owner's secondary object as a NewLoginActivity, and
 * the cast throws if it is anything else. Only when that activity was opened by an intent does it
 * show a toast and close the activity. Otherwise it does nothing.
 */
package app.login.ui;

import apkmanager.stringen.v1.StringUnscrambler;

import app.login.TaskCallback;
import app.util5.ServiceHelper;

import com.chen.database.entity.User;
import com.tencent.qcloud.tuicore.util.ToastUtil;

import app.im.client.ui.login.newui.NewLoginActivity;

public final class UserLoginCallback implements TaskCallback {
    public final int type;
    public final ServiceHelper owner;

    public UserLoginCallback(ServiceHelper owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public void onUserReady(User user) {
        final NewLoginActivity loginActivity = (NewLoginActivity) owner.secondary;
        if (loginActivity.openedByIntent) {
            ToastUtil.toastShortMessage(StringUnscrambler._se_v1("").intern());
            loginActivity.finish();
        }
    }
}
