/*
 * Inflates activity_red_detail and resolves eight child views by id, among them a nested
 * LinearLayout panel and a RecyclerView, so the calling screen reaches them without lookups of its
 * own.
 */
package com.pelrira.wallet.databinding;

import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.hjq.bar.TitleBar;
import com.pelrira.wallet.R;

/** The view binding of layout activity_red_detail, as the view-binding plugin writes it: one field for each view with an id. */
public final class ActivityRedDetailBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TitleBar titleBar;
    /**
     * findViewById from rootView reaches views at any depth, including any that sit inside
     * senderPanel, so nesting does not change how these fields are found.
     */
    public final LinearLayout senderPanel;
    public final ImageView ivAvatar;
    public final TextView tvSenderName;
    public final TextView tvMessage;
    public final TextView tvAmount;
    public final TextView tvSummary;
    public final RecyclerView rcv;

    /**
     * Each field is filled once; an id missing from the layout yields null here with no error.
     */
    private ActivityRedDetailBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.titleBar = rootView.findViewById(R.id.title_bar);
        this.senderPanel = rootView.findViewById(R.id.sender_panel);
        this.ivAvatar = rootView.findViewById(R.id.iv_avatar);
        this.tvSenderName = rootView.findViewById(R.id.tv_sender_name);
        this.tvMessage = rootView.findViewById(R.id.tv_message);
        this.tvAmount = rootView.findViewById(R.id.tv_amount);
        this.tvSummary = rootView.findViewById(R.id.tv_summary);
        this.rcv = rootView.findViewById(R.id.rcv);
    }

    public static ActivityRedDetailBinding inflate(LayoutInflater inflater) {
        return new ActivityRedDetailBinding((LinearLayout) inflater.inflate(R.layout.activity_red_detail, null, false));
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
