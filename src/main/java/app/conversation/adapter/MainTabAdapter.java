/*
 * Drives the classic main page's tab bar. The tab list and the selected tab are read through
 * imCallback's activity on every bind and count, so rebinding reflects the activity's current
 * state. Each holder keeps this adapter as its owner, and taps go to ActionClickListener kind 6
 * with the holder and its tab.
 */
package app.conversation.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.login.click.ActionClickListener;
import chat.client.im.demo.main.MainActivity;
import tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.R;

/** The classic main page's bottom bar: one item per tab; a tap selects the tab. */
public final class MainTabAdapter extends RecyclerView.Adapter<MainPageHolder> {
    public final ImCallback imCallback;

    public MainTabAdapter(ImCallback imCallback) {
        this.imCallback = imCallback;
    }

    @Override
    public MainPageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MainPageHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.profile_main_tab_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MainPageHolder holder, int position) {
        MainActivity activity = imCallback.activity;
        // The cast assumes every entry in the activity's tabs is a MainEvent; selection is by
        // identity with activity.selectedTab.
        MainEvent tab = (MainEvent) activity.tabs.get(position);
        boolean selected = tab == activity.selectedTab;
        // Unlike the minimalist bar there is no badge or count switch: the unread count goes to
        // the holder unchanged.
        holder.bind(tab.titleRes, selected ? tab.iconSelectedRes : tab.iconRes, tab.unreadCount, selected);
        holder.itemView.setOnClickListener(new ActionClickListener(holder, tab, 6));
    }

    @Override
    public int getItemCount() {
        return imCallback.activity.tabs.size();
    }
}
