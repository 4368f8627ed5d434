// Stand-in for Huawei GRS's local model: the services of the local config, with its version and app name.
package com.huawei.hms.framework.network.grs.local.model;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LocalServiceMap {
    private String version;
    private String appName;
    private long expireTime;
    private final Map<String, ServiceConfig> services = new ConcurrentHashMap<>();

    public void setVersion(String version) { this.version = version; }
    public String getVersion() { return version; }
    public void setExpireTime(long expireTime) { this.expireTime = expireTime; }
    public void setAppName(String appName) { this.appName = appName; }
    public String getAppName() { return appName; }
    public void addServiceConfig(String name, ServiceConfig config) { services.put(name, config); }
    public ServiceConfig getServiceConfig(String name) { return name == null ? null : services.get(name); }
    public java.util.Set<String> getServiceNames() { return services.keySet(); }
    public void clear() { services.clear(); }
}
