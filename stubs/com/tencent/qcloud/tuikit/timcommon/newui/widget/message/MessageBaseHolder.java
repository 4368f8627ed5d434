// Stand-in for the UI kit's newui MessageBaseHolder (com.tencent.qcloud.tuikit.timcommon, not served): a chat list row,
// made from the layout timcommon_message_adapter_item_content; it shows the message time and hands clicks on.
package com.tencent.qcloud.tuikit.timcommon.newui.widget.message;

import android.text.format.DateFormat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tuikit.timcommon.R;
import com.tencent.qcloud.tuikit.timcommon.bean.TUIMessageBean;
import com.tencent.qcloud.tuikit.timcommon.component.MessageProperties;
import com.tencent.qcloud.tuikit.timcommon.interfaces.OnItemClickListener;

public abstract class MessageBaseHolder extends RecyclerView.ViewHolder {
    public MessageProperties properties = MessageProperties.getInstance();
    public TextView chatTimeText;
    public FrameLayout msgContentFrame;
    public LinearLayout msgArea;
    public boolean isForwardMode;
    public boolean isReplyDetailMode;
    public boolean isMultiSelectMode;
    protected OnItemClickListener onItemClickListener;

    public MessageBaseHolder(View itemView) {
        super(itemView);
        chatTimeText = itemView.findViewById(R.id.message_top_time_tv);
        msgContentFrame = itemView.findViewById(R.id.msg_content_fl);
        msgArea = itemView.findViewById(R.id.msg_area);
    }

    public abstract int getVariableLayout();

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void layoutViews(TUIMessageBean msg, int position) {
        if (chatTimeText != null) {
            long millis = msg.getMessageTime() * 1000;
            chatTimeText.setText(millis > 0 ? DateFormat.format("yyyy-MM-dd HH:mm", millis) : "");
            chatTimeText.setVisibility(millis > 0 ? View.VISIBLE : View.GONE);
        }
    }
}
