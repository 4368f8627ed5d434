// Stand-in for Huawei GRS's local model: one service with its endpoints per country and its country rules.
package com.huawei.hms.framework.network.grs.local.model;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ServiceConfig {
    private String name;
    private String defaultCountry;
    private List<CountryRule> countryRules;
    private final Map<String, EndpointInfo> endpoints = new ConcurrentHashMap<>();

    public void setName(String name) { this.name = name; }
    public String getName() { return name; }
    public void setDefaultCountry(String defaultCountry) { this.defaultCountry = defaultCountry; }
    public void setCountryRules(List<CountryRule> countryRules) { this.countryRules = countryRules; }
    public List<CountryRule> getCountryRules() { return countryRules; }
    public void addEndpoint(String country, EndpointInfo endpoint) { endpoints.put(country, endpoint); }
    public EndpointInfo getEndpoint(String country) { return country == null ? null : endpoints.get(country); }
}
