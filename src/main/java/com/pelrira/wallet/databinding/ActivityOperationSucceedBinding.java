/*
 * Inflates the activity_operation_succeed layout once and looks up its title bar and two text
 * views by id, so a caller can call inflate, show getRoot and reach the views through the final
 * fields without searching again.
 */
package com.pelrira.wallet.databinding;

import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.hjq.bar.TitleBar;
import com.pelrira.wallet.R;

/** The view binding of layout activity_operation_succeed, as the view-binding plugin writes it: one field for each view with an id. */
public final class ActivityOperationSucceedBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TitleBar titleBar;
    public final TextView tvMessage;
    public final TextView tvFinish;

    /**
     * Each lookup searches rootView and its descendants; an id missing from the layout leaves that
     * field null rather than failing here.
     */
    private ActivityOperationSucceedBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.titleBar = rootView.findViewById(R.id.title_bar);
        this.tvMessage = rootView.findViewById(R.id.tv_message);
        this.tvFinish = rootView.findViewById(R.id.tv_finish);
    }

    public static ActivityOperationSucceedBinding inflate(LayoutInflater inflater) {
        return new ActivityOperationSucceedBinding((LinearLayout) inflater.inflate(R.layout.activity_operation_succeed, null, false));
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
