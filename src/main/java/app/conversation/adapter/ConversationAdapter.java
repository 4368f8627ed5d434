/*
 * Drives the minimalist main page's tab bar straight from the activity's tab list, re-reading it
 * on every bind and count, so a refresh shows the activity's current tabs. Each position maps to
 * an EventRecord, whose icon depends on whether it is the selected tab and whose badge count is
 * filtered before MainPageHolder shows it. Taps go to ActionClickListener with kind 7.
 */
package app.conversation.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.login.click.ActionClickListener;
import chat.client.im.demo.main.MainMinimalistActivity;
import tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.R;

/** The minimalist main page's bottom bar: one item per tab; a tap selects the tab. */
public final class ConversationAdapter extends RecyclerView.Adapter<MainPageHolder> {
    public final MainMinimalistActivity activity;

    public ConversationAdapter(MainMinimalistActivity activity) {
        this.activity = activity;
    }

    @Override
    public MainPageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MainPageHolder(null, LayoutInflater.from(parent.getContext()).inflate(R.layout.profile_main_tab_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MainPageHolder holder, int position) {
        // The cast assumes every entry in activity.tabs is an EventRecord; selection is by
        // identity with activity.selectedTab, not by equality.
        EventRecord tab = (EventRecord) activity.tabs.get(position);
        boolean selected = tab == activity.selectedTab;
        // Badge off forces 0, which the holder hides; with counting off, any positive count
        // collapses to 1, so 42 unread shows as "1" rather than "42".
        long count = tab.badgeEnabled ? tab.count : 0;
        if (!tab.countEnabled && count > 0) {
            count = 1;
        }
        holder.bind(tab.titleRes, selected ? tab.selectedIcon : tab.normalIcon, count, selected);
        holder.itemView.setOnClickListener(new ActionClickListener(this, tab, 7));
    }

    @Override
    public int getItemCount() {
        return activity.tabs.size();
    }
}
