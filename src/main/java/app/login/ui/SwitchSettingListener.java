/*
 * Persists a switch's checked state through Hawk under a fixed key when the listener's type is 0,
 * so the setting survives restarts. Every other type ignores the change.
 */
package app.login.ui;

import android.widget.CompoundButton;

import apkmanager.stringen.v1.StringUnscrambler;

import com.orhanobut.hawk.Hawk;

public final class SwitchSettingListener implements CompoundButton.OnCheckedChangeListener {
    public final int type;

    public SwitchSettingListener(int type) {
        this.type = type;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (type) {
            case 0:
                Hawk.put(StringUnscrambler._se_v1("")
                        .intern(), isChecked);
                return;
            default:
                return;
        }
    }
}
