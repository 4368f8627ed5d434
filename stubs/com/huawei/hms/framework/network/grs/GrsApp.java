// Stand-in for Huawei GRS's app settings: the brand prefix of the GRS asset files (no brand set: empty).
package com.huawei.hms.framework.network.grs;

import android.text.TextUtils;

public class GrsApp {
    private static final GrsApp INSTANCE = new GrsApp();
    private volatile String brand = "";

    public static GrsApp getInstance() {
        return INSTANCE;
    }

    public void setBrand(String brand) {
        this.brand = brand == null ? "" : brand;
    }

    public String getBrand(String separator) {
        return TextUtils.isEmpty(brand) ? "" : brand + separator;
    }
}
