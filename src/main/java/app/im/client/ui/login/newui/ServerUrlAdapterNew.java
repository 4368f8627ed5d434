/*
 * Binds server URL entries to rows that show a name, a check mark and a status label, and starts a
 * background DispatchTask with code 6 for each bind. When currentUrlHolder is set, selection
 * follows CryptoServerUtils' current URL; otherwise it follows selectedPosition. Each bind resets
 * the status label to a fixed text with the fast-latency background and colour before the task
 * starts. Taps go to ServerUrlItemClickListener with the holder and the bean.
 */
package app.im.client.ui.login.newui;

import tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import apkmanager.stringen.v1.StringUnscrambler;

import com.chen.apilibrary.bean.ServerUrlBean;

import app.diagnostics.CryptoServerUtils;

import app.login.DispatchTask;

import java.util.ArrayList;

import app.login.ui.ServerUrlChangeForwarder;
import app.login.ui.ServerUrlItemClickListener;
import app.login.ui.ServerUrlViewHolder;

/**
 *
 * 服务端url管理
 */
public class ServerUrlAdapterNew extends RecyclerView.Adapter {

    /**
     * Must be assigned before the RecyclerView asks for its count, since getItemCount reads its
     * size directly.
     */
    public ArrayList<ServerUrlBean> urls;
    public ServerUrlChangeForwarder currentUrlHolder;
    public int selectedPosition;
    /**
     * Supplies the Context for ContextCompat.getColor during binding, so it must be set before
     * rows are bound.
     */
    public ServerUrlListActivityNew activity;

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_server_url_adapter_new, parent, false);
        ServerUrlViewHolder holder = new ServerUrlViewHolder(v);
        holder.nameText=v.findViewById(2131363526);
        holder.checkMark=v.findViewById(R.id.check_mark);
        holder.actionText=v.findViewById(R.id.action_text);
        TextView urlText=v.findViewById(R.id.url_text);
        TextView retryText=v.findViewById(R.id.retry_text);
        ImageView arrow=v.findViewById(R.id.arrow);
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ServerUrlViewHolder serverUrlViewHolder=(ServerUrlViewHolder)holder;
        ServerUrlBean u = urls.get(position);
        TextView nameText = serverUrlViewHolder.nameText;
        TextView actionText = serverUrlViewHolder.actionText;

        nameText.setText(u.name);
        // Example: with currentUrlHolder null and selectedPosition 1, only the second row is
        // checked. Once currentUrlHolder is set, rows are matched by id against the current server
        // URL instead.
        boolean isSelected = currentUrlHolder!=null?u.id.equals(CryptoServerUtils.getCurrentServerUrl().id):selectedPosition==position;
        serverUrlViewHolder.checkMark.setVisibility(isSelected ? View.VISIBLE : View.GONE);
        serverUrlViewHolder.itemView.setOnClickListener(new ServerUrlItemClickListener(this, serverUrlViewHolder,u));

        // Reset on every bind because a recycled holder can still show the previous row's status.
        actionText.setText(StringUnscrambler._se_v1("").intern());
        actionText.setBackgroundResource(R.drawable.latency_bg_fast);
        actionText.setTextColor(ContextCompat.getColor(activity, R.color.latency_text_fast));
        // A new thread is started on every bind, including rebinds from scrolling or
        // notifyDataSetChanged, so several tasks can run for the same item.
        new Thread(new DispatchTask(this,u,6,serverUrlViewHolder)).start();
    }

    @Override
    public final int getItemCount() {
        return urls.size();
    }
}
