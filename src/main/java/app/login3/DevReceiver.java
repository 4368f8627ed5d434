package app.login3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import im.chat.client.main.login.LoginForDevActivity;

// The dev login page's local broadcasts: 0 a login, 1 a logout; both refresh the shown user, a logout also clears the input.
public final class DevReceiver extends BroadcastReceiver {
    public final LoginForDevActivity activity;
    public final int kind;

    public DevReceiver(LoginForDevActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (this.kind == 1) {
            activity.userIdInput.setText(null);
        }
        DevClickListener.showUser(activity);
    }
}
