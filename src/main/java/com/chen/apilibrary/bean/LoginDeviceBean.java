/*
 * Describes one device from the login history, with all three values kept as strings behind plain
 * accessors.
 */
package com.chen.apilibrary.bean;

/** A device the account logged in from. */
public class LoginDeviceBean extends BaseBean {
    private String deviceId;
    private String loginDeviceType;
    /**
     * Held as text, not parsed, so sorting or comparing times needs a parse first.
     */
    private String lastLoginTime;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getLoginDeviceType() {
        return loginDeviceType;
    }

    public void setLoginDeviceType(String loginDeviceType) {
        this.loginDeviceType = loginDeviceType;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }
}
