/*
 * Binds saved User accounts into rows of the newer account list, inflating from the activity's
 * context and leaving view lookup to AccountViewHolder. Each bind fills the name, a subtitle
 * joining userId and serviceId, and the avatar. It then uses editMode and the IM SDK's login user
 * to decide which controls show and what their listeners receive. activity must be set before the
 * first row is created, since both inflation and binding use it.
 */
package app.im.client.ui.login.newui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import apkmanager.stringen.v1.StringUnscrambler;

import app.callback.CallbackDispatcher;

import com.chen.database.entity.User;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tuikit.timcommon.component.gatherimage.ShadeImageView;
import com.tencent.qcloud.tuikit.timcommon.component.impl.GlideEngine;
import com.tencent.qcloud.tuikit.tuigroup.R;
import com.tencent.qcloud.tuikit.tuiofficialaccountplugin.minimalistui.ClickDispatcher;

import java.util.List;

import app.login.ui.AccountItemClickListener;
import app.login.ui.AccountViewHolder;

public class NewAccountAdapter extends RecyclerView.Adapter {
    public NewAccountListActivity activity;
    public List users;
    public boolean editMode;
    public CallbackDispatcher callback;

    @Override
    public final int getItemCount() {
        return users.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AccountViewHolder accountViewHolder = (AccountViewHolder) holder;
        User user = (User) users.get(position);
        TextView nameText = accountViewHolder.title;
        ImageView checkIcon = accountViewHolder.icon;
        View divider = accountViewHolder.status;
        nameText.setText(user.name);
        // Subtitle is built in a fixed order: a prefix, userId, a separator, then serviceId.
        accountViewHolder.subtitle.setText(new StringBuilder(
                StringUnscrambler._se_v1("").intern()).append(user.userId)
                .append(StringUnscrambler._se_v1("").intern())
                .append(user.serviceId)
                .toString());
        int radius = this.activity.getResources().getDimensionPixelSize(R.dimen.chat_head_rounded_dp);
        ShadeImageView imageView = accountViewHolder.avatar;
        imageView.setRadius(radius);
        GlideEngine.loadUserIcon(imageView, user.icon, radius);
        // The account currently logged in to the IM SDK is marked and cannot be switched to
        String loginUser = V2TIMManager.getInstance().getLoginUser();
        boolean isCurrent = loginUser != null && loginUser.equals(user.imId);
        accountViewHolder.badge.setVisibility(isCurrent ? 0 : 8);
        // The divider hides for the current account and for every row in edit mode, so it shows
        // only on other rows in normal mode.
        divider.setVisibility(isCurrent || this.editMode ? 8 : 0);
        // In edit mode the check icon shows on every row, the current one included; its listener
        // gets isCurrent to tell them apart.
        checkIcon.setVisibility(this.editMode ? 0 : 8);
        checkIcon.setOnClickListener(new AccountItemClickListener(this, isCurrent, user, 0));
        divider.setOnClickListener(new ClickDispatcher(this, user, 3));
        // Whole-row taps get their own listener with isCurrent; the last argument, 1 here and 0 on
        // the check icon, tells the two apart.
        accountViewHolder.itemView.setOnClickListener(new AccountItemClickListener(this, isCurrent, user, 1));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflates with the activity instead of the parent's context, so activity must already be
        // set when rows are created.
        View inflated = LayoutInflater.from(this.activity)
                .inflate(R.layout.view_new_account_list_item, viewGroup, false);
        return new AccountViewHolder(inflated);
    }
}
