// Stand-in for Huawei GRS's server config read from the GRS asset: server URLs, the two query path formats and the
// query timeout (the asset loader fills them through setServices/setVersion/setCountryCode/setExpiry).
package com.huawei.hms.framework.network.grs.request.report;

import java.util.List;

public class GrsConfig {
    private List<String> urls;
    private String appFormat;
    private String serviceKey;
    private int timeoutSeconds = 10;

    public void setServices(List<String> urls) { this.urls = urls; }
    public void setVersion(String appFormat) { this.appFormat = appFormat; }
    public void setCountryCode(String serviceKey) { this.serviceKey = serviceKey; }
    public void setExpiry(int timeoutSeconds) { this.timeoutSeconds = timeoutSeconds; }
    public List<String> getUrls() { return urls; }
    public String getAppFormat() { return appFormat; }
    public String getServiceKey() { return serviceKey; }
    public int getTimeoutSeconds() { return timeoutSeconds; }
}
