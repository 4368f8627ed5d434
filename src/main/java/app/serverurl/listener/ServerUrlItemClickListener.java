/*
 * Handles a tap on one server-url row. With no selection listener it only marks the row as
 * selected. Otherwise it either hands the chosen name and url back to the calling screen or saves
 * it as the current server and posts an event, and then closes the list.
 */
package app.serverurl.listener;

import android.content.Intent;
import android.view.View;

import apkmanager.stringen.v1.StringUnscrambler;

import app.chat.ActionCallback;
import app.chat.EventBusManager;
import tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.login.serverurl.ServerUrlAdapter;
import tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.login.serverurl.ServerUrlListActivity;
import app.diagnostics.CryptoServerUtils;

import com.chen.apilibrary.bean.MessageEvent;
import com.chen.apilibrary.bean.ServerUrlBean;

public final class ServerUrlItemClickListener implements View.OnClickListener {
    public final ServerUrlAdapter adapter;
    public final int position;
    public final ServerUrlBean serverUrl;

    public ServerUrlItemClickListener(ServerUrlAdapter serverUrlAdapter, ServerUrlBean serverUrlBean, int position) {
        this.adapter = serverUrlAdapter;
        this.serverUrl = serverUrlBean;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ServerUrlAdapter serverUrlAdapter = this.adapter;
        ActionCallback actionCallback = serverUrlAdapter.selectionListener;
        // Without a listener the tap only moves the highlight to this position, and the full
        // redraw clears the previous one.
        if (actionCallback == null) {
            serverUrlAdapter.selectedIndex = this.position;
            serverUrlAdapter.notifyDataSetChanged();
            return;
        }
        // The callback's target must be a ServerUrlListActivity, or this cast throws.
        ServerUrlListActivity activity = (ServerUrlListActivity) actionCallback.target;
        activity.adapter.getClass();
        ServerUrlBean serverUrl = this.serverUrl;
        // When opened from settings, the choice is returned as two extras with result code 3 and
        // nothing is saved. Otherwise it is stored and announced to subscribers.
        if (activity.fromSettings) {
            // Returns the chosen server to the caller
            Intent intent = new Intent();
            intent.putExtra(StringUnscrambler._se_v1("").intern(), serverUrl.name);
            intent.putExtra(StringUnscrambler._se_v1("").intern(), serverUrl.url);
            activity.setResult(3, intent);
        } else {
            CryptoServerUtils.saveCurrentServerUrl(serverUrl);
            EventBusManager.getInstance().post(new MessageEvent(StringUnscrambler._se_v1("").intern()));
        }
        activity.finish();
    }
}
