/*
 * Holds the request configuration the SDK reads, choosing at construction between the manager's
 * current config and the built-in default according to a saved type marker. It wraps the
 * ConfigManager singleton and registers itself as that manager's listener, so a freshly fetched
 * config replaces the held one. Callers receive copies rather than the held object. getInstance
 * must run first, since the manager is obtained during construction.
 */
package com.cmic.gen.sdk.config;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringUnscrambler;

import com.cmic.gen.sdk.SdkCache;
import com.cmic.gen.sdk.cache.Logger2;
import com.cmic.gen.sdk.cache.PrefsStore;

/**
 * 配置持有者类
 * 单例模式，管理SDK的配置信息
 * 负责配置的获取、缓存和更新
 *
 */
public class ConfigHolder implements ConfigManager.ConfigListener {

    /**
     * 配置持有者单例实例
     */
    @SuppressLint("StaticFieldLeak")
    private static ConfigHolder instance;

    /**
     * 当前使用的配置
     */
    private RequestConfig config;

    /**
     * 备用配置（默认配置）
     */
    private RequestConfig fallbackConfig;

    /**
     * 配置管理器
     */
    private ConfigManager manager;

    /**
     * 应用上下文
     */
    private Context context;

    /**
     * 获取配置持有者单例实例
     *
     * @param ctx 应用上下文
     * @return 配置持有者实例
     */
    public static ConfigHolder getInstance(Context ctx) {
        // Double-checked creation: only the context passed on the first call is kept, and later
        // arguments are ignored.
        if (instance == null) {
            synchronized (ConfigHolder.class) {
                if (instance == null) {
                    instance = new ConfigHolder(ctx);
                }
            }
        }
        return instance;
    }

    /**
     * 构造函数
     *
     * @param ctx 应用上下文
     */
    private ConfigHolder(Context ctx) {
        this.context = ctx;
        initialize();
    }

    /**
     * 初始化配置
     * 根据保存的配置类型加载相应的配置
     */
    private void initialize() {
        String KEY_CONFIG_TYPE = StringUnscrambler._se_v1("").intern();
        String CONFIG_TYPE_REMOTE = StringUnscrambler._se_v1("").intern();
        
        final String CONFIG_TYPE = PrefsStore.getString3(KEY_CONFIG_TYPE, "");

        // Only a stored type equal to the remote marker selects the manager's current config; an
        // empty or any other value falls back to the default.
        if (!TextUtils.isEmpty(CONFIG_TYPE) && CONFIG_TYPE_REMOTE.equals(CONFIG_TYPE)) {
            manager = ConfigManager.getInstance(false);
            config = manager.getConfig();
        } else {
            // The flag only matters if the manager singleton has not been created yet.
            manager = ConfigManager.getInstance(true);
            config = manager.getDefaultConfig();
            // A non-empty type that is not the remote marker wipes the stored config.
            if (!TextUtils.isEmpty(CONFIG_TYPE)) {
                clearConfig();
            }
        }
        // Registering after config is set means a later onConfigReady overwrites this initial
        // choice.
        manager.loadConfig(this);
        fallbackConfig = manager.getDefaultConfig();
    }

    /**
     * 清除配置
     */
    private void clearConfig() {
        Logger2.logDebug(StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern());

        manager.clearConfig();
    }

    /**
     * 获取配置的副本
     *
     * @return 配置的副本，复制失败时返回默认配置
     */
    public RequestConfig getConfig() {
        try {
            // Callers get the result of copy(); if copying throws CloneNotSupportedException, the
            // manager's default object itself is returned, not a copy.
            return config.copy();
        } catch (CloneNotSupportedException e) {
            return fallbackConfig;
        }
    }

    /**
     * 配置准备好时的回调
     *
     * @param config 请求配置
     */
    @Override
    public void onConfigReady(RequestConfig config) {
        this.config = config;
    }

    /**
     * 请求远程配置
     *
     * @param cache SDK缓存对象
     */
    public void requestConfig(SdkCache cache) {
        manager.requestConfig(cache);
    }
}
