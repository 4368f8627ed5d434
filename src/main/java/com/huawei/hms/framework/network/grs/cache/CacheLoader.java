/*
 * Loads a GrsConfig from a JSON asset once and keeps it in a static field, so later calls return
 * that same object without reading the asset again. The asset name joins a brand value from GrsApp
 * with a fixed suffix. AssetReader reads the file, and a nested object is picked out of it. That
 * object's array of service names, its version, country code and expiry are then copied into the
 * config.
 */
package com.huawei.hms.framework.network.grs.cache;

import android.content.Context;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringUnscrambler;

import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.framework.common.StringUtils;
import com.huawei.hms.framework.network.grs.GrsApp;
import com.huawei.hms.framework.network.grs.helper.AssetReader;
import com.huawei.hms.framework.network.grs.request.report.GrsConfig;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CacheLoader {
    private static final String logTag = "";
    /**
     * Stays null while the asset is empty or the JSON fails before construction, so every such
     * call reads the asset again; if a later getter throws after construction, the partly filled
     * object stays cached.
     */
    private static GrsConfig cachedConfig;

    /**
     * Synchronized on the class so two first callers cannot both read, parse and assign the shared
     * field.
     */
    public static synchronized GrsConfig getCachedConfig(Context context) {
        if (null != cachedConfig) {
            return cachedConfig;
        }

        String rawdata = AssetReader.readAssetFile(
           GrsApp.getInstance().getBrand(StringUnscrambler.unscramble("").intern()) + StringUnscrambler.unscramble("").intern(),
            context);
        // AssetReader gives an empty string for a missing, unreadable or directory path, so that
        // case ends with null and nothing cached.
        if (TextUtils.isEmpty(rawdata)) {
            return null;
        }

        try {
            JSONObject jsonObject = new JSONObject(rawdata).getJSONObject(StringUnscrambler.unscramble("").intern());
            ArrayList<String> servicesName = null;
            JSONArray jsonServicesName = jsonObject.getJSONArray(StringUnscrambler.unscramble("").intern());
            // An empty array leaves servicesName null rather than an empty list, and setServices
            // receives that null.
            if (null != jsonServicesName && jsonServicesName.length() > 0) {
                servicesName = new ArrayList<String>();
                for (int i = 0; i < jsonServicesName.length(); i++) {
                    servicesName.add(jsonServicesName.get(i).toString());
                }
            }
            cachedConfig = new GrsConfig();
            cachedConfig.setServices(servicesName);
            cachedConfig.setVersion(jsonObject.getString(StringUnscrambler.unscramble("").intern()));
            cachedConfig.setCountryCode(jsonObject.getString(StringUnscrambler.unscramble("").intern()));
            cachedConfig.setExpiry(jsonObject.getInt(StringUnscrambler.unscramble("").intern()));
        } catch (JSONException e) {
            // the json file is invalid
            Logger.w(logTag, StringUnscrambler.unscramble("").intern(), StringUtils.anonymizeMessage(e.getMessage()));
        }

        return cachedConfig;
    }
}
