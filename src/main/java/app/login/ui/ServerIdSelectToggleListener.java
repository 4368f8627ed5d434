/*
 * Toggles the server ID list between its two display states. It flips the adapter's iconMode flag,
 * sets the right-hand title bar text to match and redraws every row.
 */
package app.login.ui;

import android.view.View;

import apkmanager.stringen.v1.StringUnscrambler;

import com.tencent.qcloud.tuikit.timcommon.component.interfaces.ITitleBarLayout;

import app.im.client.ui.login.newui.ServerIdSelectActivityNew;
import app.im.client.ui.login.newui.ServerIdSelectAdapterNew;

public final class ServerIdSelectToggleListener implements View.OnClickListener {

    public final ServerIdSelectActivityNew activity;

    public ServerIdSelectToggleListener(ServerIdSelectActivityNew serverIdSelectActivityNew) {
        this.activity = serverIdSelectActivityNew;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ServerIdSelectActivityNew serverIdSelectActivityNew = this.activity;
        ServerIdSelectAdapterNew serverIdSelectAdapterNew = serverIdSelectActivityNew.adapter;
        boolean z = serverIdSelectAdapterNew.iconMode;
        serverIdSelectAdapterNew.iconMode = !z;

        // The branch tests the value from before the flip, so a true z means iconMode has just
        // been turned off.
        if (z) {
            serverIdSelectActivityNew.titleBar.setTitle(StringUnscrambler.unscramble("").intern(), ITitleBarLayout.Position.RIGHT);
        } else {
            serverIdSelectActivityNew.titleBar.setTitle(StringUnscrambler.unscramble("").intern(), ITitleBarLayout.Position.RIGHT);
        }
        // notifyDataSetChanged rebinds every row, so each one picks up the new iconMode.
        serverIdSelectActivityNew.adapter.notifyDataSetChanged();
    }
}
