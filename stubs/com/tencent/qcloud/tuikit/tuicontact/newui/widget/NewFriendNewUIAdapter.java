// Stand-in for the contact core's NewFriendNewUIAdapter (tuicontact, not served): the friend requests a
// user got; a tap opens the requester's profile, where the request is accepted or refused.
package com.tencent.qcloud.tuikit.tuicontact.newui.widget;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tuikit.timcommon.component.impl.GlideEngine;
import com.tencent.qcloud.tuikit.tuicontact.R;
import com.tencent.qcloud.tuikit.tuicontact.bean.FriendApplicationBean;
import com.tencent.qcloud.tuikit.tuicontact.newui.pages.FriendProfileNewUIActivity;

import java.util.ArrayList;
import java.util.List;

public class NewFriendNewUIAdapter extends RecyclerView.Adapter<ContactItemAdapter.ItemHolder> {
    private final List<FriendApplicationBean> dataSource = new ArrayList<>();

    public void setDataSource(List<FriendApplicationBean> data) {
        dataSource.clear();
        if (data != null) {
            dataSource.addAll(data);
        }
        notifyDataSetChanged();
    }

    /** A tap on a request: the profile page reads the request from its intent (under the code's hidden key). */
    public static void a(FriendApplicationBean bean, View view) {
        Context context = view.getContext();
        Intent intent = new Intent(context, FriendProfileNewUIActivity.class);
        intent.putExtra("", bean);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @NonNull
    @Override
    public ContactItemAdapter.ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ContactItemAdapter.ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.tuicontact_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ContactItemAdapter.ItemHolder holder, int position) {
        FriendApplicationBean bean = dataSource.get(position);
        String name = bean.getNickName() == null || bean.getNickName().isEmpty() ? bean.getUserId() : bean.getNickName();
        holder.name.setText(bean.getAddWording() == null || bean.getAddWording().isEmpty() ? name : name + "\n" + bean.getAddWording());
        GlideEngine.loadUserIcon(holder.avatar, bean.getFaceUrl(), 0);
        holder.action.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(v -> a(bean, v));
    }

    @Override
    public int getItemCount() {
        return dataSource.size();
    }
}
