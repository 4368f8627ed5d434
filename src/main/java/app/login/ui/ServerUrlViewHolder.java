package app.login.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

// A row of ServerUrlAdapterNew: the server's name, the check of the current one, and its latency / action text.
public final class ServerUrlViewHolder extends RecyclerView.ViewHolder {
    public TextView nameText;
    public View checkMark;
    public TextView actionText;

    public ServerUrlViewHolder(View itemView) {
        super(itemView);
    }
}
