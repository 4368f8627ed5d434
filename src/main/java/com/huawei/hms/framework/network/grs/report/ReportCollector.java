/*
 * Collects service names for a report and serializes them as JSON. Callers add names with
 * addService, and toJson writes those names under one key. When none were added, toJson asks
 * ServiceLoader for the service names configured for the app package and base info and writes
 * those instead. Either path returns an empty string if the JSON put fails, and the fallback also
 * returns one when no names are configured.
 */
package com.huawei.hms.framework.network.grs.report;

import android.content.Context;

import apkmanager.stringen.v1.StringUnscrambler;

import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.framework.network.grs.GrsBaseInfo;
import com.huawei.hms.framework.network.grs.local.ServiceLoader;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportCollector {
    private final GrsBaseInfo baseInfo;
    /**
     * HashSet drops duplicate names and leaves their JSON order unspecified; getServices hands out
     * this live set, so outside changes show in later toJson calls.
     */
    private final Set<String> services = new HashSet<String>();
    private final Context context;

    public ReportCollector(GrsBaseInfo baseInfo, Context context) {
        this.baseInfo = baseInfo;
        this.context = context;
    }

    private String buildServiceJson() {
        String appName = context.getPackageName();
        Set<String> serviceNames = ServiceLoader.create(appName, baseInfo).getServiceNames();
        if (serviceNames.isEmpty()) {
            return "";
        }

        JSONObject root = new JSONObject();
        JSONArray serviceArray = new JSONArray();
        for (String name : serviceNames) {
            serviceArray.put(name);
        }

        try {
            // JSONObject.put throws only for a null key or a non-finite number, and that case
            // yields an empty string.
            root.put(StringUnscrambler.unscramble("").intern(), serviceArray);
        } catch (JSONException e) {
            return "";
        }

        Logger.i(StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern(), root.toString());
        return root.toString();
    }

    private String buildKeysJson() {
        Logger.v(StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern());
        JSONObject root = new JSONObject();
        JSONArray serviceArray = new JSONArray();
        for (String name : services) {
            serviceArray.put(name);
        }

        try {
            root.put(StringUnscrambler.unscramble("").intern(), serviceArray);
        } catch (JSONException e) {
            return "";
        }

        Logger.v(StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern(), root.toString());
        return root.toString();
    }

    public Context getContext() {
        return context;
    }

    public void addService(String name) {
        services.add(name);
    }

    public GrsBaseInfo getBaseInfo() {
        return baseInfo;
    }

    public String toJson() {
        int struct = services.size();
        // The set size picks the source, e.g. after addService("a") twice the set holds one name,
        // so buildKeysJson writes just that one.
        if (struct == 0) {
            return buildServiceJson();
        } else {
            return buildKeysJson();
        }
    }

    public Set<String> getServices() {
        return services;
    }
}
