/*
 * Receives a measured delay from NetworkUtils for one server row and hands it to the UI thread,
 * where LatencyTextUpdater restyles that row's latency label.
 */
package app.login.ui;

import android.app.Activity;

import com.chen.apilibrary.http.NetworkUtils;

import app.im.client.ui.login.newui.ServerUrlAdapterNew;

public final class LatencyDelayCallback implements NetworkUtils.NetworkUtilCallback {

    public final ServerUrlAdapterNew adapter;
    public final ServerUrlViewHolder holder;

    public LatencyDelayCallback(ServerUrlAdapterNew serverUrlAdapterNew, ServerUrlViewHolder serverUrlViewHolder) {
        this.adapter = serverUrlAdapterNew;
        this.holder = serverUrlViewHolder;
    }

    @Override // com.chen.apilibrary.http.NetworkUtils.NetworkUtilCallback
    public final void getDelayDone(long j) {
        Activity activity = this.adapter.activity;

        // With no activity there is no UI thread to post to, so the result is dropped.
        if (activity != null) {
            activity.runOnUiThread(new LatencyTextUpdater(this, j, this.holder));
        }
    }
}
