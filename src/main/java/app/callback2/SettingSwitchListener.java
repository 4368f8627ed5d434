/*
 * Reacts to four settings switches, chosen by type, and acts only while the switch view is
 * pressed. Types 0, 1 and 2 send the new state to updateUserSetting for switchItemOne, Two and
 * Three. Any other type stores the state on the device with Hawk for switchItemFour.
 */
package app.callback2;

import android.widget.CompoundButton;

import apkmanager.stringen.v1.StringUnscrambler;

import com.orhanobut.hawk.Hawk;

import app.im.client.main.profile.SettingActivity;

public final class SettingSwitchListener implements android.widget.CompoundButton.OnCheckedChangeListener {

    public final int type;
    public final SettingActivity activity;

    public SettingSwitchListener(SettingActivity activity, int i) {
        this.type = i;
        this.activity = activity;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only user toggles count; programmatic setChecked calls leave the switch unpressed
        switch (this.type) {
            case 0:
                SettingActivity settingActivity = this.activity;
                if (settingActivity.switchItemOne.getSwitchView().isPressed()) {
                    // The setting code differs from the type: switch one sends 2, switch two sends
                    // 3 and switch three sends 1.
                    settingActivity.updateUserSetting(2, isChecked);
                    return;
                }
                return;
            case 1:
                SettingActivity settingActivity2 = this.activity;
                if (settingActivity2.switchItemTwo.getSwitchView().isPressed()) {
                    settingActivity2.updateUserSetting(3, isChecked);
                    return;
                }
                return;
            case 2:
                SettingActivity settingActivity3 = this.activity;
                if (settingActivity3.switchItemThree.getSwitchView().isPressed()) {
                    settingActivity3.updateUserSetting(1, isChecked);
                    return;
                }
                return;
            default:
                SettingActivity settingActivity4 = this.activity;
                if (settingActivity4.switchItemFour.getSwitchView().isPressed()) {
                    // This switch is never sent to the server. Its state is saved locally under a
                    // fixed Hawk key.
                    Hawk.put(StringUnscrambler._se_v1("").intern(), isChecked);
                    return;
                }
                return;
        }
    }
}
