// Stand-in for Huawei GRS's helper that reads one service's parameters out of the stored GRS JSON
// ({"services": {"<name>": {"key": "value"}}} or {"<name>": {...}}).
package com.huawei.hms.framework.network.grs;

import android.text.TextUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class GrsUtils {
    public static Map<String, String> parseServiceParams(String json, String serviceName) {
        Map<String, String> result = new HashMap<>();
        if (TextUtils.isEmpty(json)) {
            return result;
        }
        try {
            JSONObject root = new JSONObject(json);
            JSONObject services = root.optJSONObject("services");
            JSONObject service = (services != null ? services : root).optJSONObject(serviceName);
            if (service != null) {
                for (Iterator<String> keys = service.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    result.put(key, service.optString(key));
                }
            }
        } catch (Exception ignored) {
        }
        return result;
    }
}
