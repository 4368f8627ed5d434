package com.huawei.hms.framework.network.grs.query;

import android.text.TextUtils;

import apkmanager.stringen.v1.StringUnscrambler;

import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Merge json array
 *
 */
public class JsonArrayMerger {

    /**
     * Merging JSON array strings; equal strings are returned unchanged.
     *
     * @param bJson first json string
     * @param sJson second json string
     * @return json string
     */
    public static String mergeJsonArrays(String bJson, String sJson) throws JSONException {
        String unionJson = bJson;
        if (!bJson.equals(sJson)) {
            unionJson = unionJsonArrayStrings(bJson, sJson);
        }
        return unionJson;
    }

    /**
     * Merging JSON array strings stored under the same key; returns an empty string when both are empty.
     *
     * @param vJson first json string
     * @param oJson second json string
     * @return json string
     */
    private static String unionJsonArrayStrings(String vJson, String oJson) throws JSONException {
        HashSet<String> set = new HashSet<>();
        String key = StringUnscrambler._se_v1("").intern();
        if (!TextUtils.isEmpty(vJson)) {
            JSONObject vJs = new JSONObject(vJson);
            JSONArray vJa = vJs.getJSONArray(key);
            for (int i = 0; i < vJa.length(); i++) {
                set.add(vJa.getString(i));
            }
        }

        if (!TextUtils.isEmpty(oJson)) {
            JSONObject oJs = new JSONObject(oJson);
            JSONArray oJa = oJs.getJSONArray(key);
            for (int i = 0; i < oJa.length(); i++) {
                set.add(oJa.getString(i));
            }
        }

        if (set.isEmpty()) {
            return "";
        }

        JSONObject jsonObject = new JSONObject();
        JSONArray url = new JSONArray();
        for (String v : set) {
            url.put(v);
        }
        jsonObject.put(key, url);

        return jsonObject.toString();
    }
}
