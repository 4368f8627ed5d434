package app.login3;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

// A theme tile: name, check mark, thumbnail frame and content.
public final class ThemeViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public View checkView;
    public FrameLayout frameView;
    public RelativeLayout contentView;

    public ThemeViewHolder(View itemView) {
        super(itemView);
    }
}
