package com.huawei.hms.framework.network.grs.loader;

import android.content.Context;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringUnscrambler;

import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.framework.common.StringUtils;
import com.huawei.hms.framework.network.grs.GrsApp;
import com.huawei.hms.framework.network.grs.GrsBaseInfo;
import com.huawei.hms.framework.network.grs.helper.AssetReader;
import com.huawei.hms.framework.network.grs.local.model.CountryRule;
import com.huawei.hms.framework.network.grs.local.model.EndpointInfo;
import com.huawei.hms.framework.network.grs.local.model.LocalServiceMap;
import com.huawei.hms.framework.network.grs.local.model.ServiceConfig;
import com.huawei.hms.framework.network.grs.cache.GrsRequestParams;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractLocalConfigLoader {
    protected List<CountryRule> countryRules;
    /**
     * Whether country mapping rules are parsed.
     */
    protected boolean countryEnabled = false;

    protected boolean loaded = false;

    protected boolean refreshed = false;

    protected LocalServiceMap localModel;

    protected Map<String, String> countryValues = new ConcurrentHashMap<>(16);

    protected Set<String> parsedServices = new HashSet<>(16);

    /**
     * Loads the brand-specific config file.
     *
     * @param configName json file name without the brand prefix
     * @param context to get the assets resource
     * @return 0 on success, -1 otherwise
     */
    public int verifyBrandConfig(String configName, Context context) {
        String inputConfigName = GrsApp.getInstance().getBrand(StringUnscrambler._se_v1("").intern()) + configName;
        int ret = verifyFileConfig(inputConfigName, context);
        if (ret != 0) {
            return -1;
        }
        return 0;
    }

    /**
     * Get ServiceMap
     *
     * @return The LocalServiceMap object for local json config
     */
    public LocalServiceMap getLocalModel() {
        return localModel;
    }

    /**
     * Resolves the URL from the input context, service name, and API name with additional params.
     *
     * @param context GRS Context
     * @param requestParams Request Params
     * @param grsBaseInfo GRS server information
     * @param serviceName GRS service name
     * @param apiName GRS service api name
     * @param isOpen passed on to the country resolution
     * @return URL of the API, or null
     */
    public String getUrl(Context context, GrsRequestParams requestParams,
                         final GrsBaseInfo grsBaseInfo, String serviceName, String apiName, boolean isOpen) {
        // Obtain the host list based on the service name.
        Map<String, String> urls = getServiceUrls(context, requestParams, grsBaseInfo, serviceName, isOpen);

        if (urls == null) {
            Logger.w(StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern(),
                    serviceName);
            return null;
        }
        return urls.get(apiName);
    }

    /**
     * Parses the service name and public parameters and filters the URL list that meets public parameters
     * based on the country code policy.
     *
     * @param context  GRS Context
     * @param requestParams Request Params
     * @param grsBaseInfo GRS server information
     * @param serviceName GRS service name
     * @param isOpen   passed on to the country resolution
     * @return Map of API names to server addresses, or null
     */

    public Map<String, String> getServiceUrls(Context context, GrsRequestParams requestParams,
                                              final GrsBaseInfo grsBaseInfo, String serviceName, boolean isOpen) {
        String tag = StringUnscrambler._se_v1("").intern();
        if (localModel == null) {
            Logger.w(tag, StringUnscrambler._se_v1("").intern());
            return null;
        }

        // Obtain the serviceCfg object based on the service name.
        ServiceConfig serviceConfig = localModel.getServiceConfig(serviceName);
        if (serviceConfig == null) {
            Logger.w(tag,
                    StringUnscrambler._se_v1("").intern(),
                    serviceName);
            return null;
        }

        String countryCode = CountryResolver.getCountry(context, requestParams, serviceConfig.getName(), grsBaseInfo, isOpen);
        if (countryCode == null) {
            Logger.w(tag,
                    StringUnscrambler._se_v1("").intern(), serviceConfig.getName());
            return null;
        }

        Map<String, String> countryMap = countryValues;
        List<CountryRule> countryRuleArray = serviceConfig.getCountryRules();
        boolean isCountryNull = (countryRuleArray == null) || (countryRuleArray.size() == 0);
        if (!(isCountryNull)) {
            countryMap = buildCountryMap(countryRuleArray, grsBaseInfo, countryCode);
        }
        // Check whether the country exists in the country mapping set.
        String uniformCountryCode = countryMap.get(countryCode);
        EndpointInfo endpointInfo = serviceConfig.getEndpoint(uniformCountryCode);
        if (endpointInfo == null) {
            return null;
        }

        return endpointInfo.getAddresses();
    }

    /**
     * Parses countryRule to obtain countries and constructs the countryMap mapping relationship
     * to which countries each countryCode.
     *
     * @param grsBaseInfo GRS server information
     * @param countryCode GRS device property countryCode
     * @param countryRuleArray countryRule
     * @return countryMap
     */
    private Map<String, String> buildCountryMap(List<CountryRule> countryRuleArray,
                                                final GrsBaseInfo grsBaseInfo, String countryCode) {
        Map<String, String> countryMap = new ConcurrentHashMap<>(16);
        countryMap.put(StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern());
        for (CountryRule countryRule : countryRuleArray) {
            if (countryRule.getCountries().contains(grsBaseInfo.getIssueCountry())) {
                countryMap.put(grsBaseInfo.getIssueCountry(), countryRule.getGroupId());
            }
            if (countryRule.getCountries().contains(grsBaseInfo.getRegCountry())) {
                countryMap.put(grsBaseInfo.getRegCountry(), countryRule.getGroupId());
            }
            if (countryRule.getCountries().contains(grsBaseInfo.getSerCountry())) {
                countryMap.put(grsBaseInfo.getSerCountry(), countryRule.getGroupId());
            }
            if (countryRule.getCountries().contains(countryCode)) {
                Logger.v(StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern());
                countryMap.put(countryCode, countryRule.getGroupId());
            }

        }
        return countryMap;
    }

    /**
     * Clears the loaded service map and marks it as refreshed.
     */
    public void clearCache() {
        if (localModel != null) {
            localModel.clear();
            refreshed = true;
        }
    }

    /**
     * Loads a local config file from the assets.
     *
     * @param configName json file name
     * @param context to get the assets resource
     * @return 0 on success, -1 otherwise
     */
    private int verifyFileConfig(String configName, Context context) {
        // json content string.
        String content = AssetReader.readAssetFile(configName, context);
        int ret = loadConfig(content);

        if (ret != 0) {
            return -1;
        }
        Logger.i(StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern(),
                configName);
        return 0;
    }

    /**
     * LoadConfig file
     * @param configContent config file content string
     * @return The return value has three possible result cases.
     *     0 load config file success.
     *     -1 file content is empty.
     *     others see parseCountryJson method,parseServices method and parseDefaultConfig method.
     */
    private int loadConfig(String configContent) {
        if (TextUtils.isEmpty(configContent)) {
            return -1;
        }
        int ret = 0;
        if (countryEnabled) {
            ret = parseCountryJson(configContent);
            if (ret != 0) {
                return ret;
            }
        }
        ret = parseServices(configContent);
        if (ret != 0) {
            return ret;
        }
        ret = parseDefaultConfig(configContent);
        return ret;
    }

    /**
     * Parses the services of the config.
     * @param content config string
     * @return error code
     */
    public abstract int parseServices(String content);

    /**
     * Parses the default part of the config.
     * @param content config string
     * @return error code
     */
    public abstract int parseDefaultConfig(String content);

    /**
     * Parses the country mapping of the config.
     * @param content config string
     * @return error code
     */
    public abstract int parseCountryJson(String content);

    /**
     * verify config files from extra config files
     * @param context context
     * @param configFileNameList config file local path list
     */
    public void verifyConfigFiles(Context context, List<String> configFileNameList) {
        if (configFileNameList != null && configFileNameList.size() > 0) {
            for (String item : configFileNameList) {
                if (!Pattern.matches(StringUnscrambler._se_v1("").intern(), item)) {
                    continue;
                }
                String fileName = GrsApp.getInstance().getBrand(StringUnscrambler._se_v1("").intern()) + item;
                // json content string.
                String content = AssetReader.readAssetFile(fileName, context);
                int ret = loadCountryConfig(content);
                String tag = StringUnscrambler._se_v1("").intern();
                if (ret == 0) {
                    Logger.i(tag,
                            StringUnscrambler._se_v1("").intern(), item);
                } else {
                    Logger.i(tag,
                            StringUnscrambler._se_v1("").intern(), item);
                }
            }
        }
    }

    /**
     * Maps the countries of the parsed country rules to their groups and then releases the rules.
     *
     * @param grsBaseInfo GRS server information
     */
    public void buildCountryValues(GrsBaseInfo grsBaseInfo) {
        countryValues.put(StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern());
        if (countryRules != null && !countryRules.isEmpty()) {
            for (CountryRule countryRule : countryRules) {
                if (countryRule.getCountries().contains(grsBaseInfo.getIssueCountry())) {
                    countryValues.put(grsBaseInfo.getIssueCountry(), countryRule.getGroupId());
                }
                if (countryRule.getCountries().contains(grsBaseInfo.getRegCountry())) {
                    countryValues.put(grsBaseInfo.getRegCountry(), countryRule.getGroupId());
                }
                if (countryRule.getCountries().contains(grsBaseInfo.getSerCountry())) {
                    countryValues.put(grsBaseInfo.getSerCountry(), countryRule.getGroupId());
                }
            }
            countryRules = null;
        }
    }

    /**
     * Parses the country rules if they are enabled and not yet loaded, then parses the services.
     *
     * @param configContent config file content string
     * @return error code
     */
    private int loadCountryConfig(String configContent) {
        if (TextUtils.isEmpty(configContent)) {
            return -1;
        }

        if (countryEnabled && (countryRules == null || countryRules.isEmpty())) {
            int ret = parseCountryConfig(configContent);
            if (ret != 0) {
                return ret;
            }
        }
        return parseServiceConfig(configContent);
    }

    /**
     * Parses the service array of the config; services that are already loaded are ignored.
     *
     * @param configContent config file content string
     * @return error code
     */
    public int parseServiceConfig(String configContent) {
        int ret;
        String services = StringUnscrambler._se_v1("").intern();
        try {
            JSONObject root = new JSONObject(configContent);
            JSONArray servicesCfgs = root.getJSONArray(services);
            loadServices(servicesCfgs);
            ret = 0;
        } catch (JSONException e) {
            ret = -1;
            Logger.w(StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern(),
                    StringUtils.anonymizeMessage(e.getMessage()));
        }
        return ret;
    }

    /**
     * Parses the country rules of the config.
     * @param configContent config file contents
     * @return error code
     */
    public int parseCountryConfig(String configContent) {
        JSONArray countries = null;
        int ret;

        final String tag = StringUnscrambler._se_v1("").intern();
        final String countryMapping = StringUnscrambler._se_v1("").intern();
        final String country = StringUnscrambler._se_v1("").intern();
        countryRules = new ArrayList<>(16);
        try {
            JSONObject root = new JSONObject(configContent);

            if (root.has(countryMapping)) {
                countries = root.getJSONArray(countryMapping);
            } else if (root.has(country)) {
                countries = root.getJSONArray(country);
            } else {
                Logger.e(tag, StringUnscrambler._se_v1("").intern());
            }

            if (null == countries) {
                return -1;
            }

            List<CountryRule> parsedConfigs = parseCountryRuleArray(countries);
            countryRules.addAll(parsedConfigs);
            ret = 0;
        } catch (JSONException e) {
            ret = -1;
            Logger.w(tag, StringUnscrambler._se_v1("").intern(), StringUtils.anonymizeMessage(e.getMessage()));
        }
        return ret;
    }

    /**
     * Parse countryRule of the input array and return a countryRule list.
     *
     * @param countries countryRule array
     * @return Countries list project countryRule object
     */
    public List<CountryRule> parseCountryRuleArray(JSONArray countries) {
        final String tag = StringUnscrambler._se_v1("").intern();
        final String country = StringUnscrambler._se_v1("").intern();
        final String countryMapping = StringUnscrambler._se_v1("").intern();
        if (countries == null || countries.length() == 0) {
            return new ArrayList<CountryRule>();
        }
        try {
            List<CountryRule> countriesArr = new ArrayList<>(16);
            for (int i = 0; i < countries.length(); i++) {
                JSONObject countryObj = countries.getJSONObject(i);
                CountryRule cRule = new CountryRule();
                cRule.setGroupId(countryObj.getString(StringUnscrambler._se_v1("").intern()));
                cRule.setName(countryObj.getString(StringUnscrambler._se_v1("").intern()));
                cRule.setDescription(countryObj.getString(StringUnscrambler._se_v1("").intern()));

                JSONArray countryRuleArray = null;
                if (countryObj.has(countryMapping)) {
                    countryRuleArray = countryObj.getJSONArray(countryMapping);
                } else if (countryObj.has(country)) {
                    countryRuleArray = countryObj.getJSONArray(country);
                } else {
                    Logger.w(tag, StringUnscrambler._se_v1("").intern());
                }

                Set<String> set = new HashSet<>(16);
                if (countryRuleArray == null || countryRuleArray.length() == 0) {
                    return new ArrayList<>();
                }
                for (int j = 0; j < countryRuleArray.length(); j++) {
                    set.add((String)countryRuleArray.get(j));
                }
                cRule.setCountries(set);
                countriesArr.add(cRule);
            }
            return countriesArr;
        } catch (JSONException e) {
            Logger.w(tag, StringUnscrambler._se_v1("").intern(), StringUtils.anonymizeMessage(e.getMessage()));
            return new ArrayList<CountryRule>();
        }
    }

    /**
     * Load services from the configuration file of the extra service.
     *
     * @param servicesCfgs Services array
     * @throws JSONException if a service entry is malformed
     */
    public void loadServices(JSONArray servicesCfgs) throws JSONException {
        //parse the service cfgs
        if (servicesCfgs == null || servicesCfgs.length() == 0) {
            return;
        }
        for (int i = 0; i < servicesCfgs.length(); i++) {
            JSONObject service = servicesCfgs.getJSONObject(i);
            ServiceConfig cfg = new ServiceConfig();

            String serviceID = service.getString(StringUnscrambler._se_v1("").intern());
            cfg.setName(serviceID);
            if (parsedServices.contains(serviceID)) {
                continue;
            }
            parsedServices.add(serviceID);

            if (countryEnabled) {
                cfg.setDefaultCountry(service.getString(StringUnscrambler._se_v1("").intern()));
                JSONArray ipInfos = service.getJSONArray(StringUnscrambler._se_v1("").intern());
                String tag = StringUnscrambler._se_v1("").intern();
                String countryKey = StringUnscrambler._se_v1("").intern();
                String countryTag = StringUnscrambler._se_v1("").intern();
                for (int j = 0; j < ipInfos.length(); j++) {
                    JSONObject ipInfo = (JSONObject)ipInfos.get(j);
                    EndpointInfo epInfo = new EndpointInfo();
                    String remoteCountryCode;
                    if (ipInfo.has(countryKey)) {
                        remoteCountryCode = ipInfo.getString(countryKey);
                    } else if (ipInfo.has(countryTag)) {
                        remoteCountryCode = ipInfo.getString(countryTag);
                    } else {
                        Logger.v(tag,
                                StringUnscrambler._se_v1("").intern(), serviceID);
                        remoteCountryCode = StringUnscrambler._se_v1("").intern();
                    }
                    epInfo.setCountry(remoteCountryCode);

                    JSONObject api = ipInfo.getJSONObject(StringUnscrambler._se_v1("").intern());
                    Map<String, String> apiItem = new ConcurrentHashMap<>(16);
                    Iterator ipIt = api.keys();
                    String key = null;
                    String value = null;
                    while (ipIt.hasNext()) {
                        key = (String)ipIt.next();
                        value = api.getString(key);
                        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                            continue;
                        }
                        apiItem.put(key, api.getString(key));
                    }
                    epInfo.setAddresses(apiItem);
                    // endpoints are keyed by their country
                    cfg.addEndpoint(epInfo.getCountry(), epInfo);
                }

                List<CountryRule> countriesArr;
                String countryRules1 = StringUnscrambler._se_v1("").intern();
                String countries1 = StringUnscrambler._se_v1("").intern();
                if (service.has(countryRules1)) {
                    countriesArr = parseCountryRuleArray(service.getJSONArray(countryRules1));
                } else if (service.has(countries1)) {
                    countriesArr = parseCountryRuleArray(service.getJSONArray(countries1));
                } else {
                    countriesArr = null;
                    Logger.i(tag,
                            StringUnscrambler._se_v1("").intern());
                }
                cfg.setCountryRules(countriesArr);
                if (null == localModel) {
                    localModel = new LocalServiceMap();
                }
                localModel.addServiceConfig(serviceID, cfg);
            }
        }
    }

    /**
     * Obtain the loaded service name.
     * @return parsed service map key
     */
    public Set<String> getParsedServices() {
        return parsedServices;
    }

    /**
     * Whether the service map has been cleared.
     *
     * @return flag of refresh
     */
    public boolean getRefreshed() {
        return refreshed;
    }

    /**
     * Whether the config has been loaded.
     *
     * @return flag of loaded
     */
    public boolean getLoaded() {
        return loaded;
    }
}
