package app.conversation.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.R;

/** A tab of the main page's bottom bar: icon, title and unread badge. */
public final class MainPageHolder extends RecyclerView.ViewHolder {
    public final MainTabAdapter owner;
    public final ImageView icon;
    public final TextView title;
    public final TextView badge;

    public MainPageHolder(MainTabAdapter owner, View itemView) {
        super(itemView);
        this.owner = owner;
        this.icon = itemView.findViewById(R.id.main_tab_icon);
        this.title = itemView.findViewById(R.id.main_tab_title);
        this.badge = itemView.findViewById(R.id.main_tab_badge);
    }

    /** Shows a tab; a count of 0 hides the badge, more than 99 shows "99+". */
    public final void bind(int titleRes, int iconRes, long count, boolean selected) {
        title.setText(titleRes);
        title.setSelected(selected);
        if (iconRes != 0) {
            icon.setImageResource(iconRes);
        }
        if (count <= 0) {
            badge.setVisibility(View.GONE);
        } else {
            badge.setVisibility(View.VISIBLE);
            badge.setText(count > 99 ? "99+" : String.valueOf(count));
        }
    }
}
