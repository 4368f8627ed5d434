package app.im.client.ui.login.newui;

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

    public ArrayList<ServerUrlBean> urls;
    public ServerUrlChangeForwarder currentUrlHolder;
    public int selectedPosition;
    public ServerUrlListActivityNew activity;

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(2131558834, parent, false);
        ServerUrlViewHolder holder = new ServerUrlViewHolder(v);
        holder.nameText=v.findViewById(2131363526);
        holder.checkMark=v.findViewById(2131363497);
        holder.actionText=v.findViewById(2131363498);
        TextView urlText=v.findViewById(2131363570);
        TextView retryText=v.findViewById(2131363560);
        ImageView arrow=v.findViewById(2131362645);
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ServerUrlViewHolder serverUrlViewHolder=(ServerUrlViewHolder)holder;
        ServerUrlBean u = urls.get(position);
        TextView nameText = serverUrlViewHolder.nameText;
        TextView actionText = serverUrlViewHolder.actionText;

        nameText.setText(u.name);
        boolean isSelected = currentUrlHolder!=null?u.id.equals(CryptoServerUtils.getCurrentServerUrl().id):selectedPosition==position;
        serverUrlViewHolder.checkMark.setVisibility(isSelected ? View.VISIBLE : View.GONE);
        serverUrlViewHolder.itemView.setOnClickListener(new ServerUrlItemClickListener(this, serverUrlViewHolder,u));

        actionText.setText(StringUnscrambler._se_v1("").intern());
        actionText.setBackgroundResource(2131230895);
        actionText.setTextColor(ContextCompat.getColor(activity, 2131100168));
        new Thread(new DispatchTask(this,u,6,serverUrlViewHolder)).start();
    }

    @Override
    public final int getItemCount() {
        return urls.size();
    }
}
