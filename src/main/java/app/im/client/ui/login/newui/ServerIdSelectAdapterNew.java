/*
 * Binds each ServerIdBean to a row. Each row shows the name and ID with a prefix, a check mark
 * when its serverId equals selectedId, a trailing icon whose image depends on iconMode, and a
 * divider that is hidden on the last row. Callers assign servers, selectedId, iconMode and
 * listener directly, then call notifyDataSetChanged. Row taps go to ActionClickListener with the
 * adapter, the bound bean and action code 4.
 */
package app.im.client.ui.login.newui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import apkmanager.stringen.v1.StringUnscrambler;

import app.callback.CallbackDispatcher;

import com.chen.apilibrary.bean.ServerIdBean;
import com.tencent.qcloud.tuikit.timcommon.R;

import app.login.click.ActionClickListener;

import java.util.ArrayList;
import java.util.List;

import loginui.ServerIdSelectViewHolder;

/**
 *
 * 服务器ID适配器
 */
public class ServerIdSelectAdapterNew extends RecyclerView.Adapter {

    /**
     * Starts as an empty list, so getItemCount returns 0 before any data is assigned.
     */
    public List<ServerIdBean> servers = new ArrayList<>();
    public String selectedId = "";
    public boolean iconMode = false;
    public CallbackDispatcher listener;

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_server_id_select_adapter_new, parent, false);
        ServerIdSelectViewHolder holder = new ServerIdSelectViewHolder(v);
        holder.nameText = v.findViewById(2131363526);
        holder.idText = v.findViewById(com.tencent.qcloud.tuikit.tuigroup.R.id.tvId);
        holder.checkMark = v.findViewById(R.id.check_mark);
        holder.divider = v.findViewById(2131362709);
        holder.arrowIcon = v.findViewById(R.id.arrow);
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ServerIdSelectViewHolder serverHolder=(ServerIdSelectViewHolder)holder;
        ServerIdBean s = servers.get(position);
        TextView n = serverHolder.nameText;
        ImageView ar = serverHolder.arrowIcon;
        n.setText(new StringBuilder(StringUnscrambler._se_v1("").intern()).append(s.serverName).toString());
        serverHolder.idText.setText(new StringBuilder(StringUnscrambler._se_v1("").intern()).append(s.serverId).toString());
        // Every entry whose serverId equals selectedId is marked, so duplicate IDs would show
        // several check marks.
        boolean selected = s.serverId.equals(selectedId);
        serverHolder.checkMark.setVisibility(selected ? View.VISIBLE : View.GONE);
        // Both branches show the icon; only the drawable differs: server_id_checked in icon mode,
        // arrow_right otherwise.
        if(iconMode){
            ar.setImageResource(R.drawable.server_id_checked);
            ar.setVisibility(View.VISIBLE);
        }else{
            ar.setImageResource(R.drawable.arrow_right);
            ar.setVisibility(View.VISIBLE);
        }
        // With three servers, positions 0 and 1 show a divider and position 2 does not.
        boolean last = position == servers.size() - 1;
        serverHolder.divider.setVisibility(last ? View.GONE : View.VISIBLE);
        serverHolder.itemView.setOnClickListener(new ActionClickListener(this, s,4));
    }

    @Override
    public final int getItemCount() {
        return servers.size();
    }
}
