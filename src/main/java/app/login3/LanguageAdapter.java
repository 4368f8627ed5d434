/*
 * Binds the language list of a LanguageSelectActivity into RecyclerView rows. The item count and
 * labels are read from the activity's lists on every call, so the adapter keeps no copy of them. A
 * row shows its check mark only when its position equals selectedPosition, and each row's click
 * listener gets this adapter and that row's string.
 */
package app.login3;

import tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.login.click.ActionClickListener;
import im.chat.client.main.login.LanguageSelectActivity;

public final class LanguageAdapter extends RecyclerView.Adapter {
    public final LanguageSelectActivity activity;
    /**
     * -1 means no row is checked, since no list position can equal it.
     */
    public int selectedPosition = -1;

    public LanguageAdapter(LanguageSelectActivity languageSelectActivity) {
        this.activity = languageSelectActivity;
    }

    @Override
    public final int getItemCount() {
        // The count comes from languageNames while the row text comes from languageCodes, so
        // languageCodes must be at least as long.
        return this.activity.languageNames.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        LanguageViewHolder languageViewHolder = (LanguageViewHolder) viewHolder;
        String str = (String) this.activity.languageCodes.get(position);
        TextView nameText = languageViewHolder.nameText;
        ImageView checkIcon = languageViewHolder.checkIcon;
        nameText.setText(str);
        if (this.selectedPosition == position) {
            // 0 is View.VISIBLE and 8 is View.GONE, and the check mark moves only after rows are
            // rebound once selectedPosition changes.
            checkIcon.setVisibility(0);
        } else {
            checkIcon.setVisibility(8);
        }
        // A new listener is set on every bind, replacing the one left from the row's previous
        // position.
        languageViewHolder.itemView.setOnClickListener(new ActionClickListener(this, str, 1));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(this.activity).inflate(R.layout.view_language_adapter, viewGroup, false);
        LanguageViewHolder languageViewHolder = new LanguageViewHolder(view);
        languageViewHolder.nameText = (TextView) view.findViewById(R.id.name_text);
        languageViewHolder.checkIcon = (ImageView) view.findViewById(R.id.check_icon);
        return languageViewHolder;
    }
}
