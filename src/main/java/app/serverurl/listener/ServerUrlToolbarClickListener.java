/*
 * Handles the server-url toolbar buttons. Action 0 goes back, and any other code opens a dialog
 * for editing a server entry, with its result going back to the list activity.
 */
package app.serverurl.listener;

import android.view.View;

import app.callback3.ResultCallback;
import tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.login.serverurl.ServerUrlListActivity;
import app.dialog.ServerEditDialog;

public final class ServerUrlToolbarClickListener implements View.OnClickListener {
    public final int action;
    public final ServerUrlListActivity activity;

    public ServerUrlToolbarClickListener(ServerUrlListActivity serverUrlListActivity, int action) {
        this.action = action;
        this.activity = serverUrlListActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int action = this.action;
        ServerUrlListActivity activity = this.activity;
        switch (action) {
            case 0:
                activity.onBackPressed();
                return;
            default:
                // Opens the dialog for editing a server entry
                ServerEditDialog serverEditDialog = new ServerEditDialog(activity);
                // The views are set up and the listener is attached before show, so the dialog is
                // complete when it appears.
                serverEditDialog.initViews();
                // The callback is tied to the activity with the fixed code 25, which the
                // ResultCallback uses to route the dialog's result.
                serverEditDialog.listener = new ResultCallback(activity, 25);
                serverEditDialog.show();
                return;
        }
    }
}
