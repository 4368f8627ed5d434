/*
 * Takes the delay measured by NetworkUtils and posts a LatencyColorTask with that delay and code 1
 * to ServerUrlView's it view, so the view work runs on the UI thread.
 */
package app.dialog;

import com.chen.apilibrary.http.NetworkUtils;

import app.login.ui.LatencyColorTask;
import app.im.client.ui.login.newui.ServerUrlView;

public final class PingCallback implements NetworkUtils.NetworkUtilCallback {
    public final ServerUrlView serverUrlView;

    public PingCallback(ServerUrlView serverUrlView) {
        super();
        this.serverUrlView = serverUrlView;
    }

    @Override  // com.chen.apilibrary.http.NetworkUtils$NetworkUtilCallback
    public final void getDelayDone(long delay) {
        serverUrlView.it.post(new LatencyColorTask(this, delay, 1));
    }
}
