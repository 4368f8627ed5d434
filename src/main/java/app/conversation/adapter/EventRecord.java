package app.conversation.adapter;

import androidx.fragment.app.Fragment;

/** One tab of the minimalist main page: its title, icons, page and badge. */
public final class EventRecord {
    public int selectedIcon;
    public int normalIcon;
    public int titleRes;
    public Fragment fragment;
    public boolean badgeEnabled;
    public boolean countEnabled;
    public int priority;
    public long count;
}
