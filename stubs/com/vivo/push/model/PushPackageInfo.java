// Stand-in for the vivo push SDK's push service package record.
package com.vivo.push.model;

public class PushPackageInfo {
    private final String packageName;
    private final boolean blocked;

    public PushPackageInfo(String packageName, boolean blocked) {
        this.packageName = packageName;
        this.blocked = blocked;
    }

    public String getPackageName() { return packageName; }
    public boolean isBlocked() { return blocked; }
}
