/*
 * Handles the minimalist main page's local broadcasts, with the kind fixed at construction
 * choosing the action. Kind 0 copies the total unread count from the intent into the chat tab and
 * redraws that tab; every other kind reloads the friend applications through the activity.
 */
package app.conversation.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import apkmanager.stringen.v1.StringUnscrambler;
import chat.client.im.demo.main.MainMinimalistActivity;

/** The minimalist main page's local broadcasts: kind 0 total unread messages (chat tab), kind 1 friend applications changed. */
public final class TabBroadcastReceiver extends BroadcastReceiver {
    public final MainMinimalistActivity activity;
    public final int kind;

    public TabBroadcastReceiver(MainMinimalistActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        MainMinimalistActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                // A missing extra reads as 0, which hides the chat tab's badge once refreshTab
                // redraws it.
                activity.chatTab.count = intent.getLongExtra(StringUnscrambler._se_v1("").intern(), 0L);
                MainMinimalistActivity.refreshTab(activity, activity.chatTab);
                return;
            default:
                activity.loadFriendApplications();
        }
    }
}
