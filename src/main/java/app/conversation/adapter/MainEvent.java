package app.conversation.adapter;

import androidx.fragment.app.Fragment;

/** One tab of the classic main page: its title, icons, page and unread count. */
public final class MainEvent {
    public int titleRes;
    public int iconRes;
    public int iconSelectedRes;
    public Fragment fragment;
    public long unreadCount;
    public int priority;
}
