/*
 * RecyclerView adapter for server ID rows. Each row shows a prefixed name and a prefixed ID, plus
 * a trailing icon: a check mark when showCheck is true and a right arrow otherwise. The divider is
 * hidden on the last row. Clicking a row passes the adapter and that row's bean to
 * ActionClickListener.
 */
package com.chat.client.app.login.serverid;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import apkmanager.stringen.v1.StringUnscrambler;

import app.callback.CallbackDispatcher;
import app.login.click.ActionClickListener;
import loginui.ServerIdSelectViewHolder;

import com.chen.apilibrary.bean.ServerIdBean;
import com.tencent.qcloud.tuikit.timcommon.R;

import java.util.ArrayList;
import java.util.List;

public class ServerIdSelectAdapter extends RecyclerView.Adapter {
    /**
     * Replaced wholesale by the owning activity, which calls notifyDataSetChanged after each
     * replacement.
     */
    public List<ServerIdBean> items = new ArrayList<>();
    /**
     * Applies to every row at once. It starts false, so rows show arrows.
     */
    public boolean showCheck = false;
    public CallbackDispatcher selectListener;

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_server_id_select_adapter, parent, false);
        ServerIdSelectViewHolder holder = new ServerIdSelectViewHolder(view);
        holder.nameText = view.findViewById(2131363526);
        holder.idText = view.findViewById(com.tencent.qcloud.tuikit.tuigroup.R.id.tvId);
        holder.divider = view.findViewById(2131362709);
        holder.arrowIcon = view.findViewById(R.id.arrow);
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ServerIdSelectViewHolder viewHolder = (ServerIdSelectViewHolder) holder;
        ServerIdBean serverIdBean = items.get(position);
        String namePrefix = StringUnscrambler._se_v1("").intern();
        viewHolder.nameText.setText(namePrefix + serverIdBean.serverName);
        String idPrefix = StringUnscrambler._se_v1("").intern();
        viewHolder.idText.setText(idPrefix + serverIdBean.serverId);
        int isChecked = R.drawable.server_id_checked;
        int uncheckIcon = R.drawable.arrow_right;

        viewHolder.arrowIcon.setImageResource(showCheck ? isChecked : uncheckIcon);
        // With 4 items, positions 0 to 2 show the divider and position 3 hides it. A single item
        // hides its only divider.
        viewHolder.divider.setVisibility(position == items.size() - 1 ? View.GONE : View.VISIBLE);

        // A new listener is created on each bind and captures this position's bean, so a recycled
        // view acts on the row it currently shows.
        viewHolder.itemView.setOnClickListener(new ActionClickListener(this, serverIdBean, 5));
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

}
