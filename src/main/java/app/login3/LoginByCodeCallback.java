package app.login3;

import com.chen.database.entity.User;

import app.login.TaskCallback;
import app.util5.ServiceHelper;
import im.chat.client.main.login.LoginByCodeActivity;

// After LoginByCodeActivity saved the account (1: added, 0: updated): when it was opened from the home screen to add
// an account, its job is done and it closes.
public final class LoginByCodeCallback implements TaskCallback {
    public final ServiceHelper owner;
    public final int type;

    public LoginByCodeCallback(ServiceHelper owner, int type) {
        this.owner = owner;
        this.type = type;
    }

    @Override
    public void onUserReady(User user) {
        LoginByCodeActivity activity = (LoginByCodeActivity) owner.secondary;
        if (activity.fromHome) {
            activity.finish();
        }
    }
}
