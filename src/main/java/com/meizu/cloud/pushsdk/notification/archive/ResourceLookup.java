/*
 * Resolves resource ids by name and type for the calling app through one lazily created shared
 * instance, logging each lookup.
 */
package com.meizu.cloud.pushsdk.notification.archive;

import android.content.Context;
import android.content.res.AssetManager;

import apkmanager.stringen.v1.StringUnscrambler;

import com.meizu.cloud.log.Logger2;

public class ResourceLookup {
    private static ResourceLookup instance;
    private AssetManager assets;

    /**
     * Created on the first call and reused afterwards, so the assets kept are those of the first
     * caller's context.
     */
    public static ResourceLookup getInstance(Context context) {
        if (instance == null) {
            instance = new ResourceLookup(context);
        }
        return instance;
    }

    private ResourceLookup(Context context) {
        initAssets(context);
    }

    private void initAssets(Context context) {
        this.assets = context.getAssets();
    }

    public int getResourceId(Context context, String name, String type) {
        // The log text joins the type and name of each lookup.
        String message = new StringBuilder(StringUnscrambler.unscramble("").intern()).append(type).append(StringUnscrambler.unscramble("").intern()).append(name).toString();
        Logger2.log(StringUnscrambler.unscramble("").intern(), message);
        // getIdentifier returns 0 when nothing matches; the package comes from the passed context.
        return context.getResources().getIdentifier(name, type, context.getApplicationInfo().packageName);
    }
}
