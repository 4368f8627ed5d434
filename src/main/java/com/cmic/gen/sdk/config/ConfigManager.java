/*
 * Manages the request configuration: a built-in default, a current config built through
 * ConfigUtils, and a refresh that fetches settings from the server and persists them.
 * requestConfig checks whether the stored settings have expired and, if so, hands fetchConfig to
 * TaskExecutor. fetchConfig sends a request through AuthManager. On the success code, applyConfig
 * writes the response into a preferences store, the current config is rebuilt by
 * createDefaultConfig, and the registered listener is notified. extractValue and saveField parse
 * and filter single response fields before storage. loadConfig must be called before a fetch
 * completes for the listener to hear about it.
 */
package com.cmic.gen.sdk.config;

import android.text.TextUtils;

import apkmanager.stringen.v1.StringUnscrambler;

import com.cmic.gen.sdk.SdkCache;
import com.cmic.gen.sdk.cache.Logger2;
import com.cmic.gen.sdk.cache.PrefsStore;
import com.cmic.gen.sdk.cache.TaskExecutor;
import com.cmic.gen.sdk.request.auth.AuthManager;
import com.cmic.gen.sdk.request.auth.RequestCallback;

import org.json.JSONObject;

/**
 * 功能配置的管理类
 *
 */
public class ConfigManager {

    /**
     * Process-wide instance; the flag passed to the first getInstance call decides how config
     * starts.
     */
    private static ConfigManager instance;
    /**
     * Single listener: loadConfig replaces any earlier one, and with none set fetch results are
     * stored but not reported.
     */
    private ConfigListener listener;
    /**
     * Set while a fetch is outstanding so overlapping fetchConfig calls are dropped; it is cleared
     * only inside the request callback.
     */
    private volatile boolean isRequesting = false;
    
    // 默认配置，用于未获取服务器配置或配置获取失败时的回退方案
    private final RequestConfig defaultConfig = new RequestConfig.Builder().build();
    
    // 当前使用的配置，可能是默认配置或服务器获取的配置
    private RequestConfig config;

    /**
     * Receives the rebuilt config after a successful fetch, called from whatever thread runs the
     * request callback.
     */
    public interface ConfigListener {
        void onConfigReady(RequestConfig config);
    }

    /**
     * 获取配置管理器实例
     *
     * @param forceDefaultConfig 是否强制使用默认配置
     * @return 配置管理器实例
     */
    public static ConfigManager getInstance(boolean forceDefaultConfig) {
        // Later calls return the existing instance regardless of forceDefaultConfig.
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager(forceDefaultConfig);
                }
            }
        }
        return instance;
    }

    /**
     * With forceDefaultConfig the current config is the same object as defaultConfig, so getConfig
     * and getDefaultConfig return one instance.
     */
    private ConfigManager(boolean forceDefaultConfig) {
        // 若强制使用默认配置，直接使用默认配置，否则基于缓存中保存的值创建配置
        config = forceDefaultConfig ? defaultConfig : createDefaultConfig();
    }

    /**
     * 设置配置监听器，用于接收配置获取结果
     *
     * @param listener 配置监听器
     */
    public void loadConfig(ConfigListener listener) {
        this.listener = listener;
    }

    /**
     * 请求服务器配置（若需要更新）
     *
     * @param cache SDK缓存对象
     */
    public void requestConfig(SdkCache cache) {
        // When the stored settings have not expired, nothing is scheduled and the current config
        // stays as it is.
        if (ConfigUtils.isTimeExpired()) {
            TaskExecutor.executeTask(new TaskExecutor.Task() {
                @Override
                public void runTask() {
                    Logger2.logDebug(StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern());
                    fetchConfig(cache);
                }
            });
        }
    }

    /**
     * 获取默认配置
     *
     * @return 默认请求配置
     */
    public RequestConfig getDefaultConfig() {
        return defaultConfig;
    }

    /**
     * 获取当前配置（可能是默认配置或服务器配置）
     *
     * @return 当前请求配置
     */
    public RequestConfig getConfig() {
        return config;
    }

    /**
     * 清除配置缓存
     */
    public void clearConfig() {
        // Clears every entry in the named preferences store, not just selected keys, and commits
        // at once; the in-memory config is left unchanged.
        PrefsStore.PrefsEditor editor = PrefsStore.editFrom(StringUnscrambler._se_v1("").intern());
        editor.clear();
        editor.commit2();
    }

    /**
     * 从服务器获取配置
     *
     * 请求成功后解析并缓存配置，并更新当前使用的配置
     *
     * @param cache SDK缓存对象
     */
    private void fetchConfig(SdkCache cache) {
        // A second fetch while one is pending logs an error and returns without sending another
        // request.
        if (isRequesting) {
            Logger2.logError(StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern());
            return;
        }
        
        isRequesting = true;
        
        AuthManager.getInstance().sendFlagRequest(false, cache, new RequestCallback() {
            @Override
            public void onResult(String code, String message, JSONObject data) {
                try {
                    // Only the success code leads to storing; any other code leaves both the
                    // stored values and config untouched.
                    if (StringUnscrambler._se_v1("").intern().equals(code)) {
                        // 解析并缓存服务器配置
                        applyConfig(data);
                        // 更新当前使用的配置
                        PrefsStore.putString2(StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern());
                        // Rebuilt after applyConfig has written the new values, so the listener
                        // receives this refreshed object, the same one config now refers to.
                        config = createDefaultConfig();

                        if (listener != null) {
                            listener.onConfigReady(getConfig());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Reached whether the code matched, did not match or threw, so a later expired
                // check can start a new fetch.
                isRequesting = false;
            }
        });
    }

    /**
     * 应用并缓存配置
     *
     * @param data 从服务器获取的配置数据
     */
    private void applyConfig(JSONObject data) {
        String TAG = StringUnscrambler._se_v1("").intern();
        
        String CONFIG_EXPIRE_TIME = StringUnscrambler._se_v1("").intern();
        String CONFIG_ACCOUNT_NUMBER = StringUnscrambler._se_v1("").intern();
        
        String TAG_OPERATOR_MOBILE = StringUnscrambler._se_v1("").intern();
        String TAG_OPERATOR_UNICOM = StringUnscrambler._se_v1("").intern();
        String TAG_OPERATOR_TELECOM = StringUnscrambler._se_v1("").intern();
        
        String CONFIG_MOBILE_VERIFY = StringUnscrambler._se_v1("").intern();
        String CONFIG_PERIOD_TIME = StringUnscrambler._se_v1("").intern();
        
        String CONFIG_SWITCH = StringUnscrambler._se_v1("").intern();
        // All edits go to one editor and are written only by commit2 at the end, so an exception
        // anywhere before it skips the commit for the whole batch.
        PrefsStore.PrefsEditor editor = PrefsStore.editFrom(StringUnscrambler._se_v1("").intern());
        try {
            if (data.has(CONFIG_EXPIRE_TIME)) {
                // The server gives a lifetime in hours, stored as an absolute time in
                // milliseconds: for "12" at now = 1000 ms the stored value is 1000 + 12 × 3600000
                // = 43201000. The long constant keeps the product from overflowing int. A
                // non-numeric value throws into the outer catch, so nothing is committed.
                int expireHours = Integer.parseInt(data.getString(CONFIG_EXPIRE_TIME));
                editor.putLong(CONFIG_EXPIRE_TIME, System.currentTimeMillis() + expireHours * 3600000L);
            }

            // Without the account section only the expiry is written; no account keys are put or
            // removed.
            if (data.has(CONFIG_ACCOUNT_NUMBER)) {
                JSONObject accountInfo = data.getJSONObject(CONFIG_ACCOUNT_NUMBER);
                if (accountInfo.has(CONFIG_PERIOD_TIME)) {
                    String periodTime = accountInfo.getString(CONFIG_PERIOD_TIME);
                    // Each of the three tags found in the period string is extracted and stored
                    // under its own key; an empty extraction leaves the earlier stored value in
                    // place.
                    if (periodTime.contains(TAG_OPERATOR_UNICOM)) {
                        String unicomInfo = extractValue(periodTime, TAG_OPERATOR_UNICOM);
                        if (!TextUtils.isEmpty(unicomInfo)) {
                            editor.putString3(StringUnscrambler._se_v1("").intern(), unicomInfo);
                        }
                    }
                    if (periodTime.contains(TAG_OPERATOR_TELECOM)) {
                        String telecomInfo = extractValue(periodTime, TAG_OPERATOR_TELECOM);
                        if (!TextUtils.isEmpty(telecomInfo)) {
                            editor.putString3(StringUnscrambler._se_v1("").intern(), telecomInfo);
                        }
                    }
                    if (periodTime.contains(TAG_OPERATOR_MOBILE)) {
                        String mobileInfo = extractValue(periodTime, TAG_OPERATOR_MOBILE);
                        if (!TextUtils.isEmpty(mobileInfo)) {
                            editor.putString3(StringUnscrambler._se_v1("").intern(), mobileInfo);
                        }
                    }
                } else {
                    // A missing period field removes the three per-tag keys so earlier values do
                    // not remain.
                    editor.remove3(StringUnscrambler._se_v1("").intern());
                    editor.remove3(StringUnscrambler._se_v1("").intern());
                    editor.remove3(StringUnscrambler._se_v1("").intern());
                }

                // Six fields are each stored, skipped or removed by saveField, with CONFIG_SWITCH
                // as the optString default.
                saveField(accountInfo, StringUnscrambler._se_v1("").intern(), CONFIG_SWITCH, editor);
                saveField(accountInfo, StringUnscrambler._se_v1("").intern(), CONFIG_SWITCH, editor);
                saveField(accountInfo, StringUnscrambler._se_v1("").intern(), CONFIG_SWITCH, editor);
                saveField(accountInfo, StringUnscrambler._se_v1("").intern(), CONFIG_SWITCH, editor);
                saveField(accountInfo, StringUnscrambler._se_v1("").intern(), CONFIG_SWITCH, editor);
                saveField(accountInfo, StringUnscrambler._se_v1("").intern(), CONFIG_SWITCH, editor);
                if (accountInfo.has(CONFIG_MOBILE_VERIFY)) {
                    // The value is stripped of one marker and split on a separator; it is stored
                    // only when exactly two non-empty parts remain, read as a minimum and a
                    // maximum.
                    String mobileSection = accountInfo.getString(CONFIG_MOBILE_VERIFY).replace(StringUnscrambler._se_v1("").intern(), "");
                    String[] ranges = mobileSection.split(StringUnscrambler._se_v1("").intern());
                    if (ranges.length == 2 && !TextUtils.isEmpty(ranges[0]) && !TextUtils.isEmpty(ranges[1])) {
                        try {
                            int minValue = Integer.parseInt(ranges[0]);
                            int maxValue = Integer.parseInt(ranges[1]);
                            editor.putInt(StringUnscrambler._se_v1("").intern(), minValue);
                            editor.putInt(StringUnscrambler._se_v1("").intern(), maxValue);
                        } catch (Exception e) {
                            Logger2.logError(TAG, StringUnscrambler._se_v1("").intern());
                        }
                    }
                } else {
                    // An absent field removes both bound keys.
                    editor.remove3(StringUnscrambler._se_v1("").intern());
                    editor.remove3(StringUnscrambler._se_v1("").intern());
                }
            }

            editor.commit2();
        } catch (Exception e) {
            Logger2.logError(TAG, StringUnscrambler._se_v1("").intern());
            e.printStackTrace();
        }
    }
    
    /**
     * 从格式化字符串中提取指定标记的值
     *
     * @param source 源字符串
     * @param tag 要提取的标记类型
     * @return 提取的值，未找到则返回空字符串
     */
    private String extractValue(String source, String tag) {
        // Splits the source into items, takes the first item containing tag, then returns the text
        // after the last separator in that item.
        String[] items = source.split(StringUnscrambler._se_v1("").intern());
        String targetItem = "";
        
        for (String item : items) {
            if (item.contains(tag)) {
                targetItem = item;
                break;
            }
        }
        
        if (!TextUtils.isEmpty(targetItem)) {
            int separatorIndex = targetItem.lastIndexOf(StringUnscrambler._se_v1("").intern());
            // If the item has no separator, lastIndexOf gives -1 and substring(0) returns the
            // whole item; if no item matched, the empty targetItem is returned.
            return targetItem.substring(separatorIndex + 1);
        }
        
        return targetItem;
    }
    
    /**
     * 保存指定字段到SharedPreferences
     *
     * @param json JSON数据
     * @param key 字段键名
     * @param defaultValue 默认值
     * @param editor SharedPreferences编辑器
     */
    private void saveField(JSONObject json, String key, String defaultValue, PrefsStore.PrefsEditor editor) {
        // A present key is stored only when its value passes the check below; a failing value is
        // neither put nor removed, so the previously stored value survives, while an absent key is
        // removed.
        if (json.has(key)) {
            String value = json.optString(key, defaultValue);
            // 一般字段只接受两个固定取值，特定字段接受包含指定标记的取值
            if (!StringUnscrambler._se_v1("").intern().equals(key)) {
                if (StringUnscrambler._se_v1("").intern().equals(value) || StringUnscrambler._se_v1("").intern().equals(value)) {
                    editor.putString3(key, json.optString(key, defaultValue));
                }
            } else if (!TextUtils.isEmpty(value)
                    && (value.contains(StringUnscrambler._se_v1("").intern())
                    || value.contains(StringUnscrambler._se_v1("").intern())
                    || value.contains(StringUnscrambler._se_v1("").intern()))) {
                editor.putString3(key, json.optString(key, defaultValue));
            }
        } else {
            editor.remove3(key);
        }
    }

    /**
     * 创建配置
     *
     * @return 基于缓存中保存的值创建的配置，未保存的项取默认配置的值
     */
    private RequestConfig createDefaultConfig() {
        // Each field comes from a ConfigUtils getter handed the matching default value, and each
        // call builds a new object separate from defaultConfig.
        RequestConfig.Builder builder = new RequestConfig.Builder();
        
        return builder
                .keyword(ConfigUtils.getStringFallback(defaultConfig.getKeyword()))
                .contentType(ConfigUtils.getString(defaultConfig.getContentType()))
                .endpoint(ConfigUtils.getStringFallback(defaultConfig.getEndpoint()))
                .userAgent(ConfigUtils.getStringOrEmpty(defaultConfig.getUserAgent()))
                .followRedirects(ConfigUtils.matchesPrimarySwitch(defaultConfig.isFollowRedirects()))
                .secure(ConfigUtils.matchesSecondarySwitch(defaultConfig.isSecure()))
                .cacheEnabled(ConfigUtils.containsSecondaryFlag(defaultConfig.isCacheEnabled()))
                .retryOnFailure(ConfigUtils.containsPrimaryFlag(defaultConfig.isRetryOnFailure()))
                .verbose(ConfigUtils.matchesAnySwitch(defaultConfig.isVerbose()))
                .compressed(ConfigUtils.matchesFlagDefault(defaultConfig.isCompressed()))
                .timeoutSeconds(ConfigUtils.getInt(defaultConfig.getTimeoutSeconds()))
                .maxRetries(ConfigUtils.getIntFallback(defaultConfig.getMaxRetries()))
                .build();
    }
}
