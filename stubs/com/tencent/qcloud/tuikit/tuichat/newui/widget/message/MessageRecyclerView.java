// Stand-in for the chat core's new-UI MessageRecyclerView (tuichat, not served): the list of a chat's
// messages, one row each: in the kit's holder registered for the message's bean (text, contact card, red
// packet), else a plain row with the sender and the message's display text (or its extra); a recalled message shows as a tip that
// the sender taps to edit it again; and the long-press menu (copy, forward, revoke).
package com.tencent.qcloud.tuikit.tuichat.newui.widget.message;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.interfaces.OnItemClickListener;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.message.CardMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.RedPackageMessageBean;
import com.tencent.qcloud.tuikit.tuichat.bean.message.TextMessageBean;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder.RedPackageMessageHolder;
import com.tencent.qcloud.tuikit.tuichat.newui.widget.message.viewholder.CardMessageHolder;
import com.tencent.qcloud.tuikit.tuichat.newui.widget.message.viewholder.TextMessageHolder;
import com.tencent.qcloud.tuikit.tuichat.presenter.ChatPresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.LinkedHashMap;

public class MessageRecyclerView extends RecyclerView implements ChatPresenter.MessageListView {
    public interface OnForwardListener {
        void onForward(List<TUIMessageBean> messages);
    }

    /** The holders the chat core registers by message bean; a bean with none (server URL, transfer, notice) gets the plain row. */
    private static final Map<Class<? extends TUIMessageBean>, Class<? extends RecyclerView.ViewHolder>> HOLDERS =
            new LinkedHashMap<>();

    static {
        HOLDERS.put(TextMessageBean.class, TextMessageHolder.class);
        HOLDERS.put(CardMessageBean.class, CardMessageHolder.class);
        // the kit has only the classic red-packet holder
        HOLDERS.put(RedPackageMessageBean.class, RedPackageMessageHolder.class);
    }

    private final List<TUIMessageBean> messages = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private OnForwardListener onForwardListener;
    private int selectedPosition = -1;
    private boolean canRevoke = true;

    public MessageRecyclerView(Context context) {
        super(context);
        init();
    }

    public MessageRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setLayoutManager(new LinearLayoutManager(getContext()));
        setAdapter(new MessageAdapter());
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnForwardListener(OnForwardListener listener) {
        this.onForwardListener = listener;
    }

    public void setCanRevoke(boolean canRevoke) {
        this.canRevoke = canRevoke;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        getAdapter().notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public List<TUIMessageBean> getMessages() {
        return messages;
    }

    @Override
    public void onMessagesChanged(List<TUIMessageBean> newMessages) {
        messages.clear();
        messages.addAll(newMessages);
        getAdapter().notifyDataSetChanged();
        if (!messages.isEmpty()) {
            scrollToPosition(messages.size() - 1);
        }
    }

    public void showItemPopMenu(int index, TUIMessageBean messageBean, View anchor) {
        if (messageBean == null || anchor == null) {
            return;
        }
        PopupMenu menu = new PopupMenu(getContext(), anchor);
        menu.getMenu().add(0, 1, 0, R.string.copy_action);
        menu.getMenu().add(0, 2, 1, R.string.forward_button);
        if (canRevoke && messageBean.isSelf()) {
            menu.getMenu().add(0, 3, 2, R.string.revoke_action);
        }
        menu.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case 1:
                    ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setPrimaryClip(ClipData.newPlainText(null, messageBean.onGetDisplayString()));
                    break;
                case 2:
                    if (onForwardListener != null) {
                        onForwardListener.onForward(Collections.singletonList(messageBean));
                    }
                    break;
                default:
                    V2TIMManager.getMessageManager().revokeMessage(messageBean.getV2TIMMessage(), new V2TIMCallback() {
                        @Override
                        public void onSuccess() {
                            // the message stays as a "recalled" tip
                            getAdapter().notifyDataSetChanged();
                        }

                        @Override
                        public void onError(int code, String desc) {
                            ToastUtil.toastShortMessage(desc);
                        }
                    });
                    break;
            }
            selectedPosition = -1;
            return true;
        });
        menu.show();
    }

    private static boolean isRevoked(TUIMessageBean bean) {
        return bean.getV2TIMMessage() != null
                && bean.getV2TIMMessage().getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED;
    }

    private class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<Class<? extends TUIMessageBean>> kinds = new ArrayList<>(HOLDERS.keySet());

        @Override
        public int getItemViewType(int position) {
            if (isRevoked(messages.get(position))) {
                return 0;
            }
            return kinds.indexOf(messages.get(position).getClass()) + 1;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (viewType == 0) {
                return new MessageHolder(inflater.inflate(R.layout.tuichat_message_item, parent, false));
            }
            View row = inflater.inflate(com.tencent.qcloud.tuikit.timcommon.R.layout.timcommon_message_adapter_item_content,
                    parent, false);
            try {
                return HOLDERS.get(kinds.get(viewType - 1)).getConstructor(View.class).newInstance(row);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            TUIMessageBean bean = messages.get(position);
            if (viewHolder instanceof com.tencent.qcloud.tuikit.timcommon.newui.widget.message.MessageBaseHolder) {
                com.tencent.qcloud.tuikit.timcommon.newui.widget.message.MessageBaseHolder holder =
                        (com.tencent.qcloud.tuikit.timcommon.newui.widget.message.MessageBaseHolder) viewHolder;
                holder.setOnItemClickListener(onItemClickListener);
                holder.layoutViews(bean, position + 1);
                return;
            }
            if (viewHolder instanceof com.tencent.qcloud.tuikit.timcommon.classicui.widget.message.MessageBaseHolder) {
                com.tencent.qcloud.tuikit.timcommon.classicui.widget.message.MessageBaseHolder holder =
                        (com.tencent.qcloud.tuikit.timcommon.classicui.widget.message.MessageBaseHolder) viewHolder;
                holder.setOnItemClickListener(onItemClickListener);
                holder.layoutViews(bean, position + 1);
                return;
            }
            MessageHolder holder = (MessageHolder) viewHolder;
            if (isRevoked(bean)) {
                // the sender's own recalled message offers to edit it again
                holder.sender.setText("");
                holder.content.setText(bean.isSelf() ? R.string.revoke_tip_self : R.string.revoke_tip_other);
                holder.itemView.setOnLongClickListener(null);
                holder.itemView.setOnClickListener(v -> {
                    if (onItemClickListener != null && bean.isSelf()) {
                        onItemClickListener.onReEditRevokeMessage(v, holder.getAdapterPosition() + 1, bean);
                    }
                });
                return;
            }
            String sender = bean.getSender();
            holder.sender.setText(sender == null ? "" : sender);
            // the kit's default row shows a custom message's extra when it has no display text of its own
            String display = bean.onGetDisplayString();
            holder.content.setText(TextUtils.isEmpty(display) ? bean.getExtra() : display);
            holder.itemView.setSelected(position == selectedPosition);
            holder.sender.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onUserIconClick(v, holder.getAdapterPosition(), bean);
                }
            });
            holder.itemView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onMessageClick(v, holder.getAdapterPosition(), bean);
                }
            });
            holder.itemView.setOnLongClickListener(v -> {
                if (onItemClickListener != null) {
                    // the kit's positions count a header row
                    onItemClickListener.onMessageLongClick(v, holder.getAdapterPosition() + 1, bean);
                }
                return true;
            });
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }
    }

    static class MessageHolder extends RecyclerView.ViewHolder {
        final TextView sender;
        final TextView content;

        MessageHolder(View itemView) {
            super(itemView);
            sender = itemView.findViewById(R.id.tuichat_item_sender);
            content = itemView.findViewById(R.id.tuichat_item_content);
        }
    }
}
