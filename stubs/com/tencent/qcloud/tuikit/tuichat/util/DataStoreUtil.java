// Stand-in for the chat core's DataStoreUtil (tuichat, not served): a small key-value store kept in
// SharedPreferences; values are stored as JSON and read back on the main thread.
package com.tencent.qcloud.tuikit.tuichat.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.tencent.qcloud.tuicore.ServiceInitializer;

public class DataStoreUtil {
    private static final String STORE = "tuichat_data_store";
    private static final DataStoreUtil INSTANCE = new DataStoreUtil();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();

    public interface GetResult<T> {
        void onSuccess(T value);

        void onFail();
    }

    public static DataStoreUtil getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return ServiceInitializer.getAppContext().getSharedPreferences(STORE, Context.MODE_PRIVATE);
    }

    public <T> void putValue(String key, T value) {
        prefs().edit().putString(key, gson.toJson(value)).apply();
    }

    public <T> void getValueAsync(String key, GetResult<T> result, Class<T> type) {
        mainHandler.post(() -> {
            String json = key == null ? null : prefs().getString(key, null);
            if (json == null) {
                result.onFail();
                return;
            }
            try {
                result.onSuccess(gson.fromJson(json, type));
            } catch (Exception e) {
                result.onFail();
            }
        });
    }
}
