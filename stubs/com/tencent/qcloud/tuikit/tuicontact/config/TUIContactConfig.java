// Stand-in for the contact core's TUIContactConfig (tuicontact, not served): the contact pages' settings.
package com.tencent.qcloud.tuikit.tuicontact.config;

public class TUIContactConfig {
    private static final TUIContactConfig INSTANCE = new TUIContactConfig();
    private boolean showUserStatus;

    public static TUIContactConfig getInstance() {
        return INSTANCE;
    }

    public boolean isShowUserStatus() {
        return showUserStatus;
    }

    public void setShowUserStatus(boolean showUserStatus) {
        this.showUserStatus = showUserStatus;
    }
}
