/*
 * Restores full window opacity when MainActivity's popup menu closes, undoing the 0.5 dimming that
 * PopupMenuClickListener applies before showing it.
 */
package app.conversation.adapter;

import android.widget.PopupWindow;

import chat.client.im.demo.main.MainActivity;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final MainActivity activity;

    public PopupDismissListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // android.widget.PopupWindow.OnDismissListener
    public final void onDismiss() {
        this.activity.backgroundAlpha(1.0f);
    }
}
