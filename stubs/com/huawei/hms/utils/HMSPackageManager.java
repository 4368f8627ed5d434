// Stand-in for Huawei HMS's HMSPackageManager: keeps the "use old certificate" switch per process.
package com.huawei.hms.utils;

import android.content.Context;

public class HMSPackageManager {
    private static HMSPackageManager instance;
    private boolean useOldCertificate;

    public static synchronized HMSPackageManager getInstance(Context context) {
        if (instance == null) {
            instance = new HMSPackageManager();
        }
        return instance;
    }

    public void setUseOldCertificate(boolean useOldCertificate) {
        this.useOldCertificate = useOldCertificate;
    }

    public boolean isUseOldCertificate() {
        return useOldCertificate;
    }
}
