// Stand-in for the conversation core's minimalist conversation list (tuiconversation, not served): the
// user's conversations from the IM engine, newest first, optionally only those of one conversation group;
// it refreshes when the engine reports a change, and a tap on a group conversation opens its chat.
package com.tencent.qcloud.tuikit.tuiconversation.minimalistui.page;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.imsdk.v2.V2TIMConversationListFilter;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuikit.timcommon.component.fragments.BaseFragment;
import com.tencent.qcloud.tuikit.tuichat.bean.GroupInfo;
import com.tencent.qcloud.tuikit.tuichat.newui.page.TUIBaseChatNewActivity;
import com.tencent.qcloud.tuikit.tuichat.newui.page.TUIGroupChatNewActivity;
import com.tencent.qcloud.tuikit.tuiconversation.R;
import com.tencent.qcloud.tuikit.tuiconversation.TUIConversationService;
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo;
import com.tencent.qcloud.tuikit.tuiconversation.classicui.widget.ConversationIconView;
import com.tencent.qcloud.tuikit.tuiconversation.commonutil.ConversationUtils;
import com.tencent.qcloud.tuikit.tuiconversation.interfaces.ConversationEventListener;

import java.util.ArrayList;
import java.util.List;

public class TUIConversationMinimalistFragment extends BaseFragment implements ConversationEventListener {
    public static final String GROUP_FILTER = "conversationGroupFilter";
    private static final int PAGE_COUNT = 100;

    private final List<ConversationInfo> conversations = new ArrayList<>();
    private final ConversationAdapter adapter = new ConversationAdapter();

    public static TUIConversationMinimalistFragment forGroup(String groupName) {
        TUIConversationMinimalistFragment fragment = new TUIConversationMinimalistFragment();
        Bundle args = new Bundle();
        args.putString(GROUP_FILTER, groupName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        list.setAdapter(adapter);
        TUIConversationService.getInstance().addConversationEventListener(this);
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        load();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        TUIConversationService.getInstance().removeConversationEventListener(this);
    }

    @Override
    public void onConversationChanged(List<ConversationInfo> changed) {
        load();
    }

    private void load() {
        String group = getArguments() == null ? null : getArguments().getString(GROUP_FILTER);
        V2TIMValueCallback<V2TIMConversationResult> callback = new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onSuccess(V2TIMConversationResult result) {
                conversations.clear();
                conversations.addAll(ConversationUtils.convertV2TIMConversationList(result.getConversationList()));
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String desc) {
            }
        };
        if (TextUtils.isEmpty(group)) {
            V2TIMManager.getConversationManager().getConversationList(0, PAGE_COUNT, callback);
        } else {
            V2TIMConversationListFilter filter = new V2TIMConversationListFilter();
            filter.setConversationGroup(group);
            V2TIMManager.getConversationManager().getConversationListByFilter(filter, 0, PAGE_COUNT, callback);
        }
    }

    private void open(ConversationInfo info) {
        if (!info.isGroup() || getContext() == null) {
            return;
        }
        GroupInfo groupInfo = new GroupInfo();
        groupInfo.setId(info.getId());
        groupInfo.setChatName(info.getTitle());
        groupInfo.setGroupType(info.getGroupType());
        Intent intent = new Intent(getContext(), TUIGroupChatNewActivity.class);
        intent.putExtra(TUIBaseChatNewActivity.CHAT_INFO, groupInfo);
        startActivity(intent);
    }

    private class ConversationAdapter extends RecyclerView.Adapter<ConversationHolder> {
        @NonNull
        @Override
        public ConversationHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ConversationHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.tuiconversation_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ConversationHolder holder, int position) {
            ConversationInfo info = conversations.get(position);
            holder.icon.setConversation(info);
            holder.title.setText(info.getTitle());
            holder.message.setText(info.getLastMessageText() == null ? "" : info.getLastMessageText());
            holder.unread.setText(String.valueOf(info.getUnRead()));
            holder.unread.setVisibility(info.getUnRead() > 0 ? View.VISIBLE : View.GONE);
            holder.itemView.setOnClickListener(v -> open(info));
        }

        @Override
        public int getItemCount() {
            return conversations.size();
        }
    }

    private static class ConversationHolder extends RecyclerView.ViewHolder {
        final ConversationIconView icon;
        final TextView title;
        final TextView message;
        final TextView unread;

        ConversationHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.tuiconversation_item_icon);
            title = itemView.findViewById(R.id.tuiconversation_item_title);
            message = itemView.findViewById(R.id.tuiconversation_item_message);
            unread = itemView.findViewById(R.id.tuiconversation_item_unread);
        }
    }
}
