/*
 * Lists hidden group names as one text row each, with a display icon that is shown in one mode and
 * taken out of the layout otherwise. Tapping that icon reports the row's position to a
 * HideClickListener. setHiddenNames and getHiddenNames set and return the list by reference, and
 * getItemCount treats a null list as empty.
 */
package com.tencent.qcloud.tuikit.tuiconversationgroupplugin.classicui.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import apkmanager.stringen.v1.StringUnscrambler;

import com.tencent.qcloud.tuikit.tuiconversationgroupplugin.R;

import java.util.ArrayList;
import java.util.List;

public class HideAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<String> hiddenNames = new ArrayList<>();

    /**
     * onBindViewHolder compares this by reference with an interned string, so setMode must pass a
     * literal or an interned string for that match to succeed.
     */
    public String mode = StringUnscrambler.unscramble("").intern();

    public HideClickListener itemListener;

    public List<String> getHiddenNames() {
        return hiddenNames;
    }

    public void setItemListener(HideClickListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so setHiddenNames(null) yields no rows and onBindViewHolder
        // is not called.
        if (hiddenNames == null) {
            return 0;
        }
        return hiddenNames.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates HideViewHolder.
        HideViewHolder hideHolder = (HideViewHolder) holder;
        hideHolder.nameView.setText(hiddenNames.get(position));
        if (mode == StringUnscrambler.unscramble("").intern()) {
            // 显示图标
            hideHolder.displayIconView.setVisibility(View.VISIBLE);
        } else {
            // 隐藏图标，不占空间
            hideHolder.displayIconView.setVisibility(View.GONE);
        }
        // The bind-time position is captured, so a tap reports the index this row had when it was
        // last bound.
        hideHolder.displayIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    itemListener.onHideClick(position);
                }
            }
        });
    }

    /**
     * Stores the caller's list itself and issues no notify, so rows update only after the caller
     * notifies the adapter.
     */
    public void setHiddenNames(List<String> hiddenNames) {
        this.hiddenNames = hiddenNames;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.conversation_group_setting_hide_item_layout, parent, false);
        return new HideViewHolder(itemView);
    }

    public interface HideClickListener {
        void onHideClick(int index);
    }

    /**
     * Looks up the name text and display icon once per inflated row, so each bind reuses them.
     */
    public class HideViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView displayIconView;

        public HideViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.name_text);
            displayIconView = itemView.findViewById(R.id.display_icon);
        }
    }
}
