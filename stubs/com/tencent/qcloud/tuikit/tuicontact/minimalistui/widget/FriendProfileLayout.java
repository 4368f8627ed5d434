// Stand-in for the contact core's minimalist FriendProfileLayout (tuicontact, not served): the profile view;
// its signature input saves the user's own signature in the IM engine.
package com.tencent.qcloud.tuikit.tuicontact.minimalistui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.qcloud.tuicore.util.ToastUtil;

public class FriendProfileLayout extends LinearLayout {
    private String signature;

    public FriendProfileLayout(Context context) {
        super(context);
    }

    public FriendProfileLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getSignature() {
        return signature;
    }

    public static void onSloganInput(FriendProfileLayout layout, String slogan) {
        V2TIMUserFullInfo info = new V2TIMUserFullInfo();
        info.setSelfSignature(slogan);
        V2TIMManager.getInstance().setSelfInfo(info, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                layout.signature = slogan;
            }

            @Override
            public void onError(int code, String desc) {
                ToastUtil.toastShortMessage(desc);
            }
        });
    }
}
