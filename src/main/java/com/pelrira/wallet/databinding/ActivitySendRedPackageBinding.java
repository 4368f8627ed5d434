/*
 * Inflates activity_send_red_package and binds its title bar, two text inputs and two text views
 * by id, giving a caller fixed references after a single inflate call.
 */
package com.pelrira.wallet.databinding;

import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.hjq.bar.TitleBar;
import com.pelrira.wallet.R;

/** The view binding of layout activity_send_red_package, as the view-binding plugin writes it: one field for each view with an id. */
public final class ActivitySendRedPackageBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TitleBar titleBar;
    public final EditText amountEdit;
    public final EditText messageEdit;
    public final TextView displayText;
    public final TextView tvSubmit;

    /**
     * Private, so inflate is the only entry point; the lookups run once here and are not repeated.
     */
    private ActivitySendRedPackageBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.titleBar = rootView.findViewById(R.id.title_bar);
        this.amountEdit = rootView.findViewById(R.id.amount_edit);
        this.messageEdit = rootView.findViewById(R.id.message_edit);
        this.displayText = rootView.findViewById(R.id.display_text);
        this.tvSubmit = rootView.findViewById(R.id.tv_submit);
    }

    public static ActivitySendRedPackageBinding inflate(LayoutInflater inflater) {
        // The cast to LinearLayout requires that type as the layout's root element; any other root
        // type throws ClassCastException here.
        return new ActivitySendRedPackageBinding((LinearLayout) inflater.inflate(R.layout.activity_send_red_package, null, false));
    }

    @Override
    public LinearLayout getRoot() {
        // Returns the same root on every call.
        return rootView;
    }
}
