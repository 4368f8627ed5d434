/*
 * Holds the views of one saved-account row so the adapter can bind an account without looking them
 * up again; the constructor only hands the row view to RecyclerView.ViewHolder, so every field
 * starts null until whoever creates the holder fills it.
 */
package accountlist;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tuikit.timcommon.component.gatherimage.ShadeImageView;

// A saved-account row of AccountAdapter.
public final class AccountItemHolder extends RecyclerView.ViewHolder {
    public ShadeImageView avatar;
    public TextView nameText;
    public TextView idText;
    public TextView serviceIdText;
    public TextView tagText;
    public Button menuButton;
    public View divider;

    public AccountItemHolder(View itemView) {
        super(itemView);
    }
}
