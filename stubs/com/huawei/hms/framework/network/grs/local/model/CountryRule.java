// Stand-in for Huawei GRS's local model: a group of countries (with its id) or a country's service rule.
package com.huawei.hms.framework.network.grs.local.model;

import java.util.HashSet;
import java.util.Set;

public class CountryRule {
    private String groupId;
    private String name;
    private String description;
    private Set<String> countries = new HashSet<>();
    private String country;
    private String region;
    private String domain;
    private Set<String> services = new HashSet<>();

    public void setGroupId(String groupId) { this.groupId = groupId; }
    public String getGroupId() { return groupId; }
    public void setName(String name) { this.name = name; }
    public void setDescription(String description) { this.description = description; }
    public void setCountries(Set<String> countries) { this.countries = countries; }
    public Set<String> getCountries() { return countries; }
    public void setCountry(String country) { this.country = country; }
    public void setRegion(String region) { this.region = region; }
    public void setDomain(String domain) { this.domain = domain; }
    public void setServices(Set<String> services) { this.services = services; }
}
