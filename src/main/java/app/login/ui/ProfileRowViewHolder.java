/*
 * Holds the single ProfileCommonRowView of a profile row, found once by a literal id that must
 * match the row layout; a missing id leaves row null.
 */
package app.login.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tuikit.timcommon.component.ProfileCommonRowView;

public final class ProfileRowViewHolder extends RecyclerView.ViewHolder {
    public final ProfileCommonRowView row;

    public ProfileRowViewHolder(final View view) {
        super(view);
        final int rowId = 2131362224;
        row = (ProfileCommonRowView)view.findViewById(rowId);
    }
}
