/*
 * Handles a tap on one server URL row. When the adapter has a currentUrlHolder, the tapped bean is
 * either returned to the caller or saved as the current server and announced on the event bus, and
 * then the list screen closes. Without one, the tap only moves the adapter's selected position.
 */
package app.login.ui;

import android.content.Intent;
import android.view.View;

import apkmanager.stringen.v1.StringUnscrambler;

import com.chen.apilibrary.bean.MessageEvent;
import com.chen.apilibrary.bean.ServerUrlBean;

import app.chat.EventBusManager;
import app.diagnostics.CryptoServerUtils;
import app.im.client.ui.login.newui.ServerUrlAdapterNew;
import app.im.client.ui.login.newui.ServerUrlListActivityNew;

public final class ServerUrlItemClickListener implements View.OnClickListener {

    public final ServerUrlAdapterNew adapter;
    public final ServerUrlViewHolder holder;
    public final ServerUrlBean bean;

    public ServerUrlItemClickListener(ServerUrlAdapterNew serverUrlAdapterNew, ServerUrlViewHolder serverUrlViewHolder, ServerUrlBean serverUrlBean) {
        this.adapter = serverUrlAdapterNew;
        this.holder = serverUrlViewHolder;
        this.bean = serverUrlBean;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The position is read at click time, so it stays correct after rows move. A value of -1
        // means the holder is no longer bound, and the click is ignored.
        int absoluteAdapterPosition = holder.getAbsoluteAdapterPosition();

        if (absoluteAdapterPosition == -1) {
            return;
        }

        ServerUrlAdapterNew serverUrlAdapterNew = this.adapter;
        ServerUrlChangeForwarder serverUrlChangeForwarder = serverUrlAdapterNew.currentUrlHolder;
        if (serverUrlChangeForwarder != null) {
            ServerUrlListActivityNew serverUrlListActivityNew = serverUrlChangeForwarder.activity;

            serverUrlListActivityNew.adapter.getClass();
            ServerUrlBean serverUrlBean = this.bean;

            // fromExtra decides the outcome: either name and url go back to the calling screen
            // with result code 3, or the server is saved as current and the change is posted.
            if (serverUrlListActivityNew.fromExtra) {
                Intent intent = new Intent();
                intent.putExtra(StringUnscrambler.unscramble("").intern(), serverUrlBean.name);
                intent.putExtra(StringUnscrambler.unscramble("").intern(), serverUrlBean.url);
                serverUrlListActivityNew.setResult(3, intent);
            } else {
                CryptoServerUtils.saveCurrentServerUrl(serverUrlBean);
                EventBusManager.getDefault().post(new MessageEvent(StringUnscrambler.unscramble("").intern()));
            }
            // Both branches close the list screen after handling the choice.
            serverUrlListActivityNew.finish();
            return;
        }

        // Stores the tapped index and redraws every row, so the old and new selection both
        // repaint.
        serverUrlAdapterNew.selectedPosition = absoluteAdapterPosition;
        serverUrlAdapterNew.notifyDataSetChanged();
    }
}
