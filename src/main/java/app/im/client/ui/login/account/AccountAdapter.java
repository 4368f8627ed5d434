/*
 * Binds a list of stored User accounts into rows of an account-management list, with one row for
 * each element of users. onCreateViewHolder inflates a row and caches its child views in an
 * AccountItemHolder. onBindViewHolder fills those views from the User at that position, then shows
 * or hides controls using editMode and the account logged in to the IM SDK. The owning activity
 * sets users, activity, editMode and callback, and activity must be set before any row is bound
 * because binding reads its resources.
 */
package app.im.client.ui.login.account;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import apkmanager.stringen.v1.StringUnscrambler;

import app.callback.CallbackDispatcher;

import app.login.click.ActionClickListener;

import com.chen.database.entity.User;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tuikit.timcommon.component.gatherimage.ShadeImageView;
import com.tencent.qcloud.tuikit.timcommon.component.impl.GlideEngine;
import com.tencent.qcloud.tuikit.tuigroup.R;

import java.util.List;

import accountlist.AccountItemHolder;
import ui.login.LogoutClickListener;

public class AccountAdapter extends RecyclerView.Adapter {
    /**
     * Raw list whose elements are cast to User when a row is bound; getItemCount reads its size,
     * so it must be non-null once the adapter is attached.
     */
    public List users;
    public AccountListActivity activity;
    /**
     * When true, the menu button shows on every row except the logged-in account's;
     * AccountListActivity.refreshUi copies its editing flag here before notifying.
     */
    public boolean editMode;
    public CallbackDispatcher callback;

    @Override
    public final int getItemCount() {
        return users.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AccountItemHolder accountItemHolder = (AccountItemHolder) holder;
        User user = (User) users.get(position);
        accountItemHolder.nameText.setText(user.name);
        // The same pixel radius rounds both the view and the loaded icon, so the avatar frame and
        // its image match.
        int radius = this.activity.getResources().getDimensionPixelSize(R.dimen.chat_head_rounded_dp);
        ShadeImageView imageView = accountItemHolder.avatar;
        imageView.setRadius(radius);
        GlideEngine.loadUserIcon(imageView, user.icon, radius);
        accountItemHolder.idText.setText(
                new StringBuilder(StringUnscrambler._se_v1("").intern()).append(user.userId)
                        .toString());
        accountItemHolder.serviceIdText.setText(
                new StringBuilder(StringUnscrambler._se_v1("").intern()).append(user.serviceId)
                        .toString());
        // The account currently logged in to the IM SDK cannot be removed
        String loginUser = V2TIMManager.getInstance().getLoginUser();
        // A null login user means no one is logged in, so no row is marked current.
        boolean isCurrent = loginUser != null && loginUser.equals(user.imId);
        View menuButton = accountItemHolder.menuButton;
        // 0 is View.VISIBLE and 8 is View.GONE: the menu shows only in edit mode, and never for
        // the current account.
        menuButton.setVisibility(this.editMode && !isCurrent ? 0 : 8);
        accountItemHolder.tagText.setVisibility(isCurrent ? 0 : 8);
        // Hides the divider under the last row; with three users, position 2 gets GONE while
        // positions 0 and 1 keep it.
        accountItemHolder.divider.setVisibility(position == this.users.size() - 1 ? 8 : 0);
        menuButton.setOnClickListener(new ActionClickListener(this, user, 3));
        // The avatar listener gets isCurrent, so a tap on the logged-in account's avatar can be
        // handled apart from the others.
        imageView.setOnClickListener(new LogoutClickListener(this, isCurrent, user));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup,
            int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.view_account_list_item, viewGroup, false);
        // Child views are looked up once here and cached on the holder, so binding does not search
        // the view tree again.
        AccountItemHolder holder = new AccountItemHolder(view);
        holder.avatar = (ShadeImageView) view.findViewById(R.id.ivAvatar);
        holder.nameText = (TextView) view.findViewById(R.id.tvName);
        holder.idText = (TextView) view.findViewById(R.id.tvId);
        holder.serviceIdText = (TextView) view.findViewById(R.id.tvServiceId);
        holder.tagText = (TextView) view.findViewById(R.id.tvTag);
        holder.nameText = (TextView) view.findViewById(R.id.tvName);
        holder.menuButton = (Button) view.findViewById(R.id.btnMenu);
        holder.divider = view.findViewById(R.id.divider);
        return holder;
    }
}
