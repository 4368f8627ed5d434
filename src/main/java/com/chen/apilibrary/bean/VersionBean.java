package com.chen.apilibrary.bean;

/** The latest app version the server knows. */
public class VersionBean extends BaseBean {
    private long lastCheckTime;

    public long getLastCheckTime() {
        return lastCheckTime;
    }

    public void setLastCheckTime(long lastCheckTime) {
        this.lastCheckTime = lastCheckTime;
    }
}
