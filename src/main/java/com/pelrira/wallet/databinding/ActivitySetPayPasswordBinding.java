/*
 * Inflates activity_set_pay_password and binds its title bar, a PayPwdView, a text input and four
 * text views by id, keeping final references a caller uses after one inflate call.
 */
package com.pelrira.wallet.databinding;

import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.hjq.bar.TitleBar;
import com.pelrira.wallet.widget.paypassword.PayPwdView;

import com.pelrira.wallet.R;

/** The view binding of layout activity_set_pay_password, as the view-binding plugin writes it: one field for each view with an id. */
public final class ActivitySetPayPasswordBinding implements ViewBinding {

    public final LinearLayout rootView;

    public final TitleBar titleBar;
    public final TextView tvTitle;
    public final TextView hintText;
    public final PayPwdView payPwdView;
    public final EditText editSmsCode;
    public final TextView tvGetCode;
    public final TextView tvNext;

    private ActivitySetPayPasswordBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.titleBar = rootView.findViewById(R.id.title_bar);
        this.tvTitle = rootView.findViewById(R.id.tv_title);
        // hintText is looked up by id tv_hint, not by a name matching the field, so search for
        // tv_hint when tracing it to the layout.
        this.hintText = rootView.findViewById(R.id.tv_hint);
        // The lookup's type is inferred from the PayPwdView field, so a different view type under
        // pay_pwd_view would throw ClassCastException at this assignment.
        this.payPwdView = rootView.findViewById(R.id.pay_pwd_view);
        this.editSmsCode = rootView.findViewById(R.id.edit_sms_code);
        this.tvGetCode = rootView.findViewById(R.id.tv_get_code);
        this.tvNext = rootView.findViewById(R.id.tv_next);
    }

    public static ActivitySetPayPasswordBinding inflate(LayoutInflater inflater) {
        return new ActivitySetPayPasswordBinding((LinearLayout) inflater.inflate(R.layout.activity_set_pay_password, null, false));
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
