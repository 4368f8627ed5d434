/*
 * Sends the server-url list screen's button clicks to one of three activity calls, chosen by the
 * action code given at construction.
 */
package app.serverurl.listener;

import android.view.View;

import tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.login.serverurl.ServerUrlListActivity;

public final class ServerUrlListClickListener implements View.OnClickListener {
    public final int action;
    public final ServerUrlListActivity activity;

    public ServerUrlListClickListener(ServerUrlListActivity serverUrlListActivity, int action) {
        this.action = action;
        this.activity = serverUrlListActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int action = this.action;
        ServerUrlListActivity activity = this.activity;
        switch (action) {
            case 0:
                activity.startCountdown(false);
                return;
            case 1:
                activity.applyCustomMode(false);
                return;
            // Action 0 starts the countdown with false, action 1 turns custom mode off, and any
            // other code turns it on.
            default:
                activity.applyCustomMode(true);
                return;
        }
    }
}
