// Stand-in for the UI kit's login options (com.tencent.qcloud.tuicore, not served).
package com.tencent.qcloud.tuicore.interfaces;

public class TUILoginConfig {
    private int logLevel = 3;
    private boolean initLocalStorageOnly;

    public int getLogLevel() {
        return logLevel;
    }

    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }

    public boolean isInitLocalStorageOnly() {
        return initLocalStorageOnly;
    }

    public void setInitLocalStorageOnly(boolean initLocalStorageOnly) {
        this.initLocalStorageOnly = initLocalStorageOnly;
    }
}
