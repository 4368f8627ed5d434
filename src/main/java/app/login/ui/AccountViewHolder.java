/*
 * Holds the six child views of one account-list row. It looks them up once, when the holder is
 * created, so binding code can set them without calling findViewById again. Each lookup casts its
 * result, so the row layout must have a view of the matching type for every id, and an id the
 * layout lacks leaves that field null.
 */
package app.login.ui;

import tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tuikit.timcommon.component.gatherimage.ShadeImageView;

public final class AccountViewHolder extends RecyclerView.ViewHolder {
    public final ImageView icon;
    public final TextView title;
    public final TextView subtitle;
    public final TextView badge;
    public final TextView status;
    public final ShadeImageView avatar;

    public AccountViewHolder(final View view) {
        super(view);
        // Only the avatar uses a named resource id; the other five are literal ids that must match
        // the row layout.
        final int iconId = 2131362008;
        icon = (ImageView) view.findViewById(iconId);
        final int avatarId = R.id.avatar_view;
        avatar = (ShadeImageView) view.findViewById(avatarId);
        final int titleId = 2131363620;
        title = (TextView) view.findViewById(titleId);
        final int subtitleId = 2131363607;
        subtitle = (TextView) view.findViewById(subtitleId);
        final int statusId = 2131363606;
        status = (TextView) view.findViewById(statusId);
        final int badgeId = 2131362015;
        badge = (TextView) view.findViewById(badgeId);
    }
}
