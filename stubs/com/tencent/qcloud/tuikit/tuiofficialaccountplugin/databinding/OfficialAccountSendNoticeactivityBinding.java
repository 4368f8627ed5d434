// Stands in for the ViewBinding class the Android build generates from the official-account plugin's
// layout official_account_send_noticeactivity.xml (no binding generator runs here): inflate/bind find each view by id.
package com.tencent.qcloud.tuikit.tuiofficialaccountplugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import android.widget.TextView;
import com.tencent.qcloud.tuikit.timcommon.component.TitleBarLayout;
import com.tencent.qcloud.tuikit.tuiofficialaccountplugin.R;

/**
 * Binds the seven layout views to their fields once, in the constructor; here a missing id leaves
 * its field null, whereas a generated ViewBinding's bind throws NullPointerException naming the
 * missing view.
 */
public final class OfficialAccountSendNoticeactivityBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TitleBarLayout titleBar;
    public final EditText etContent;
    public final TextView tvPickImage;
    public final TextView tvRemoveImage;
    public final ImageView ivImage;
    public final LinearLayout clImageHint;
    public final TextView tvSubmit;

    private OfficialAccountSendNoticeactivityBinding(LinearLayout rootView) {
        this.rootView = rootView;
        titleBar = rootView.findViewById(R.id.title_bar);
        etContent = rootView.findViewById(R.id.et_content);
        tvPickImage = rootView.findViewById(R.id.tv_pick_image);
        tvRemoveImage = rootView.findViewById(R.id.tv_remove_image);
        ivImage = rootView.findViewById(R.id.iv_image);
        clImageHint = rootView.findViewById(R.id.cl_image_hint);
        tvSubmit = rootView.findViewById(R.id.tv_submit);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static OfficialAccountSendNoticeactivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static OfficialAccountSendNoticeactivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.official_account_send_noticeactivity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static OfficialAccountSendNoticeactivityBinding bind(View rootView) {
        return new OfficialAccountSendNoticeactivityBinding((LinearLayout) rootView);
    }
}
