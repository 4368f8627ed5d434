/*
 * When the type is 0, saves a switch's checked state to Hawk under a fixed key and ignores the
 * change for every other type. Each flip stores a Boolean that overwrites the previous value.
 */
package app.login3;

import android.widget.CompoundButton;

import apkmanager.stringen.v1.StringUnscrambler;

import com.orhanobut.hawk.Hawk;

public final class SwitchCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int type;

    public SwitchCheckListener(int type) {
        this.type = type;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (this.type) {
            case 0:
                Hawk.put(StringUnscrambler.unscramble("").intern(), Boolean.valueOf(isChecked));
                return;
            default:
                return;
        }
    }
}
