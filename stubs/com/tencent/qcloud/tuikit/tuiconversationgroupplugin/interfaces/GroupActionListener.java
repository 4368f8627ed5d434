// Stand-in for the conversation-group plugin's GroupActionListener (not served): edit-mode actions on the
// group settings list.
package com.tencent.qcloud.tuikit.tuiconversationgroupplugin.interfaces;

import androidx.recyclerview.widget.RecyclerView;

public interface GroupActionListener {
    void setEditMode(boolean editMode);

    void onHolderRecycled(RecyclerView.ViewHolder holder);

    void onHideItemClick(int index);

    void moveItem(int fromPosition, int toPosition);
}
