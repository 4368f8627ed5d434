package app.login3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuikit.timcommon.component.impl.GlideEngine;

import app.notify.LogoutCallback;
import im.chat.client.demo.R;
import im.chat.client.main.login.LoginForDevActivity;
import tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.bean.UserInfo;

// The dev login page's taps: 0 log in as the typed user id, 1 clear the kept account, 2 back, 3 show who is logged in.
public final class DevClickListener implements View.OnClickListener {
    public final LoginForDevActivity activity;
    public final int kind;

    public DevClickListener(LoginForDevActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (this.kind) {
            case 0: {
                String userId = activity.userIdInput.getText().toString().trim();
                UserInfo.getInstance().setUserId(userId);
                UserInfo.getInstance().setDebugLogin(true);
                TUILogin.login(activity, TUILogin.getSdkAppId(), userId, TUILogin.getUserSig(), new LogoutCallback(activity, 3));
                return;
            }
            case 1: {
                UserInfo.getInstance().cleanUserInfo();
                activity.userIdInput.setText(null);
                showUser(activity);
                return;
            }
            case 2: {
                activity.finish();
                return;
            }
            default: {
                showUser(activity);
            }
        }
    }

    /** The logged-in user's id and avatar in the page's info row (empty when nobody is logged in). */
    static void showUser(LoginForDevActivity activity) {
        TextView infoView = activity.findViewById(R.id.show_user_info);
        infoView.setText(TUILogin.isUserLogined() ? TUILogin.getUserId() : null);
        GlideEngine.loadUserIcon(activity.avatarView, TUILogin.isUserLogined() ? TUILogin.getFaceUrl() : null);
    }
}
