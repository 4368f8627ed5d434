// Stand-in for Huawei GRS's SharedPreferences store. As query options it sends the stored GRS parameters back as the
// header value and stores those of each good response.
package com.huawei.hms.framework.network.grs.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.hms.framework.network.grs.config.GrsOptions;
import com.huawei.hms.framework.network.grs.query.GrsResponse;

public class KeyValueStore implements GrsOptions {
    private static final String LAST_PARAMS = "grs_last_params";
    private final SharedPreferences prefs;

    public KeyValueStore(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    @Override
    public String getHeaderValue() {
        return getString(LAST_PARAMS, "");
    }

    @Override
    public void onResult(GrsResponse response) {
        if (response != null && response.isOk()) {
            putString(LAST_PARAMS, response.getGrsParams());
        }
    }
}
