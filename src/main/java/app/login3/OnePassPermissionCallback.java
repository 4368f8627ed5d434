/*
 * Once the permission is granted, sets up the QuickLogin SDK's login UI for the requesting
 * activity and starts the one-pass login. The result goes to an OnePassTokenListener. Type 0
 * treats the activity as a LoginActivity, and any other value treats it as a NewLoginActivity. The
 * listener is given 0 or 1 to match, so it takes the same branch.
 */
package app.login3;

import com.netease.nis.quicklogin.QuickLogin;
import com.tencent.qcloud.tuicore.permission.PermissionCallback;
import com.tencent.qcloud.tuikit.timcommon.component.activities.BaseLightActivity;

import java.util.regex.Pattern;

import app.login.ui2.UiConfigFactory;
import im.chat.client.main.login.LoginActivity;
import app.im.client.ui.login.newui.NewLoginActivity;

public final class OnePassPermissionCallback extends PermissionCallback {
    public final BaseLightActivity activity;
    public final int type;

    public OnePassPermissionCallback(BaseLightActivity baseLightActivity, int type) {
        this.type = type;
        this.activity = baseLightActivity;
    }

    @Override // com.tencent.qcloud.tuicore.permission.PermissionCallback
    public final void onGranted() {
        int currentType = this.type;
        BaseLightActivity baseLightActivity = this.activity;
        switch (currentType) {
            default:
                // The UI config is set before onePass, so the screen the SDK opens for this
                // request uses it.
                QuickLogin.getInstance().setUnifyUiConfig(UiConfigFactory.createUnifyUiConfig((NewLoginActivity) baseLightActivity));
                QuickLogin.getInstance().onePass(new OnePassTokenListener((NewLoginActivity) baseLightActivity, 1));
                return;
            case 0:
                QuickLogin.getInstance().setUnifyUiConfig(UiConfigFactory.createUnifyUiConfig((LoginActivity) baseLightActivity));
                QuickLogin.getInstance().onePass(new OnePassTokenListener((LoginActivity) baseLightActivity, 0));
                return;
        }
    }
}
