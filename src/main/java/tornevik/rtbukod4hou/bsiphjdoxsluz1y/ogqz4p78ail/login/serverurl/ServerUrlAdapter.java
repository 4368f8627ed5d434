/*
 * Binds ServerUrlBean entries into rows that show a name, a URL, a default marker and an arrow.
 * Highlighting has two modes. With a selectionListener, the row whose id matches the current
 * server from CryptoServerUtils is selected. Without one, the row at selectedIndex is selected.
 * Each bind also installs a click listener for that row and starts a background thread running a
 * DispatchTask on the row's holder.
 */
package tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.login.serverurl;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import apkmanager.stringen.v1.StringUnscrambler;

import com.chen.apilibrary.bean.ServerUrlBean;
import com.tencent.qcloud.tuikit.timcommon.R;
import com.tencent.qcloud.tuikit.timcommon.component.activities.BaseLightActivity;

import app.diagnostics.CryptoServerUtils;

import app.login.DispatchTask;

import app.serverurl.listener.DelayItemHolder;
import app.serverurl.listener.ServerUrlItemClickListener;

import app.chat.ActionCallback;

import java.util.ArrayList;

public class ServerUrlAdapter extends RecyclerView.Adapter {
    
    // Context
    public final Context context;
    
    // Data
    public ArrayList servers = new ArrayList<>();
    /**
     * -1 means no row is selected in the index-based mode.
     */
    public int selectedIndex = -1;
    /**
     * When set, highlighting switches to matching by server id, and onBindViewHolder no longer
     * assigns the item background.
     */
    public ActionCallback selectionListener;
    
    public ServerUrlAdapter(BaseLightActivity activity) {
        this.context = activity;
    }
    
    @Override
    public final int getItemCount() {
        return servers.size();
    }
    
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DelayItemHolder itemHolder = (DelayItemHolder) holder;
        
        // Default background when there is no selection callback
        if (selectionListener == null) {
            // The background is applied only in the listener-less mode.
            itemHolder.itemView.setBackground(
                ContextCompat.getDrawable(context, R.drawable.server_url_item_bg)
            );
        }
        
        ServerUrlBean server = (ServerUrlBean) servers.get(position);
        
        // Set server data
        itemHolder.nameView.setText(server.name);
        itemHolder.urlView.setText(server.url);
        itemHolder.defaultView.setText(
            server.isDefault ? StringUnscrambler._se_v1("").intern() 
                            : StringUnscrambler._se_v1("").intern()
        );
        itemHolder.arrowView.setImageResource(R.drawable.arrow_right);
        
        // Click handler
        itemHolder.itemView.setOnClickListener(
            new ServerUrlItemClickListener(this, server, position)
        );
        
        // Set selection state
        boolean isSelected = selectionListener != null
            ? server.id.equals(CryptoServerUtils.getCurrentServerUrl().id)
            : selectedIndex == position;
        itemHolder.itemView.setSelected(isSelected);
        
        // Background task for this row
        new Thread(new DispatchTask(this, server, 8, itemHolder)).start();
    }
    
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.view_server_url_adapter, parent, false);
        
        // The holder's view fields are filled here after construction, and onBindViewHolder reads
        // them.
        DelayItemHolder holder = new DelayItemHolder(view);
        holder.nameView = view.findViewById(2131363526);
        holder.urlView = view.findViewById(R.id.url_text);
        holder.defaultView = view.findViewById(R.id.retry_text);
        holder.extraView = view.findViewById(R.id.action_text);
        holder.arrowView = view.findViewById(R.id.arrow);
        
        return holder;
    }
}
