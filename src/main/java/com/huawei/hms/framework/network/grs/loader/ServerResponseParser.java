/*
 * Turns JSON configuration text into the loader's shared state: parseServices rebuilds localModel,
 * parseCountryJson rebuilds countryRules, and parseDefaultConfig hands the text to the inherited
 * parseServiceConfig. Each parser returns 0 on success and -1 when a required array is missing or
 * empty or when the JSON is malformed, logging the anonymized exception message in the malformed
 * case. The first constructor sets loaded from a brand verification, while the second takes both
 * flags as given.
 */
package com.huawei.hms.framework.network.grs.loader;

import android.content.Context;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringUnscrambler;

import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.framework.common.StringUtils;
import com.huawei.hms.framework.network.grs.local.model.CountryRule;
import com.huawei.hms.framework.network.grs.local.model.LocalServiceMap;

import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Converts JSON configuration text into the loader's data model and implements the parsing
 * methods declared by the parent class.
 */
public class ServerResponseParser extends AbstractLocalConfigLoader {
    /**
     * Loads the configuration for the given brand; the parser is marked as loaded when the
     * brand configuration is accepted.
     *
     * @param brand brand name; a default name is used when it is empty.
     * @param context Android Context used for accessing AssetManager.
     * @param countryEnabled Is country mode enabled for the service.
     */
    public ServerResponseParser(Context context, String brand, boolean countryEnabled) {
        this.countryEnabled = countryEnabled;
        String brandName = TextUtils.isEmpty(brand) ? StringUnscrambler._se_v1("").intern() : brand;
        // Only a zero result from verifyBrandConfig marks the parser as loaded; any other code
        // leaves loaded untouched.
        int error = verifyBrandConfig(brandName, context);
        if (error == 0) {
            loaded = true;
        }
    }

    /**
     * Sets both flags directly without reading any configuration.
     */
    public ServerResponseParser(boolean loaded, boolean countryEnabled) {
        this.countryEnabled = countryEnabled;
        this.loaded = loaded;
    }

    /**
     * Parse the version and service information into localModel.
     *
     * @param serviceInfo service information
     * @return executing results
     */
    @Override
    public int parseServices(String serviceInfo) {
        String key = StringUnscrambler._se_v1("").intern();
        // The model is replaced before parsing, so a failed parse still leaves a new map, possibly
        // holding only the version.
        localModel = new LocalServiceMap();
        try {
            JSONObject parentObj = new JSONObject(serviceInfo);
            JSONArray arrayInfo = parentObj.getJSONArray(StringUnscrambler._se_v1("").intern());
            // Only the first element of the array is used; an empty array makes getJSONObject
            // throw, which ends in -1.
            JSONObject obj = arrayInfo.getJSONObject(0);
            String version = obj.getString(StringUnscrambler._se_v1("").intern());
            localModel.setVersion(version);
            JSONArray services = obj.getJSONArray(StringUnscrambler._se_v1("").intern());
            // An empty service list fails with -1 even though the version has already been stored
            // in localModel.
            if (null == services || services.length() == 0) {
                return -1;
            }
            // The optional key is absent, so the parse succeeds with only the version stored.
            if (!obj.has(key)) {
                return 0;
            }
            JSONArray serviceArray = obj.getJSONArray(key);
            loadServices(serviceArray);
            return 0;
        } catch (JSONException err) {
            Object[] printObjs = new Object[] {StringUtils.anonymizeMessage(err.getMessage())};
            Logger.w(StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern(),
                printObjs);
            return -1;
        }
    }

    @Override
    public int parseCountryJson(String serviceInfo) {
        String fallbackServiceKey = StringUnscrambler._se_v1("").intern();
        String serviceKey = StringUnscrambler._se_v1("").intern();
        String fallbackRulesKey = StringUnscrambler._se_v1("").intern();
        String rulesKey = StringUnscrambler._se_v1("").intern();
        String tag = StringUnscrambler._se_v1("").intern();
        // The rule list is recreated on every call; on a later failure it keeps the rules added up
        // to that point.
        countryRules = new ArrayList<>(16);
        try {
            JSONObject json = new JSONObject(serviceInfo);
            JSONArray array = null;
            // The primary rules key wins over the fallback key; if neither is present, the method
            // returns -1.
            if (json.has(rulesKey)) {
                array = json.getJSONArray(rulesKey);
            } else if (json.has(fallbackRulesKey)) {
                array = json.getJSONArray(fallbackRulesKey);
            } else {
                Logger.e(tag, StringUnscrambler._se_v1("").intern());
            }
            if (array == null) {
                return -1;
            }
            // An empty rules array counts as success with an empty list.
            if (array.length() == 0) {
                return 0; // no country rules to load
            }
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                CountryRule rule = new CountryRule();
                rule.setCountry(obj.getString(StringUnscrambler._se_v1("").intern()));
                rule.setRegion(obj.getString(StringUnscrambler._se_v1("").intern()));
                rule.setDomain(obj.getString(StringUnscrambler._se_v1("").intern()));

                // Each rule looks up its service array the same way, preferring the primary key
                // over the fallback key.
                JSONArray serArray = null;
                if (obj.has(serviceKey)) {
                    serArray = obj.getJSONArray(serviceKey);
                } else if (obj.has(fallbackServiceKey)) {
                    serArray = obj.getJSONArray(fallbackServiceKey);
                } else {
                    Logger.w(tag, StringUnscrambler._se_v1("").intern());
                }
                HashSet<String> set = new HashSet<>(16);
                // A rule without services aborts the whole parse with -1, after earlier rules were
                // already appended.
                if (serArray == null || serArray.length() == 0) {
                    return -1;
                }
                for (int j = 0; j < serArray.length(); j++) {
                    // Duplicate service names collapse in the set; for example ["a","a","b"]
                    // yields two entries.
                    set.add((String) serArray.get(j));
                }
                rule.setServices(set);
                countryRules.add(rule);
            }
            return 0;
        } catch (JSONException err) {
            Object[] printObjs = new Object[] {StringUtils.anonymizeMessage(err.getMessage())};
            Logger.w(tag, StringUnscrambler._se_v1("").intern(), printObjs);
            return -1;
        }
    }

    /**
     * Parse the default service configuration.
     *
     * @param serviceInfo service information
     * @return executing results
     */
    @Override
    public int parseDefaultConfig(String serviceInfo) {
        // Default configuration uses the same format as the service configuration, so parsing is
        // left to the parent class.
        return parseServiceConfig(serviceInfo);
    }
}
