/*
 * One click listener class is shared by several settings rows, with the action chosen by type.
 * Type 0 closes the settings activity, type 1 opens ChangePhoneActivity, and any other value opens
 * UnfreezeAddFriendActivity.
 */
package app.callback2;

import android.content.Intent;
import android.view.View;

import app.im.client.main.profile.ChangePhoneActivity;
import app.im.client.main.profile.SettingActivity;
import app.im.client.main.profile.UnfreezeAddFriendActivity;

public final class SettingNavigationListener implements android.view.View.OnClickListener {

    public final int type;
    public final SettingActivity activity;

    public SettingNavigationListener(SettingActivity activity, int i) {
        this.type = i;
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // type is fixed at construction, so each row needs its own instance.
        switch (this.type) {
            case 0:
                this.activity.finish();
                return;
            case 1:
                SettingActivity settingActivity = this.activity;
                settingActivity.startActivity(new Intent(settingActivity, ChangePhoneActivity.class));
                return;
            default:
                SettingActivity settingActivity2 = this.activity;
                settingActivity2.startActivity(new Intent(settingActivity2, UnfreezeAddFriendActivity.class));
                return;
        }
    }
}
