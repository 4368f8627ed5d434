/*
 * Shows a list of conversations, each row with a visible front icon, the conversation's avatar and
 * its title. Taps on the front icon go to a ConversationClickListener as code 1001 plus the row
 * position. setConversations supplies the list, and getItemCount and onBindViewHolder read it
 * directly. Of the ConversationGroupView callbacks, only onConversationsAdded and
 * onConversationsRemoved do work: they pass non-empty lists on to a ConversationEventListener2.
 * lastHolder records the most recently bound row, so logMissingHolder can log when nothing has
 * been bound yet.
 */
package com.tencent.qcloud.tuikit.tuiconversationgroupplugin.classicui.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import apkmanager.stringen.v1.StringUnscrambler;

import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo;
import com.tencent.qcloud.tuikit.tuiconversation.classicui.widget.ConversationIconView;
import com.tencent.qcloud.tuikit.tuiconversationgroupplugin.R;
import com.tencent.qcloud.tuikit.tuiconversationgroupplugin.interfaces.ConversationEventListener2;
import com.tencent.qcloud.tuikit.tuiconversationgroupplugin.interfaces.ConversationGroupView;
import com.tencent.qcloud.tuikit.tuiconversationgroupplugin.util.ConversationGroupLog;

import java.util.ArrayList;
import java.util.List;

public class ContentAdapter extends RecyclerView.Adapter<ContentAdapter.ContentViewHolder>
        implements ConversationGroupView {
    public static final String TAG = "";

    /**
     * Read by getItemCount and onBindViewHolder without a null check, so it must never be null.
     */
    public List<ConversationInfo> conversations = new ArrayList<>();

    public ConversationClickListener itemListener;

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list show up
     * here. No notify call is made, so the RecyclerView redraws only after the caller notifies it.
     */
    public void setConversations(List<ConversationInfo> conversations) {
        this.conversations = conversations;
    }

    /**
     * Overwritten on every bind, so it holds whichever row was bound last, which need not still be
     * on screen. It stays null until the first bind.
     */
    public ContentViewHolder lastHolder;

    @Override
    public int getItemCount() {
        return conversations.size();
    }

    @Override
    public ConversationInfo getItem(int position) {
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull ContentViewHolder holder, int position) {
        // position comes from RecyclerView and is below getItemCount, so get stays in range as
        // long as the list has not shrunk without a notify.
        ConversationInfo data = conversations.get(position);

        holder.frontIconView.setVisibility(View.VISIBLE);

        holder.iconView.setVisibility(View.VISIBLE);
        holder.iconView.setConversation(data);

        String name = data.getTitle();

        holder.titleView.setText(name);

        // The listener captures the bind-time position, so a click reports the index this row had
        // when it was last bound. 1001 is the same code GroupSettingAdapter sends for its front
        // icon.
        holder.frontIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    itemListener.onConversationClick(1001, position);
                }
            }
        });
        lastHolder = holder;
    }

    @NonNull
    @Override
    public ContentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView adds the view itself. The parent is still passed
        // so the layout's own width and height params are applied.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.conversation_group_setting_content_item_layout, parent, false);
        return new ContentViewHolder(itemView);
    }

    @Override
    public void onConversationChanged(List<ConversationInfo> conversations) {
        if (!conversations.isEmpty()) {
        }
    }

    @Override
    public void onItemChanged(int position) {
    }

    @Override
    public void onItemRemoved(int position) {
    }

    @Override
    public void onDataSourceChanged(List<ConversationInfo> dataSource) {
    }

    @Override
    public void onItemRangeChanged(int start, int count) {
    }

    @Override
    public void onItemInserted(int position) {
    }

    @Override
    public void onViewNeedRefresh() {
    }

    @Override
    public void onLoadingStateChanged(boolean isLoading) {
    }

    @Override
    public void onGroupClick(String name) {
    }

    @Override
    public void onGroupRenamed(String oldName, String newName) {
    }

    public ConversationEventListener2 conversationListener;

    public void setConversationListener(ConversationEventListener2 listener) {
        conversationListener = listener;
    }

    @Override
    public void onConversationsAdded(String name, List<ConversationInfo> data) {
        // Empty lists are dropped, so the listener only hears about lists with entries. data must
        // be non-null, or isEmpty throws.
        if (!data.isEmpty()) {
            if (conversationListener != null) {
                conversationListener.onConversationsAdded(name, data);
            }
        }
    }

    @Override
    public void onConversationsRemoved(String name, List<ConversationInfo> data) {
        if (!data.isEmpty()) {
            if (conversationListener != null) {
                conversationListener.onConversationsRemoved(name, data);
            }
        }
    }

    @Override
    public void onConversationsUpdated(String name, List<ConversationInfo> data) {
    }

    public void setItemListener(ConversationClickListener itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * index is the row position captured in onBindViewHolder, and addGroup carries the caller's
     * code, which is 1001 here.
     */
    public interface ConversationClickListener {
        void onConversationClick(int addGroup, int index);
    }

    /**
     * Looks up the three views once per inflated row, so binding does not search the view tree
     * again.
     */
    public class ContentViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public ImageView frontIconView;
        public ConversationIconView iconView;

        public ContentViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.name);
            frontIconView = itemView.findViewById(R.id.front_icon);
            iconView = itemView.findViewById(R.id.conversation_icon);
        }
    }

    /**
     * Logs an error under TAG only while lastHolder is still null, that is, before any row has
     * been bound.
     */
    public void logMissingHolder() {
        if (lastHolder == null) {
            ConversationGroupLog.e(TAG, StringUnscrambler.unscramble("").intern());
        }
    }
}
