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
                int i2 = ServerUrlListActivityNew.countdownSeconds;
                serverUrlListActivityNew.onBackPressed();
                return;
            case 1:
                int i3 = ServerUrlListActivityNew.countdownSeconds;

                ServerEditDialog serverEditDialog = new ServerEditDialog(serverUrlListActivityNew);
                serverEditDialog.initViews();
                serverEditDialog.listener = new ServerUrlChangeForwarder(serverUrlListActivityNew);
                serverEditDialog.show();
                return;
            case 2:
                int i4 = ServerUrlListActivityNew.countdownSeconds;
                serverUrlListActivityNew.startCountdown(false);
                return;
            case 3:
                int i5 = ServerUrlListActivityNew.countdownSeconds;
                serverUrlListActivityNew.updateTabs(false);
                return;
            default:
                int i6 = ServerUrlListActivityNew.countdownSeconds;
                serverUrlListActivityNew.updateTabs(true);
                return;
        }
    }
}
