// Stand-in for Huawei GRS's local model: one country's API addresses of a service.
package com.huawei.hms.framework.network.grs.local.model;

import java.util.Map;

public class EndpointInfo {
    private String country;
    private Map<String, String> addresses;

    public void setCountry(String country) { this.country = country; }
    public String getCountry() { return country; }
    public void setAddresses(Map<String, String> addresses) { this.addresses = addresses; }
    public Map<String, String> getAddresses() { return addresses; }
}
