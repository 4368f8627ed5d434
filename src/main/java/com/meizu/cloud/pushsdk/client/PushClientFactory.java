/*
 * Lazily builds one process-wide PushService, shared through the static pushService field by both
 * public entry points. createSettings builds an AppConfig from a region tag and an optional agent
 * manager and push config. createService wraps that config in a PushServiceImpl. Only getInstance
 * also registers a broadcast receiver, which restarts the service when
 * DetailClickListener.sharedFlag reports true. Whichever entry point runs first fixes the
 * configuration: later calls return the existing service and do not rebuild it.
 */
package com.meizu.cloud.pushsdk.client;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import apkmanager.stringen.v1.StringUnscrambler;

import com.meizu.cloud.log.Logger2;
import com.meizu.cloud.pushsdk.client.config.AgentManager;
import com.meizu.cloud.pushsdk.client.config.AppConfig;
import com.meizu.cloud.pushsdk.client.config.SendPolicy;
import com.meizu.cloud.pushsdk.client.config.impl.AppConfigImpl;
import com.meizu.cloud.pushsdk.client.service.CacheConfig;
import com.meizu.cloud.pushsdk.client.service.PushService;
import com.meizu.cloud.pushsdk.client.service.impl.PushServiceImpl;
import com.meizu.cloud.pushsdk.client.util.ActivityResultRouter;
import com.meizu.cloud.pushsdk.client.util.DetailClickListener;
import com.meizu.cloud.pushsdk.client.util.FormatLogger;
import com.meizu.cloud.pushsdk.networking.http.PushConfig;
import com.meizu.cloud.pushsdk.util.MzSystemUtils;

public class PushClientFactory {

    /**
     * Shared instance; it is written only inside the class lock and read by both factory methods.
     */
    private static PushService pushService;
    /**
     * Set once by registerConnectivityReceiver; while it is non-null, a second registration is
     * refused.
     */
    private static BroadcastReceiver connectivityReceiver;

    /**
     * Returns the shared push service, creating it and registering the
     * broadcast receiver on the first call.
     */
    public static PushService getInstance(final Context context, PushConfig pushConfig, AgentManager agentManager) {
        // Double-checked creation. The unlocked test skips locking once the service exists, and
        // the second test inside the lock stops two threads that both saw null from each building
        // a service.
        if (pushService == null) {
            synchronized (PushClientFactory.class) {
                if (pushService == null) {
                    pushService = createService(createSettings(context, pushConfig, agentManager), null, context);
                    // Runs only on the thread that just created the service, so this path
                    // registers the receiver at most once.
                    registerConnectivityReceiver(context, pushService);
                }
            }
        }
        return pushService;
    }

    /**
     * Returns the shared push service, creating it on the first call,
     * and applies a cache config built from the context when requested.
     */
    public static PushService getInstanceWithSync(final Context context, boolean useLogCache) {
        if (pushService == null) {
            synchronized (PushClientFactory.class) {
                if (pushService == null) {
                    // Passes a null agent manager and push config, so a service first created here
                    // has neither, and no receiver is registered.
                    pushService = createService(createSettings(context, null, null), null, context);
                }
            }
        }
        Logger2.debug(StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern() + useLogCache);
        // The cache config is rebuilt and applied on every call with useLogCache true, including
        // calls that reuse an existing service.
        if(useLogCache) {
            CacheConfig cacheConfig = buildConfig(context);
            pushService.applyCacheConfig(cacheConfig);
        }
        return pushService;
    }



    /**
     * Both callers pass cacheConfig as null; cache settings reach the service later through
     * applyCacheConfig instead.
     */
    private static PushService createService(final AppConfig settings, CacheConfig cacheConfig, Context context) {
        // The package code path serves as the cache suffix, tying the cache location to the
        // installed package.
        String cacheSuffix = context.getPackageCodePath();
        String cacheFolderName = StringUnscrambler.unscramble("").intern();
        PushService.Builder builder = new PushService.Builder(settings, cacheFolderName, cacheSuffix, context, PushServiceImpl.class)
                .withRouter(ActivityResultRouter.DEFAULT)
                .withFlag(Boolean.FALSE)
                .withCacheConfig(cacheConfig)
                .withCount(4);
        return new PushServiceImpl(builder);
    }

    private static CacheConfig buildConfig(Context context) {
        return new CacheConfig.Builder().withContext(context).build();
    }

    /**
     * Picks one of two tags depending on MzSystemUtils.isOverseas and logs the choice; the tag
     * becomes the first argument of the AppConfig builder.
     */
    private static String getRegionTag() {
        String regionTag;
        if (MzSystemUtils.isOverseas()) {
            regionTag = StringUnscrambler.unscramble("").intern();
        } else {
            regionTag = StringUnscrambler.unscramble("").intern();
        }
        Logger2.info(StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern().concat(regionTag));
        return regionTag;
    }

    /**
     * The early return keeps a single receiver per process even if this is called again; the
     * receiver captures the service it was registered with.
     */
    private static void registerConnectivityReceiver(final Context context, final PushService service) {
        if (connectivityReceiver != null) {
            return;
        }
        connectivityReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The restart happens only when the shared flag reads true for the receiving
                // context; otherwise the broadcast is ignored.
                if (DetailClickListener.sharedFlag(context)) {
                    Object[] objects = new Object[]{StringUnscrambler.unscramble("").intern()};
                    FormatLogger.log(StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern(), objects);
                    service.restart();
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter(
                StringUnscrambler.unscramble("").intern());
        context.registerReceiver(connectivityReceiver, intentFilter);
    }

    /**
     * Builds the config with the STANDARD send policy and its code; agentManager and pushConfig
     * are null when called from getInstanceWithSync.
     */
    private static AppConfig createSettings(final Context context, PushConfig pushConfig, AgentManager agentManager) {
        AppConfig.Builder builder = new AppConfig.Builder(getRegionTag(),context,
                AppConfigImpl.class)
                .withAgentManager(agentManager).withPushConfig(pushConfig)
                .withCount(1).withSendPolicy(SendPolicy.STANDARD)
                .withCode(SendPolicy.STANDARD.getCode())
                .withSize(2);
        return new AppConfigImpl(builder);
    }

}
