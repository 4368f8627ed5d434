/*
 * Click listener that hands the clicked view to a static screen method chosen by mode. Modes 1 to
 * 4 call four different FriendProfileNewUIActivity methods, modes 5 to 7 call three
 * OfficialAccountInfoActivity methods, and every other mode does nothing.
 */
package wallet.ui.handlers;

import android.view.View;

import com.tencent.qcloud.tuikit.tuicontact.newui.pages.FriendProfileNewUIActivity;
import com.tencent.qcloud.tuikit.tuiofficialaccountplugin.minimalistui.OfficialAccountInfoActivity;

import app.im.client.ui.login.account.AccountListActivity;
import app.im.client.ui.login.newui.NewAboutUsActivity;
import app.im.client.ui.login.newui.NewAccountListActivity;
import app.im.client.ui.login.newui.NewOtherSettingActivity;

public final class SettingsNavigationListener implements View.OnClickListener {
    public final int mode;
    
    public SettingsNavigationListener(int mode) {
        this.mode = mode;
    }
    
    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            // Mode 0 does nothing; the sale order cancel dialog uses it for its negative button.
            case 0:
                break;
            case 1:
                FriendProfileNewUIActivity.r(view);
                break;
            case 2:
                FriendProfileNewUIActivity.C(view);
                break;
            case 3:
                FriendProfileNewUIActivity.B(view);
                break;
            case 4:
                FriendProfileNewUIActivity.D(view);
                break;
            case 5:
                OfficialAccountInfoActivity.a(view);
                break;
            case 6:
                OfficialAccountInfoActivity.e(view);
                break;
            case 7:
                OfficialAccountInfoActivity.o(view);
                break;
            case 8:
                break;
            case 9:
                break;
            case 10:
                break;
            // Unlisted modes, like 8 to 10, are ignored rather than rejected.
            default:
                break;
        }
    }
    
    private final void handleNoop(View view) {
    }
}
