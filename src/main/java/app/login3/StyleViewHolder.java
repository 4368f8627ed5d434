package app.login3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

// A UI style row of StyleSelectActivity: its name and the check of the chosen one.
public final class StyleViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public ImageView checkView;

    public StyleViewHolder(View itemView) {
        super(itemView);
    }
}
