/*
 * Inflates activity_real_name_authentication and binds its title bar, two text inputs and submit
 * button, giving a caller direct references it can read after one inflate call.
 */
package com.pelrira.wallet.databinding;

import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.hjq.bar.TitleBar;
import com.pelrira.wallet.R;

/** The view binding of layout activity_real_name_authentication, as the view-binding plugin writes it: one field for each view with an id. */
public final class ActivityRealNameAuthenticationBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TitleBar titleBar;
    public final EditText nameEdit;
    public final EditText idNumberEdit;
    public final TextView tvSubmit;

    private ActivityRealNameAuthenticationBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.titleBar = rootView.findViewById(R.id.title_bar);
        this.nameEdit = rootView.findViewById(R.id.name_edit);
        this.idNumberEdit = rootView.findViewById(R.id.id_number_edit);
        this.tvSubmit = rootView.findViewById(R.id.tv_submit);
    }

    public static ActivityRealNameAuthenticationBinding inflate(LayoutInflater inflater) {
        // Inflating with no parent means the root's layout_ attributes are ignored until it is
        // attached; the cast requires the layout's root element to be a LinearLayout, otherwise a
        // ClassCastException is thrown.
        return new ActivityRealNameAuthenticationBinding((LinearLayout) inflater.inflate(R.layout.activity_real_name_authentication, null, false));
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
