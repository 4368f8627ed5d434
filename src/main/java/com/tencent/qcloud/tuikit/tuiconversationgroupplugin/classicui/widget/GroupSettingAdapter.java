/*
 * Backs a reorderable list of conversation group names whose rows change look and behaviour with
 * the mode string. Each bind first resets shared row state, then picks one of three looks for the
 * mode, then applies extra rules for known groups and the all-groups entry, and finally wires
 * click listeners that depend on the mode. Icon and hide clicks go to an ItemActionListener with
 * the row's current position. Row taps can toggle the name in selectedNames or force a full
 * rebind. Group clicks, renames and updates arriving through the GroupActionListener and
 * ConversationGroupView callbacks are forwarded to a ConversationGroupChangeListener, and moveItem
 * reorders the groups list in place.
 */
package com.tencent.qcloud.tuikit.tuiconversationgroupplugin.classicui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import apkmanager.stringen.v1.StringUnscrambler;

import app.util.PayUtils;

import com.tencent.qcloud.tuicore.TUIThemeManager;
import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo;
import com.tencent.qcloud.tuikit.tuiconversationgroupplugin.ConversationGroupManager;
import com.tencent.qcloud.tuikit.tuiconversationgroupplugin.R;
import com.tencent.qcloud.tuikit.tuiconversationgroupplugin.interfaces.ConversationGroupChangeListener;
import com.tencent.qcloud.tuikit.tuiconversationgroupplugin.interfaces.ConversationGroupView;
import com.tencent.qcloud.tuikit.tuiconversationgroupplugin.interfaces.GroupActionListener;
import com.tencent.qcloud.tuikit.tuiconversationgroupplugin.util.ConversationGroupLog;
import com.tencent.qcloud.tuikit.tuiconversationgroupplugin.util.ConversationGroupUtils;

import java.util.ArrayList;
import java.util.List;

public class GroupSettingAdapter extends RecyclerView.Adapter<GroupSettingAdapter.ItemViewHolder>
        implements GroupActionListener, ConversationGroupView {
    public static final String TAG = "";

    public static final String MODE_NORMAL = "";
    public static final String MODE_EDIT = "";
    public static final String MODE_SELECT = "";

    /**
     * Returned by getItemViewType. Position 0 is always the header, service group names elsewhere
     * are pinned, and the rest are plain items: [H, S, A] gives 101, 102, 103 when S is a service
     * group name. onCreateViewHolder ignores the type and inflates the same layout for all three.
     */
    public static final int VIEW_TYPE_HEADER = 101;
    public static final int VIEW_TYPE_PINNED = 102;
    public static final int VIEW_TYPE_ITEM = 103;

    /**
     * Callbacks fired from row clicks. Both receive the holder's layout position at click time,
     * not its bind-time position.
     */
    public interface ItemActionListener {
        void onHideClick(int position);

        void onItemAction(int addGroup, int index);
    }

    public ConversationGroupChangeListener listener;

    /**
     * Overwritten on every bind, so it is the last row bound, and null until the first bind.
     */
    public ItemViewHolder lastBoundHolder;

    /**
     * Shared by reference with whoever called setGroups. moveItem reorders this same list, so the
     * caller sees the new order.
     */
    public List<String> groups = new ArrayList<>();
    /**
     * Filled only through setSelectedNames or the row tap toggle. Both run removeDuplicates after
     * adding.
     */
    public List<String> selectedNames = new ArrayList<>();
    /**
     * Read only inside the row tap handler, where it decides whether every row is rebound.
     */
    public boolean editMode;
    /**
     * Compared with equals against unscrambled strings throughout onBindViewHolder. A change
     * through setMode therefore reaches a row only when that row is rebound, except inside the row
     * tap handler, which reads it at tap time.
     */
    public String mode = StringUnscrambler.unscramble("").intern();
    public ItemActionListener hideAdapter;

    @Override
    public void onGroupClick(String name) {
        if (listener != null) {
            listener.onGroupClick(name);
        }
    }

    @Override
    public void onGroupRenamed(String oldName, String newName) {
        if (listener != null) {
            listener.onGroupRenamed(oldName, newName);
        }
    }

    @Override
    public void onConversationsAdded(String name, List<ConversationInfo> data) {
    }

    @Override
    public void onConversationsRemoved(String name, List<ConversationInfo> data) {
    }

    /**
     * Only the group name is forwarded; the conversation list is not passed on.
     */
    @Override
    public void onConversationsUpdated(String name, List<ConversationInfo> data) {
        if (listener != null) {
            listener.onGroupUpdated(name);
        }
    }

    public void setHideAdapter(ItemActionListener hideAdapter) {
        this.hideAdapter = hideAdapter;
    }

    public void setListener(ConversationGroupChangeListener listener) {
        this.listener = listener;
    }

    public void setGroups(List<String> groups) {
        this.groups = groups;
    }

    @Override
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public List<String> getSelectedNames() {
        return selectedNames;
    }

    /**
     * Copies into the existing list instead of replacing it, so a list obtained earlier from
     * getSelectedNames stays the live one. The argument is left unchanged and must be non-null. No
     * notify is made, so rows show the new selection only after a rebind.
     */
    public void setSelectedNames(List<String> groups) {
        selectedNames.clear();
        for (String group : groups) {
            selectedNames.add(group);
        }
        ConversationGroupUtils.removeDuplicates(selectedNames);
    }

    @Override
    public void onConversationChanged(List<ConversationInfo> conversations) {
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return VIEW_TYPE_HEADER;
        }
        // Any later position whose name passes isServiceGroupName is pinned.
        String name = groups.get(position);
        if (ConversationGroupUtils.isServiceGroupName(name)) {
            return VIEW_TYPE_PINNED;
        }
        return VIEW_TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        String name = groups.get(position);
        Context context = holder.itemLayout.getContext();

        // Reset first because holders are recycled: a row disabled, dimmed or showing the hide
        // text from a previous bind would otherwise keep that state.
        holder.hideIconTextView.setVisibility(View.GONE);
        holder.itemView.setEnabled(true);
        holder.itemView.setAlpha(1f);
        // First of three mutually exclusive looks. It shows the front, back and drag icons with
        // the edit image on the back icon, and shows the hide text only for service group names.
        if (StringUnscrambler.unscramble("").intern().equals(mode)) {
            holder.frontIconView.setVisibility(View.VISIBLE);
            holder.backIconView.setVisibility(View.VISIBLE);
            holder.dragIconView.setVisibility(View.VISIBLE);

            holder.backIconView.setImageResource(TUIThemeManager.getAttrResId(context, R.attr.conversation_group_item_edit));
            holder.itemLayout.setBackgroundResource(R.color.conversation_group_white);

            if (ConversationGroupUtils.isServiceGroupName(name)) {
                holder.hideIconTextView.setVisibility(View.VISIBLE);
            }

            // The cast assumes itemLayout's params are RecyclerView.LayoutParams. A zero top
            // margin here undoes the 24 that the selection branch may have left on a recycled
            // holder.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemLayout.getLayoutParams();
            layoutParams.topMargin = 0;
            holder.itemLayout.setLayoutParams(layoutParams);
        } else if (StringUnscrambler.unscramble("").intern().equals(mode)) {
            holder.frontIconView.setVisibility(View.GONE);
            holder.dragIconView.setVisibility(View.GONE);
            holder.itemLayout.setBackgroundResource(R.drawable.conversation_group_edit_btn_bg_selector);
            if (selectedNames.contains(name)) {
                holder.backIconView.setVisibility(View.VISIBLE);
                holder.backIconView.setImageResource(TUIThemeManager.getAttrResId(context, R.attr.conversation_group_selected));
                PayUtils.setThemeTextColor(context, R.attr.conversation_group_hight_light_text, context.getResources(), holder.nameView);
                holder.itemView.setSelected(true);
            } else {
                holder.backIconView.setVisibility(View.GONE);
                holder.nameView.setTextColor(context.getResources().getColor(R.color.conversation_group_item_text));
                holder.itemView.setSelected(false);
            }
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemLayout.getLayoutParams();
            // LayoutParams margins are in pixels, so this is 24 px, not dp.
            layoutParams.topMargin = 24;
            holder.itemLayout.setLayoutParams(layoutParams);
        } else {
            holder.frontIconView.setVisibility(View.GONE);
            holder.backIconView.setVisibility(View.GONE);
            holder.dragIconView.setVisibility(View.GONE);
            holder.itemLayout.setBackgroundResource(R.color.conversation_group_white);
            RecyclerView.LayoutParams pinLayoutParams = (RecyclerView.LayoutParams) holder.itemLayout.getLayoutParams();
            pinLayoutParams.topMargin = 0;
            holder.itemLayout.setLayoutParams(pinLayoutParams);
        }
        // Outside the compared mode, names that isKnownGroup accepts are disabled and lose all
        // icons, overriding whichever look was just applied.
        if (!StringUnscrambler.unscramble("").intern().equals(mode)) {
            if (ConversationGroupUtils.isKnownGroup(name)) {
                holder.itemView.setEnabled(false);
                holder.backIconView.setVisibility(View.GONE);
                holder.frontIconView.setVisibility(View.GONE);
                holder.dragIconView.setVisibility(View.GONE);
            }
        }
        // In the compared mode, the all-groups entry is disabled, drawn at half opacity and has no
        // drag handle, while every other row gets its drag handle back.
        if (StringUnscrambler.unscramble("").intern().equals(mode)) {
            if (ConversationGroupManager.allGroupName.equals(name)) {
                holder.itemView.setEnabled(false);
                holder.itemView.setAlpha(0.5f);
                holder.dragIconView.setVisibility(View.GONE);
            } else {
                holder.dragIconView.setVisibility(View.VISIBLE);
            }
        }
        holder.nameView.setText(name);
        // These listeners are set only in this mode and call getLayoutPosition at click time, so
        // they report the row's current index even after moveItem shifted it without a rebind. The
        // front icon sends 1001 and the back icon 1002, and both hide views go to onHideClick.
        if (StringUnscrambler.unscramble("").intern().equals(mode)) {
            holder.frontIconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (hideAdapter != null) {
                        hideAdapter.onItemAction(1001, holder.getLayoutPosition());
                    }
                }
            });

            holder.backIconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (hideAdapter != null) {
                        hideAdapter.onItemAction(1002, holder.getLayoutPosition());
                    }
                }
            });

            holder.hideIconTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (hideAdapter != null) {
                        hideAdapter.onHideClick(holder.getLayoutPosition());
                    }
                }
            });

            holder.hideIconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (hideAdapter != null) {
                        hideAdapter.onHideClick(holder.getLayoutPosition());
                    }
                }
            });
        }
        // The row tap listener reads mode when tapped, not when bound, but it captures name and
        // context from this bind.
        if (!StringUnscrambler.unscramble("").intern().equals(mode)) {
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (StringUnscrambler.unscramble("").intern().equals(mode)) {
                        // Toggles the name: removing it restores the normal look, and adding it
                        // highlights the row and then dedupes the list. With selectedNames [A],
                        // tapping B gives [A, B], and tapping B again gives [A]. Only this row is
                        // restyled and no notify is issued.
                        if (selectedNames.contains(name)) {
                            holder.backIconView.setVisibility(View.GONE);
                            holder.nameView.setTextColor(context.getResources().getColor(R.color.conversation_group_item_text));
                            holder.itemView.setSelected(false);
                            selectedNames.remove(name);
                        } else {
                            holder.backIconView.setVisibility(View.VISIBLE);
                            PayUtils.setThemeTextColor(context, R.attr.conversation_group_hight_light_text, context.getResources(), holder.nameView);
                            holder.itemView.setSelected(true);

                            holder.itemView.setSelected(true);
                            holder.backIconView.setImageResource(TUIThemeManager.getAttrResId(context, R.attr.conversation_group_selected));
                            selectedNames.add(name);
                            ConversationGroupUtils.removeDuplicates(selectedNames);
                        }
                    } else if (StringUnscrambler.unscramble("").intern().equals(mode)) {
                        // With editMode set, a tap rebinds every row, so each picks up the current
                        // mode and selection.
                        if (editMode) {
                            notifyDataSetChanged();
                        }
                    }
                }
            });
        }
        lastBoundHolder = holder;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.conversation_group_setting_item_layout, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onHolderRecycled(RecyclerView.ViewHolder holder) {
    }

    @Override
    public ConversationInfo getItem(int position) {
        return null;
    }

    @Override
    public void onItemChanged(int position) {
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    @Override
    public void onLoadingStateChanged(boolean isLoading) {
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
    public void onItemRemoved(int position) {
    }

    @Override
    public void onDataSourceChanged(List<ConversationInfo> dataSource) {
    }

    /**
     * Forwards an index from the GroupActionListener side to the same onHideClick that the hide
     * views use.
     */
    @Override
    public void onHideItemClick(int index) {
        if (hideAdapter != null) {
            hideAdapter.onHideClick(index);
        }
    }

    /**
     * Reorders the list in place and tells RecyclerView only about the move, so no row is rebound.
     * [H, A, B, C] moved from 1 to 3 first drops A to give [H, B, C], then inserts at 3 to give
     * [H, B, C, A]. Both positions must be valid, and whatever lands at position 0 becomes the
     * header in getItemViewType.
     */
    @Override
    public void moveItem(int fromPosition, int toPosition) {
        String name = groups.get(fromPosition);
        groups.remove(fromPosition);
        groups.add(toPosition, name);
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * Applies the same margin update that onBindViewHolder does inline. The cast throws
     * ClassCastException if the layout's params are of another type.
     */
    public final void setTopMargin(ViewGroup itemLayout, int topMargin) {
        RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) itemLayout.getLayoutParams();
        param.topMargin = topMargin;
        itemLayout.setLayoutParams(param);
    }

    public List<String> getGroups() {
        return groups;
    }

    /**
     * Both hide views report onHideClick, and hideIconTextView is made visible only for service
     * group names in the first look.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public ViewGroup itemLayout;
        public TextView nameView;
        public ImageView frontIconView;
        public ImageView backIconView;
        public ImageView dragIconView;

        public TextView hideIconView;
        public TextView hideIconTextView;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.item_layout);
            nameView = itemView.findViewById(R.id.name);
            frontIconView = itemView.findViewById(R.id.front_icon);
            backIconView = itemView.findViewById(R.id.back_icon);
            dragIconView = itemView.findViewById(R.id.drag_icon);
            hideIconView = itemView.findViewById(R.id.hide_icon);
            hideIconTextView = itemView.findViewById(R.id.hide_icon_text);
        }
    }

    public final boolean isSelected(String name) {
        return selectedNames.contains(name);
    }

    /**
     * Logs an error under TAG only while lastBoundHolder is still null, that is, before any row
     * has been bound.
     */
    public void logMissingHolder() {
        if (lastBoundHolder == null) {
            ConversationGroupLog.e(TAG, StringUnscrambler.unscramble("").intern());
        }
    }
}
