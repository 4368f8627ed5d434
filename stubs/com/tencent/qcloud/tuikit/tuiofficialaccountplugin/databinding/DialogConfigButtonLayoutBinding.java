// Stands in for the ViewBinding class the Android build generates from the official-account plugin's
// layout dialog_config_button_layout.xml (no binding generator runs here): inflate/bind find each view by id.
package com.tencent.qcloud.tuikit.tuiofficialaccountplugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import android.widget.TextView;
import com.tencent.qcloud.tuikit.tuiofficialaccountplugin.R;

public final class DialogConfigButtonLayoutBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final EditText editName1;
    public final EditText editContent1;
    public final TextView tvTypeUser1;
    public final TextView tvTypeLink1;
    public final EditText editName2;
    public final EditText editContent2;
    public final TextView tvTypeUser2;
    public final TextView tvTypeLink2;
    public final EditText editName3;
    public final EditText editContent3;
    public final TextView tvTypeUser3;
    public final TextView tvTypeLink3;
    public final TextView btnCancel;
    public final TextView btnSubmit;

    private DialogConfigButtonLayoutBinding(LinearLayout rootView) {
        this.rootView = rootView;
        editName1 = rootView.findViewById(R.id.edit_name_1);
        editContent1 = rootView.findViewById(R.id.edit_content_1);
        tvTypeUser1 = rootView.findViewById(R.id.tv_type_user_1);
        tvTypeLink1 = rootView.findViewById(R.id.tv_type_link_1);
        editName2 = rootView.findViewById(R.id.edit_name_2);
        editContent2 = rootView.findViewById(R.id.edit_content_2);
        tvTypeUser2 = rootView.findViewById(R.id.tv_type_user_2);
        tvTypeLink2 = rootView.findViewById(R.id.tv_type_link_2);
        editName3 = rootView.findViewById(R.id.edit_name_3);
        editContent3 = rootView.findViewById(R.id.edit_content_3);
        tvTypeUser3 = rootView.findViewById(R.id.tv_type_user_3);
        tvTypeLink3 = rootView.findViewById(R.id.tv_type_link_3);
        btnCancel = rootView.findViewById(R.id.btn_cancel);
        btnSubmit = rootView.findViewById(R.id.btn_submit);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogConfigButtonLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogConfigButtonLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_config_button_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Here bind never fails on a missing view: any of the fourteen ids the layout lacks just gives
     * a null field. The generated ViewBinding bind instead checks each required view and throws a
     * NullPointerException with the missing view's id name.
     */
    public static DialogConfigButtonLayoutBinding bind(View rootView) {
        return new DialogConfigButtonLayoutBinding((LinearLayout) rootView);
    }
}
