/*
 * Routes clicks on the security settings screen by an action code fixed at construction. Code 0
 * closes the screen; 1 to 3 open phone binding, email binding and password change; every other
 * code opens device management. Each screen starts from a plain intent with no extras and no
 * result requested, so the settings screen stays beneath it.
 */
package app.login.ui;

import android.content.Intent;
import android.view.View;

import app.im.client.ui.login.newui.NewBindEmailActivity;
import app.im.client.ui.login.newui.NewBindPhoneActivity;
import app.im.client.ui.login.newui.NewChangePasswordActivity;
import app.im.client.ui.login.newui.NewDeviceManagementActivity;
import app.im.client.ui.login.newui.NewSecuritySettingActivity;

public final class SecuritySettingClickListener implements View.OnClickListener {

    public final int action;
    public final NewSecuritySettingActivity activity;

    public SecuritySettingClickListener(NewSecuritySettingActivity newSecuritySettingActivity, int i) {
        this.action = i;
        this.activity = newSecuritySettingActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        NewSecuritySettingActivity newSecuritySettingActivity = this.activity;

        switch (i) {
            case 0:
                newSecuritySettingActivity.finish();
                return;
            case 1:
                Intent intent = new Intent(newSecuritySettingActivity, (Class<?>) NewBindPhoneActivity.class);
                newSecuritySettingActivity.startActivity(intent);
                return;
            case 2:
                Intent intent2 = new Intent(newSecuritySettingActivity, (Class<?>) NewBindEmailActivity.class);
                newSecuritySettingActivity.startActivity(intent2);
                return;
            case 3:
                Intent intent3 = new Intent(newSecuritySettingActivity, (Class<?>) NewChangePasswordActivity.class);
                newSecuritySettingActivity.startActivity(intent3);
                return;
            // Default catches every code above 3 and any negative code, so an unassigned code
            // opens device management.
            default:
                Intent intent4 = new Intent(newSecuritySettingActivity, (Class<?>) NewDeviceManagementActivity.class);
                newSecuritySettingActivity.startActivity(intent4);
                return;
        }
    }
}
