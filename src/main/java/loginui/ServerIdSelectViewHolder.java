package loginui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

// A server-id row (both server-id pickers): name, id, the check of the chosen one, divider and arrow / check icon.
public final class ServerIdSelectViewHolder extends RecyclerView.ViewHolder {
    public TextView nameText;
    public TextView idText;
    public View checkMark;
    public View divider;
    public ImageView arrowIcon;

    public ServerIdSelectViewHolder(View itemView) {
        super(itemView);
    }
}
