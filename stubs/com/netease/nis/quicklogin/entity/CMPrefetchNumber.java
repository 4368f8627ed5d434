// Stand-in for NetEase one-pass login's China Mobile number-prefetch reply (com.netease.nis.quicklogin, not served),
// filled by Gson from the carrier SDK's JSON.
package com.netease.nis.quicklogin.entity;

public class CMPrefetchNumber {
    private String resultCode;
    private String desc;
    private String securityphone;
    private String traceId;

    public String getResultCode() {
        return resultCode;
    }

    public String getDesc() {
        return desc;
    }

    public String getSecurityphone() {
        return securityphone;
    }

    public String getTraceId() {
        return traceId;
    }
}
