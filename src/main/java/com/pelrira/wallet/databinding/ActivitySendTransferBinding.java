/*
 * Inflates activity_send_transfer and resolves its title bar, one text input and three text views
 * by id once, so a caller reads the input and sets texts through the final fields.
 */
package com.pelrira.wallet.databinding;

import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.hjq.bar.TitleBar;
import com.pelrira.wallet.R;

/** The view binding of layout activity_send_transfer, as the view-binding plugin writes it: one field for each view with an id. */
public final class ActivitySendTransferBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TitleBar titleBar;
    public final TextView tvReceiver;
    public final EditText amountEdit;
    public final TextView amountText;
    public final TextView tvSubmit;

    /**
     * Lookups search rootView's whole subtree; amountEdit and amountText are separate views with
     * separate ids, amount_edit and amount_text.
     */
    private ActivitySendTransferBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.titleBar = rootView.findViewById(R.id.title_bar);
        this.tvReceiver = rootView.findViewById(R.id.tv_receiver);
        this.amountEdit = rootView.findViewById(R.id.amount_edit);
        this.amountText = rootView.findViewById(R.id.amount_text);
        this.tvSubmit = rootView.findViewById(R.id.tv_submit);
    }

    public static ActivitySendTransferBinding inflate(LayoutInflater inflater) {
        // Inflated with a null parent and attachToRoot false, so the caller is the one that
        // attaches the returned root.
        return new ActivitySendTransferBinding((LinearLayout) inflater.inflate(R.layout.activity_send_transfer, null, false));
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
