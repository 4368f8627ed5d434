// Stand-in for the official-account plugin's OfficialAccountListAdapter (not served): the channel rows;
// a tap on a row asks for the channel's page, the follow button asks to follow it. The page decides by the
// action name it gets back, which the code hides (see the README's hidden-string list).
package com.tencent.qcloud.tuikit.tuiofficialaccountplugin.minimalistui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tuikit.tuiofficialaccountplugin.R;
import com.tencent.qcloud.tuikit.tuiofficialaccountplugin.bean.OfficialAccountInfo;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Keeps its own copy of the submitted rows, with null giving an empty list, and redraws every row
 * on each submit. Each row, built in code, shows the name and a caption made of the AccountItem
 * subtitle plus the caption. The follow button is hidden when the row is followed, or for other
 * items when the info says subscribed. It sends ACTION_FOLLOW, and a row tap sends ACTION_INFO,
 * through onAction.
 */
public class OfficialAccountListAdapter extends RecyclerView.Adapter<OfficialAccountListAdapter.AccountItemViewHolder> {
    public static final String ACTION_FOLLOW = "follow";
    public static final String ACTION_INFO = "info";

    private final Function2<OfficialAccountInfo, String, Unit> onAction;
    private final List<OfficialAccountSectionItem> items = new ArrayList<>();

    public OfficialAccountListAdapter(Function2<OfficialAccountInfo, String, Unit> onAction) {
        this.onAction = onAction;
    }

    public void submitList(List<? extends OfficialAccountSectionItem> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    public List<OfficialAccountSectionItem> getItems() {
        return items;
    }

    @NonNull
    @Override
    public AccountItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AccountItemViewHolder(parent.getContext());
    }

    @Override
    public void onBindViewHolder(@NonNull AccountItemViewHolder holder, int position) {
        OfficialAccountSectionItem item = items.get(position);
        OfficialAccountInfo info = item.getInfo();
        holder.name.setText(info.getName());
        StringBuilder caption = new StringBuilder();
        if (item instanceof OfficialAccountSectionItem.AccountItem) {
            caption.append(((OfficialAccountSectionItem.AccountItem) item).getSubtitle()).append("  ");
        }
        caption.append(item.getCaption());
        holder.caption.setText(caption.toString().trim());
        boolean followed = item instanceof OfficialAccountSectionItem.AccountItem
                ? ((OfficialAccountSectionItem.AccountItem) item).isFollowed() : info.isSubscribed();
        holder.follow.setVisibility(followed ? View.GONE : View.VISIBLE);
        holder.follow.setOnClickListener(v -> onAction.invoke(info, ACTION_FOLLOW));
        if (item instanceof OfficialAccountSectionItem.AccountItem) {
            OfficialAccountSectionItem.AccountItem accountItem = (OfficialAccountSectionItem.AccountItem) item;
            holder.itemView.setOnClickListener(v -> AccountItemViewHolder.handleClick(this, accountItem, v));
        } else {
            holder.itemView.setOnClickListener(v -> onAction.invoke(info, ACTION_INFO));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class AccountItemViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView caption;
        final TextView follow;

        AccountItemViewHolder(Context context) {
            super(new LinearLayout(context));
            LinearLayout row = (LinearLayout) itemView;
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            row.setPadding(pad, pad, pad, pad);
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            name = new TextView(context);
            caption = new TextView(context);
            texts.addView(name);
            texts.addView(caption);
            row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            follow = new TextView(context);
            follow.setText(R.string.official_account_follow);
            follow.setPadding(pad, 0, pad, 0);
            row.addView(follow);
        }

        public static void handleClick(OfficialAccountListAdapter adapter, OfficialAccountSectionItem.AccountItem item, View view) {
            adapter.onAction.invoke(item.getInfo(), ACTION_INFO);
        }
    }
}
