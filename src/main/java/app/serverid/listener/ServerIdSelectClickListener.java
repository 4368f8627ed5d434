/*
 * Switches the server-id list between normal and check mode each time it is clicked. It flips the
 * adapter's showCheck flag, sets the right-hand title text to match, and redraws the list.
 */
package app.serverid.listener;

import android.view.View;

import apkmanager.stringen.v1.StringUnscrambler;

import com.chat.client.app.login.serverid.ServerIdSelectActivity;
import com.chat.client.app.login.serverid.ServerIdSelectAdapter;

import com.tencent.qcloud.tuikit.timcommon.component.interfaces.ITitleBarLayout;

public final class ServerIdSelectClickListener implements View.OnClickListener {
    public final ServerIdSelectActivity activity;

    public ServerIdSelectClickListener(ServerIdSelectActivity serverIdSelectActivity) {
        this.activity = serverIdSelectActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Toggles the adapter's check mode and updates the title bar's right text
        ServerIdSelectActivity activity = this.activity;
        ServerIdSelectAdapter serverIdSelectAdapter = activity.adapter;
        // The flag is toggled on every click, so two clicks bring the list back to its first
        // state.
        boolean checkVisible = !serverIdSelectAdapter.showCheck;
        serverIdSelectAdapter.showCheck = checkVisible;
        activity.titleBar.setTitle(checkVisible ? StringUnscrambler._se_v1("").intern()
                : StringUnscrambler._se_v1("").intern(), ITitleBarLayout.Position.RIGHT);
        // A full redraw is needed because showing or hiding the check boxes changes every row.
        activity.adapter.notifyDataSetChanged();
    }
}
