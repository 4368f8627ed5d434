// Stand-in for the contact core's contact-row adapter (tuicontact, not served): one row per contact with
// avatar and name, and, for the blacklist, a remove button.
package com.tencent.qcloud.tuikit.tuicontact.newui.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tuikit.timcommon.component.impl.GlideEngine;
import com.tencent.qcloud.tuikit.tuicontact.R;
import com.tencent.qcloud.tuikit.tuicontact.bean.ContactItemBean;

import java.util.ArrayList;
import java.util.List;

public class ContactItemAdapter extends RecyclerView.Adapter<ContactItemAdapter.ItemHolder> {
    public interface ItemListener {
        void onItem(int position, ContactItemBean bean);
    }

    private final List<ContactItemBean> dataSource = new ArrayList<>();
    private final boolean withRemoveButton;
    private ItemListener onItemClickListener;
    private ItemListener onRemoveClickListener;

    public ContactItemAdapter(boolean withRemoveButton) {
        this.withRemoveButton = withRemoveButton;
    }

    public void setDataSource(List<ContactItemBean> data) {
        dataSource.clear();
        if (data != null) {
            dataSource.addAll(data);
        }
        notifyDataSetChanged();
    }

    public List<ContactItemBean> getDataSource() {
        return dataSource;
    }

    public void setOnItemClickListener(ItemListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnRemoveClickListener(ItemListener listener) {
        this.onRemoveClickListener = listener;
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.tuicontact_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        ContactItemBean bean = dataSource.get(position);
        holder.name.setText(bean.getDisplayName());
        GlideEngine.loadUserIcon(holder.avatar, bean.getAvatarUrl(), 0);
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItem(holder.getAdapterPosition(), bean);
            }
        });
        holder.action.setVisibility(withRemoveButton ? View.VISIBLE : View.GONE);
        holder.action.setOnClickListener(v -> {
            if (onRemoveClickListener != null) {
                onRemoveClickListener.onItem(holder.getAdapterPosition(), bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataSource.size();
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView name;
        final TextView action;

        ItemHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.tuicontact_item_avatar);
            name = itemView.findViewById(R.id.tuicontact_item_name);
            action = itemView.findViewById(R.id.tuicontact_item_action);
        }
    }
}
