/*
 * Holds a process-wide integer mode, starting at 0, in one eagerly created instance and maps the
 * mode to a name string.
 */
package com.alipay.apmobilesecuritysdk.state;

import apkmanager.stringen.v1.StringUnscrambler;

import app.profile.DeviceUtils;

/**
 * @description: 模式状态
 */
public final class ModeManager {
    private static ModeManager instance = new ModeManager();
    private int mode = 0;

    public static ModeManager getInstance() {
        return instance;
    }

    public final void setMode(int newMode) {
        mode = newMode;
    }

    public final int getMode() {
        return mode;
    }

    public final String getModeName() {
        if (DeviceUtils.isNotBlank((String)null)) {
            return null;
        } else {
            // Modes 1, 3 and 4 have their own names. Mode 2, the initial 0 and any other value
            // share the default branch.
            switch(mode) {
            case 1:
                return StringUnscrambler._se_v1("").intern();
            case 2:
            default:
                return StringUnscrambler._se_v1("").intern();
            case 3:
                return StringUnscrambler._se_v1("").intern();
            case 4:
                return StringUnscrambler._se_v1("").intern();
            }
        }
    }
}
