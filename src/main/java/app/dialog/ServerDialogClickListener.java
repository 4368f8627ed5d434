/*
 * Dispatches clicks from ServerUrlDialog2 by action: 0 saves the adapter's selected server, posts
 * a MessageEvent on the event bus and closes; 1 closes; any other value starts a server probe. The
 * dialog's busy flag stops repeated clicks from starting overlapping probes, and this class only
 * ever sets it to true.
 */
package app.dialog;

import android.view.View;

import apkmanager.stringen.v1.StringUnscrambler;

import app.callback2.TypedResultCallback;
import app.chat.EventBusManager;
import app.diagnostics.CryptoServerUtils;
import app.login3.CodeCountDownTimer;
import server.select.ServerSelector;

import com.chen.apilibrary.bean.MessageEvent;
import com.chen.apilibrary.bean.ServerUrlBean;

import tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.login.serverurl.ServerUrlAdapter;

public final class ServerDialogClickListener implements View.OnClickListener {
    public final int action;
    public final ServerUrlDialog2 dialog;

    public ServerDialogClickListener(ServerUrlDialog2 dialog, int action) {
        super();
        this.action = action;
        this.dialog = dialog;
    }

    @Override  // android.view.View$OnClickListener
    public final void onClick(View view) {
        ServerUrlBean serverUrlBean;

        switch(this.action) {
            case 0: {
                ServerUrlAdapter adapter = dialog.adapter;
                // An index of -1 means no row is selected, and OK then does nothing, so the dialog
                // stays open.
                if (adapter.selectedIndex == -1) {
                    serverUrlBean = null;
                } else {
                    Object selected = adapter.servers.get(adapter.selectedIndex);
                    serverUrlBean = (ServerUrlBean)selected;
                }
                if (serverUrlBean != null) {
                    // The URL is saved before the event is posted, so listeners that read the
                    // current server see the new one.
                    CryptoServerUtils.saveCurrentServerUrl(serverUrlBean);
                    EventBusManager.getDefault().post(new MessageEvent(StringUnscrambler.unscramble("").intern()));
                    this.dialog.dismiss();
                    return;
                }
                return;
            }
            case 1: {
                this.dialog.dismiss();
                return;
            }
            default: {
                ServerUrlDialog2 mDialog = this.dialog;
                // A click while a probe is running is ignored.
                if(mDialog.busy) {
                    return;
                }
                mDialog.busy = true;

                // Probes index 0 with a TypedResultCallback bound to the dialog and code 6, turns
                // the highlight off, and starts a countdown timer on the dialog.
                ServerSelector.probeUrl(0, new TypedResultCallback(mDialog, 6));
                mDialog.applyHighlight(false);
                new CodeCountDownTimer(mDialog).start();
                return;
            }
        }
    }
}
