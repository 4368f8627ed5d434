/*
 * Handles a tap on a style row: it records the position, redraws the list and passes the position
 * to any waiting callback.
 */
package app.login3;

import android.view.View;

import app.diagnostics.CryptoServerUtils;

import im.chat.client.main.login.StyleSelectActivity;
import im.chat.client.main.login.StyleSelectAdapter;

// A tap on a UI style row: mark it and tell the page that opened StyleSelectActivity.
public final class StyleItemClickListener implements View.OnClickListener {
    public final StyleSelectAdapter adapter;
    public final int position;

    public StyleItemClickListener(StyleSelectAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.selectedStyle = position;
        // The same position is also stored in the static CryptoServerUtils.errorCount.
        CryptoServerUtils.errorCount = position;
        // Every row is redrawn, so the previously checked row loses its check.
        adapter.notifyDataSetChanged();
        CallbackHandler callback = StyleSelectActivity.currentCallback;
        // The callback is null when no page is waiting for a choice.
        if (callback != null) {
            callback.onStyleSelected(position);
        }
    }
}
