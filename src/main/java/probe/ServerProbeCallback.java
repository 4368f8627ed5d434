package probe;

import app.diagnostics.CryptoServerUtils;
import app.task2.DispatchTask;

import com.chen.apilibrary.bean.ServerUrlBean;

/** Takes the result of the periodic server probe (DispatchTask kind 23): the fastest server becomes current. */
public final class ServerProbeCallback {
    public final DispatchTask task;
    public final int kind;

    public ServerProbeCallback(DispatchTask task, int kind) {
        this.task = task;
        this.kind = kind;
    }

    public void onServerSelected(ServerUrlBean server) {
        if (server != null) {
            CryptoServerUtils.saveCurrentServerUrl(server);
        }
    }
}
