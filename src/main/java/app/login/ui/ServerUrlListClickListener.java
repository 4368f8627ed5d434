/*
 * Dispatches clicks on the server URL list screen by an action code fixed at construction. Code 0
 * goes back and 1 opens a dialog to add a server. Code 2 calls startCountdown(false); 3 and every
 * other code switch tabs via updateTabs(false) and updateTabs(true).
 */
package app.login.ui;

import android.view.View;

import app.im.client.ui.login.newui.ServerUrlListActivityNew;

import app.dialog.ServerEditDialog;

public final class ServerUrlListClickListener implements View.OnClickListener {

    public final int action;
    public final ServerUrlListActivityNew activity;

    public ServerUrlListClickListener(ServerUrlListActivityNew serverUrlListActivityNew, int i) {
        this.action = i;
        this.activity = serverUrlListActivityNew;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        ServerUrlListActivityNew serverUrlListActivityNew = this.activity;

        switch (i) {
            case 0:
                serverUrlListActivityNew.onBackPressed();
                return;
            case 1:

                ServerEditDialog serverEditDialog = new ServerEditDialog(serverUrlListActivityNew);
                serverEditDialog.initViews();
                // Edits made in the dialog reach the list screen through a
                // ServerUrlChangeForwarder bound to it, set before the dialog is shown.
                serverEditDialog.listener = new ServerUrlChangeForwarder(serverUrlListActivityNew);
                serverEditDialog.show();
                return;
            case 2:
                serverUrlListActivityNew.startCountdown(false);
                return;
            case 3:
                serverUrlListActivityNew.updateTabs(false);
                return;
            default:
                serverUrlListActivityNew.updateTabs(true);
                return;
        }
    }
}
