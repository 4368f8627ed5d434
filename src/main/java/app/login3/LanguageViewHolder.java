package app.login3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

// A language row of LanguageSelectActivity: its name and the check of the current one.
public final class LanguageViewHolder extends RecyclerView.ViewHolder {
    public TextView nameText;
    public ImageView checkIcon;

    public LanguageViewHolder(View itemView) {
        super(itemView);
    }
}
