// Stand-in for the UI kit's permission callback (com.tencent.qcloud.tuicore, not served).
package com.tencent.qcloud.tuicore.permission;

public abstract class PermissionCallback {
    public abstract void onGranted();

    public void onDenied() {}
}
