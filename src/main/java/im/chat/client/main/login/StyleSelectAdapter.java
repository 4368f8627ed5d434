/*
 * Binds a list of strings to rows that show the text and a check mark. selectedStyle holds the
 * index of the checked row, and each row gets a StyleItemClickListener carrying its own position.
 */
package im.chat.client.main.login;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import im.chat.client.main.R;

import java.util.ArrayList;

import app.login3.StyleItemClickListener;
import app.login3.StyleViewHolder;

import app.callback3.ResultCallback;

public class StyleSelectAdapter extends RecyclerView.Adapter {
    
    public ArrayList<String> items = new ArrayList<>();

    public ResultCallback listener;
    /**
     * -1 matches no position, so no row is checked until a caller sets an index.
     */
    public int selectedStyle = -1;
    
    @Override
    public final int getItemCount() {
        return items.size();
    }
    
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StyleViewHolder viewHolder = (StyleViewHolder) holder;
        // getItemCount returns the size of items, so the RecyclerView asks only for positions that
        // exist in the list.
        String style = items.get(position);
        TextView titleView = viewHolder.titleView;
        ImageView checkView = viewHolder.checkView;
        titleView.setText(style);
        if (selectedStyle == position) {
            checkView.setVisibility(View.VISIBLE);
        } else {
            checkView.setVisibility(View.GONE);
        }

        // A new listener is attached on every bind, so a recycled row always carries the position
        // it now shows.
        viewHolder.itemView.setOnClickListener(new StyleItemClickListener(this, position));
    }

    
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.login_item_style, parent, false);
        StyleViewHolder viewHolder = new StyleViewHolder(itemView);
        TextView titleView = itemView.findViewById(R.id.title_tv);
        ImageView checkView = itemView.findViewById(R.id.check_iv);
        viewHolder.titleView = titleView;
        viewHolder.checkView = checkView;
        return viewHolder;
    }



}
