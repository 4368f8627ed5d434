/*
 * Receives a measured delay for one server row and passes a LatencyColorTask of kind 0 to post on
 * view.it, so that task sets the row's colours instead of this callback.
 */
package app.login.ui;

import com.chen.apilibrary.http.NetworkUtils;

import app.im.client.ui.login.newui.ServerUrlView;

public final class ServerUrlDelayCallback implements NetworkUtils.NetworkUtilCallback {

   public final ServerUrlView view;

   public ServerUrlDelayCallback(final ServerUrlView serverUrlView) {
       view = serverUrlView;
   }

   @Override
   public final void getDelayDone(final long delay) {
       final LatencyColorTask job = new LatencyColorTask(this, delay, 0);
       view.it.post(job);
   }
}
