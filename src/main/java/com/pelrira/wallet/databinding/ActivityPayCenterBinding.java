/*
 * Inflates the activity_pay_center layout and resolves its title bar and four SettingItem rows by
 * id in the constructor, so a caller gets ready references from one inflate call.
 */
package com.pelrira.wallet.databinding;

import android.view.LayoutInflater;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import com.hjq.bar.TitleBar;
import com.pelrira.wallet.R;
import com.pelrira.wallet.widget.SettingItem;

/** The view binding of layout activity_pay_center, as the view-binding plugin writes it: one field for each view with an id. */
public final class ActivityPayCenterBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TitleBar titleBar;
    public final SettingItem itemBill;
    public final SettingItem itemSetPassword;
    public final SettingItem itemResetPassword;
    public final SettingItem itemForgetPassword;

    /**
     * The constructor is private, so inflate is the only way to build one, and every findViewById
     * runs once here.
     */
    private ActivityPayCenterBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.titleBar = rootView.findViewById(R.id.title_bar);
        this.itemBill = rootView.findViewById(R.id.item_bill);
        this.itemSetPassword = rootView.findViewById(R.id.item_set_password);
        this.itemResetPassword = rootView.findViewById(R.id.item_reset_password);
        this.itemForgetPassword = rootView.findViewById(R.id.item_forget_password);
    }

    public static ActivityPayCenterBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the root comes back detached and its layout_
        // attributes are not applied until a parent adds it; the cast throws ClassCastException if
        // the layout's root element is not a LinearLayout.
        return new ActivityPayCenterBinding((LinearLayout) inflater.inflate(R.layout.activity_pay_center, null, false));
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
