package app.serverurl.listener;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

// A row of the classic ServerUrlAdapter: name, URL, default mark, latency text and arrow.
public final class DelayItemHolder extends RecyclerView.ViewHolder {
    public TextView nameView;
    public TextView urlView;
    public TextView defaultView;
    public TextView extraView;
    public ImageView arrowView;

    public DelayItemHolder(View itemView) {
        super(itemView);
    }
}
