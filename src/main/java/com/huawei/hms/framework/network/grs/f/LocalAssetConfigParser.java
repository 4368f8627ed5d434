/*
 * Parses local JSON config text into the loader's shared state: the service model in localModel,
 * the rule list in countryRules and the set of names in parsedServices. Each parse method returns
 * 0 on success and -1 on failure, and logs JSON errors with the message anonymized. Most lookups
 * try a primary key first, then a fallback key. The constructor stores countryEnabled before it
 * calls verifyBrandConfig, so the flag is already set while that call runs. It marks the loader as
 * loaded only when that call returns 0.
 */
package com.huawei.hms.framework.network.grs.f;

import android.content.Context;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringUnscrambler;

import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.framework.common.StringUtils;
import com.huawei.hms.framework.network.grs.loader.AbstractLocalConfigLoader;
import com.huawei.hms.framework.network.grs.local.model.CountryRule;
import com.huawei.hms.framework.network.grs.local.model.EndpointInfo;
import com.huawei.hms.framework.network.grs.local.model.LocalServiceMap;
import com.huawei.hms.framework.network.grs.local.model.ServiceConfig;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocalAssetConfigParser extends AbstractLocalConfigLoader {

    /**
     * Any result other than 0 leaves loaded untouched rather than clearing it.
     */
    public LocalAssetConfigParser(Context context, boolean enabled) {
        this.countryEnabled = enabled;
        boolean succeeded = verifyBrandConfig(StringUnscrambler._se_v1("").intern(), context) == 0;

        if (succeeded) {
            this.loaded = true;
        }
    }

    /**
     * Builds one CountryRule per key of entries. The group id is the key, the name and description
     * come from two string fields, and the country set comes from an array. A JSON error anywhere
     * returns an empty list, not a partial one.
     */
    private List<CountryRule> a(JSONObject entries) {
        String tag =
                StringUnscrambler._se_v1("").intern();

        String fallbackKey =
                StringUnscrambler._se_v1("").intern();
        String primaryKey =
                StringUnscrambler._se_v1("").intern();

        try {
            List<CountryRule> result = new ArrayList<>(16);
            Iterator iterator = entries.keys();

            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                CountryRule entry = new CountryRule();
                entry.setGroupId(key);

                JSONObject item = entries.getJSONObject(key);
                entry.setName(
                        item.getString(StringUnscrambler._se_v1("").intern()));
                entry.setDescription(
                        item.getString(StringUnscrambler._se_v1("").intern()));

                JSONArray valueArray;
                // The primary key wins when both keys are present. When neither is present the
                // method logs a warning, leaves the array null, and the check below then empties
                // the whole result.
                if (item.has(primaryKey)) {
                    valueArray = item.getJSONArray(primaryKey);
                } else if (item.has(fallbackKey)) {
                    valueArray = item.getJSONArray(fallbackKey);
                } else {
                    Logger.w(
                            tag,
                            StringUnscrambler._se_v1("")
                                    .intern());
                    valueArray = null;
                }

                HashSet<String> values = new HashSet<>(16);
                // A single entry without values discards the whole result
                if (valueArray == null || valueArray.length() == 0) {
                    return new ArrayList<>();
                }

                // Each element is cast to String and added to a set, so duplicates collapse:
                // ["a","a","b"] gives {a, b}.
                for (int i = 0; i < valueArray.length(); i++) {
                    String value = (String) valueArray.get(i);
                    values.add(value);
                }
                entry.setCountries(values);
                result.add(entry);
            }
            return result;
        } catch (JSONException e) {
            Logger.w(
                    tag,
                    StringUnscrambler._se_v1("").intern(),
                    StringUtils.anonymizeMessage(e.getMessage()));
            return new ArrayList<>();
        }
    }

    /**
     * Replaces localModel with a fresh map on every call, which drops any services added earlier.
     * It reads a version string, an expire time and an array from a nested object. The array's
     * contents are not stored; only its size affects the result.
     */
    @Override
    public int parseServices(String content) {
        localModel = new LocalServiceMap();

        try {
            JSONObject contentJson = new JSONObject(content);
            JSONObject dataObject =
                    contentJson.getJSONObject(StringUnscrambler._se_v1("").intern());
            String stringValue = dataObject.getString(StringUnscrambler._se_v1("").intern());
            long longValue = dataObject.getLong(StringUnscrambler._se_v1("").intern());
            JSONArray array = dataObject.getJSONArray(StringUnscrambler._se_v1("").intern());
            localModel.setVersion(stringValue);
            localModel.setExpireTime(longValue);

            // The version and expiry are already stored at this point, so they stay set even when
            // the empty array makes the parse fail.
            if (array == null || array.length() == 0) {
                return -1;
            } else {
                return 0;
            }

        } catch (JSONException e) {
            Logger.w(
                    StringUnscrambler._se_v1("").intern(),
                    StringUnscrambler._se_v1("").intern(),
                    StringUtils.anonymizeMessage(e.getMessage()));
            return -1;
        }
    }

    /**
     * Null or empty entries give a new empty list. Otherwise the rules come from the private
     * a(JSONObject), with the same all-or-nothing result.
     */
    public List<CountryRule> a(JSONArray array, JSONObject entries) {
        List<CountryRule> result = new ArrayList<>();
        JSONObject entryObject = entries;
        if (entryObject == null || entryObject.length() == 0) {
            return result;
        }
        return a(entryObject);
    }

    /**
     * Resets countryRules to an empty list before parsing, so a failed call leaves no earlier
     * rules behind. The rule entries object is read from the primary key or the fallback key; with
     * neither key present, it logs an error and returns -1.
     */
    @Override
    public int parseCountryJson(String content) {

        String tag =
                StringUnscrambler._se_v1("").intern();

        String fallbackKey =
                StringUnscrambler._se_v1("").intern();
        String primaryKey = StringUnscrambler._se_v1("").intern();
        countryRules = new ArrayList<>(16);

        try {
            JSONObject json = new JSONObject(content);

            JSONObject entries = null;
            if (json.has(primaryKey)) {
                entries = json.getJSONObject(primaryKey);
            } else if (json.has(fallbackKey)) {
                entries = json.getJSONObject(fallbackKey);
            } else {
                Logger.e(
                        tag,
                        StringUnscrambler._se_v1("").intern());
                return -1;
            }

            if (entries == null) {
                return -1;
            }

            // An empty entries object still succeeds, with no rules. It also returns 0 when
            // a(entries) comes back empty because one entry had no values.
            if (entries.length() != 0) {
                List<CountryRule> parsed = a(entries);
                countryRules.addAll(parsed);
            }
            return 0;
        } catch (JSONException e) {
            Logger.w(
                    tag,
                    StringUnscrambler._se_v1("").intern(),
                    StringUtils.anonymizeMessage(e.getMessage()));
            return -1;
        }
    }

    /**
     * Reads the top-level object of services. Each service name becomes a ServiceConfig holding a
     * default country, endpoints keyed by country and optional country rules, and each config is
     * added to localModel. If that top object cannot be read, the method returns -1 before any
     * service is touched.
     */
    @Override
    public int parseDefaultConfig(String content) {

        String listFallbackKey =
                StringUnscrambler._se_v1("").intern();
        String listKey = StringUnscrambler._se_v1("").intern();
        String itemFallbackKey =
                StringUnscrambler._se_v1("").intern();
        String itemKey = StringUnscrambler._se_v1("").intern();

        String tag =
                StringUnscrambler._se_v1("").intern();

        JSONObject entries = null;
        try {
            JSONObject contentJson = new JSONObject(content);
            entries = contentJson.getJSONObject(StringUnscrambler._se_v1("").intern());
        } catch (JSONException e) {
            Logger.w(
                    tag,
                    StringUnscrambler._se_v1("").intern(),
                    StringUtils.anonymizeMessage(e.getMessage()));
            return -1;
        }

        // A JSON error in any service returns -1 at once. Services handled before it stay in
        // localModel, and its own name stays in parsedServices.
        Iterator<String> entryNames = entries.keys();
        while (entryNames.hasNext()) {
            String entryName = entryNames.next();
            try {
                ServiceConfig entry =
                        new ServiceConfig();
                entry.setName(entryName);

                // Each name is parsed once, and only when enabled
                if (!parsedServices.contains(entryName)) {
                    parsedServices.add(entryName);
                } else {
                    continue;
                }
                // With countryEnabled false, names are still recorded in parsedServices, but no
                // config is built. Those names are skipped on any later call too.
                if (!this.countryEnabled) {
                    continue;
                }

                JSONObject entryObject = null;
                entryObject = entries.getJSONObject(entryName);

                entry.setDefaultCountry(
                        entryObject
                                .getString(StringUnscrambler._se_v1("").intern()));

                JSONArray itemArray =
                        entryObject.getJSONArray(
                                StringUnscrambler._se_v1("").intern());
                // Every element must be a JSON object. An endpoint's country comes from itemKey,
                // else from itemFallbackKey, else from a fixed default that is logged as a verbose
                // note.
                for (int i = 0; i < itemArray.length(); i++) {
                    JSONObject itemObject = (JSONObject) itemArray.get(i);
                    EndpointInfo item = new EndpointInfo();

                    if (itemObject.has(itemKey)) {
                        item.setCountry(itemObject.getString(itemKey));
                    } else if (itemObject.has(itemFallbackKey)) {
                        item.setCountry(itemObject.getString(itemFallbackKey));
                    } else {
                        Logger.v(
                                tag,
                                StringUnscrambler._se_v1("")
                                        .intern());
                        item.setCountry(
                                StringUnscrambler._se_v1("").intern());
                    }

                    JSONObject mapObject;
                    mapObject =
                            itemObject.getJSONObject(
                                    StringUnscrambler._se_v1("").intern());
                    // Only pairs whose key and value are both non-empty are kept: {"a":"x","b":""}
                    // keeps just a.
                    ConcurrentHashMap<String, String> valueMap = new ConcurrentHashMap<>(16);
                    Iterator mapKeys = mapObject.keys();
                    while (mapKeys.hasNext()) {
                        String mapKey = (String) mapKeys.next();
                        String mapValue = mapObject.getString(mapKey);

                        if (!TextUtils.isEmpty(mapKey) && !TextUtils.isEmpty(mapValue)) {
                            valueMap.put(mapKey, mapObject.getString(mapKey));
                        }
                    }

                    item.setAddresses(valueMap);

                    // Each endpoint is registered under the country chosen above.
                    entry.addEndpoint(item.getCountry(), item);
                }

                // Country rules are optional. When neither key is present, parsedList stays null
                // and setCountryRules receives null.
                List<CountryRule> parsedList = null;
                if (entryObject.has(listKey)) {
                    parsedList = a(null, entryObject.getJSONObject(listKey));
                } else if (entryObject.has(listFallbackKey)) {
                    parsedList =
                            a(
                                    null, entryObject.getJSONObject(listFallbackKey));
                } else {
                    Logger.v(
                            tag,
                            StringUnscrambler._se_v1("")
                                    .intern());
                }

                entry.setCountryRules(parsedList);

                // localModel is created here when it is null, so services can be added even if
                // parseServices has not run.
                if (localModel == null) {
                    localModel = new LocalServiceMap();
                }
                localModel.addServiceConfig(entryName, entry);

            } catch (JSONException e) {
                Logger.w(
                        tag,
                        StringUnscrambler._se_v1("").intern(),
                        StringUtils.anonymizeMessage(e.getMessage()));
                return -1;
            }
        }

        return 0;
    }
}
