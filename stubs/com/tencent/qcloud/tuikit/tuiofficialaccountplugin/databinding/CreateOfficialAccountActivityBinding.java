// Stands in for the ViewBinding class the Android build generates from the official-account plugin's
// layout create_official_account_activity.xml (no binding generator runs here): inflate/bind find each view by id.
package com.tencent.qcloud.tuikit.tuiofficialaccountplugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import android.widget.TextView;
import com.tencent.qcloud.tuikit.tuiofficialaccountplugin.R;

public final class CreateOfficialAccountActivityBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView backBtn;
    public final ImageView ivPhoto;
    public final TextView uploadAvatarBtn;
    public final EditText etName;
    public final EditText etId;
    public final EditText etDesc;
    public final TextView tvConfig;
    public final TextView tvSubmit;

    private CreateOfficialAccountActivityBinding(LinearLayout rootView) {
        this.rootView = rootView;
        backBtn = rootView.findViewById(R.id.back_btn);
        ivPhoto = rootView.findViewById(R.id.iv_photo);
        uploadAvatarBtn = rootView.findViewById(R.id.upload_avatar_btn);
        etName = rootView.findViewById(R.id.et_name);
        etId = rootView.findViewById(R.id.et_id);
        etDesc = rootView.findViewById(R.id.et_desc);
        tvConfig = rootView.findViewById(R.id.tv_config);
        tvSubmit = rootView.findViewById(R.id.tv_submit);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static CreateOfficialAccountActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CreateOfficialAccountActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.create_official_account_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * A view id missing from the layout leaves its field null in this stub, since each lookup is a
     * plain findViewById; the generated ViewBinding bind checks each required view and throws a
     * NullPointerException naming the missing id.
     */
    public static CreateOfficialAccountActivityBinding bind(View rootView) {
        return new CreateOfficialAccountActivityBinding((LinearLayout) rootView);
    }
}
