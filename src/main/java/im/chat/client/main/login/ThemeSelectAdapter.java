/*
 * Binds theme items to grid cells that show a thumbnail background, a label, a border and a check
 * box. Selection is matched on each item's theme number, not its position. Each cell's click goes
 * to an ActionClickListener built from the adapter and that cell's item.
 */
package im.chat.client.main.login;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callback.CallbackDispatcher;

import com.tencent.qcloud.tuicore.ServiceInitializer;

import im.chat.client.main.R;

import app.login.click.ActionClickListener;

import java.util.ArrayList;

import app.login3.ThemeViewHolder;
import app.login3.ThemeItem;

public class ThemeSelectAdapter extends RecyclerView.Adapter {
    
    public ArrayList<ThemeItem> items = new ArrayList<>();

    public CallbackDispatcher listener;
    /**
     * Holds a theme number, not a list position. -1 matches none of the numbers 0, 1 and 2 that
     * the theme screen uses.
     */
    public int selectedTheme = -1;

    
    @Override
    public final int getItemCount() {
        return items.size();
    }

    
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ThemeViewHolder viewHolder = (ThemeViewHolder) holder;
        ThemeItem item = items.get(position);
        View contentView = viewHolder.contentView;
        View checkView = viewHolder.checkView;
        View frameView = viewHolder.frameView;
        contentView.setBackgroundResource(item.backgroundRes);
        viewHolder.titleView.setText(item.label);
        // Compares against item.theme. With list order 0, 2, 1 and selectedTheme set to 1, the
        // third cell is the one marked.
        if (selectedTheme == item.theme) {
            frameView.setForeground(ServiceInitializer.getAppContext().getResources().getDrawable(R.drawable.avatar_border));
            checkView.setBackgroundResource(com.tencent.qcloud.tuikit.tuigroup.R.drawable.check_box_selected);
        } else {
            // The foreground and check box are reset explicitly because a recycled holder may
            // still show the border from an item that was selected earlier.
            frameView.setForeground(null);
            checkView.setBackgroundResource(R.drawable.check_box_normal);
        }

        viewHolder.itemView.setOnClickListener(new ActionClickListener(this, item, 2));
    }

    
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View itemView = LayoutInflater.from(context).inflate(R.layout.login_item_theme, parent, false);
        ThemeViewHolder viewHolder = new ThemeViewHolder(itemView);
        TextView titleView = itemView.findViewById(R.id.title_tv);
        ImageView checkView = itemView.findViewById(R.id.check_iv);
        FrameLayout frameView = itemView.findViewById(R.id.avatar_frame);
        RelativeLayout contentView = itemView.findViewById(com.tencent.qcloud.tuikit.timcommon.R.id.item_content);
        viewHolder.titleView = titleView;
        viewHolder.checkView = checkView;
        viewHolder.frameView = frameView;
        viewHolder.contentView = contentView;
        // Clipping to the outline keeps the drawn content of each view inside the outline its
        // background provides.
        itemView.setClipToOutline(true);
        frameView.setClipToOutline(true);
        contentView.setClipToOutline(true);
        return viewHolder;
    }

}
