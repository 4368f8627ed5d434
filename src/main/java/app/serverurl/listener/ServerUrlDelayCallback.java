/*
 * Delivers a measured network delay to a list row by moving the update onto the adapter's UI
 * thread.
 */
package app.serverurl.listener;

import android.app.Activity;

import tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.login.serverurl.ServerUrlAdapter;

import com.chen.apilibrary.http.NetworkUtils;

public final class ServerUrlDelayCallback implements NetworkUtils.NetworkUtilCallback {
    public final DelayItemHolder callback;
    public final ServerUrlAdapter adapter;

    public ServerUrlDelayCallback(ServerUrlAdapter serverUrlAdapter, DelayItemHolder delayItemHolder) {
        this.adapter = serverUrlAdapter;
        this.callback = delayItemHolder;
    }

    @Override // com.chen.apilibrary.http.NetworkUtils.NetworkUtilCallback
    public final void getDelayDone(long delay) {
        DelayItemHolder delayItemHolder = this.callback;
        // The adapter's context must be an Activity for this cast to work; runOnUiThread makes the
        // row update run on the UI thread.
        ServerUrlAdapter serverUrlAdapter = this.adapter;
        ((Activity) serverUrlAdapter.context).runOnUiThread(new com.tencent.qcloud.tuikit.tuichat.newui.widget.DelayUpdateRunnable(delayItemHolder, delay, 1));
    }
}
