/*
 * Maps notification elements (icons, layout, and view ids for title, text, time, button,
 * background, progress, image, action and content) to Android resource ids of the host app. Every
 * method asks the shared ResourceLookup instance to resolve a name and type pair, so all results
 * come from Resources.getIdentifier in the app's own package. Only the system icon method picks
 * its name at run time, first by the version from MzSystemUtils and then by screen density.
 */
package com.meizu.cloud.pushsdk.notification.archive;

import android.content.Context;

import apkmanager.stringen.v1.StringUnscrambler;

import com.meizu.cloud.pushsdk.util.MzSystemUtils;

public class NotificationResourceIds {
    public static int getNotificationIcon(Context context) {
        // The name and type go straight to getResourceId; a result of 0 means no matching
        // resource, and callers get that 0 unchanged.
        return ResourceLookup.getInstance(context).getResourceId(context, StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern());
    }

    public static int getNotificationSmallIcon(Context context) {
        return ResourceLookup.getInstance(context).getResourceId(context, StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern());
    }

    public static int getFlymeNotificationIcon(Context context) {
        String resourceName;
        ResourceLookup lookup = ResourceLookup.getInstance(context);
        // A version of 0 or less, or above 8, skips the version branches and falls through to the
        // density choice below.
        int version = MzSystemUtils.getFlymeVersion();
        // One resource type serves every branch; only the name changes.
        String string = StringUnscrambler.unscramble("").intern();
        if (version > 0 && version <= 6) {
            resourceName = StringUnscrambler.unscramble("").intern();
        } else if (version == 7) {
            resourceName = StringUnscrambler.unscramble("").intern();
        } else if (version == 8) {
            resourceName = StringUnscrambler.unscramble("").intern();
        } else {
            // Pick the resource by screen density, cut to at most three characters
            String density = String.valueOf(context.getResources().getDisplayMetrics().density);
            // Example: a density of 2.625 gives "2.625", cut to "2.6"; 3.0 gives "3.0", which
            // already has three characters and stays as is.
            if (density.length() > 3) {
                density = density.substring(0, 3);
            }
            // Four density strings share one resource name; because of the cut above, densities
            // such as 2.625 and 2.6 compare equal here.
            if (StringUnscrambler.unscramble("").intern().equals(density) || StringUnscrambler.unscramble("").intern().equals(density) || StringUnscrambler.unscramble("").intern().equals(density) || StringUnscrambler.unscramble("").intern().equals(density)) {
                resourceName = StringUnscrambler.unscramble("").intern();
            } else if (StringUnscrambler.unscramble("").intern().equals(density)) {
                resourceName = StringUnscrambler.unscramble("").intern();
            } else {
                // Any density not matched above gets this default name.
                resourceName = StringUnscrambler.unscramble("").intern();
            }
        }
        return lookup.getResourceId(context, resourceName, string);
    }

    public static int getNotificationLayout(Context context) {
        // Each getter resolves its name and type pair afresh on every call; nothing is cached
        // here.
        return ResourceLookup.getInstance(context).getResourceId(context, StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern());
    }

    public static int getNotificationTitleId(Context context) {
        return ResourceLookup.getInstance(context).getResourceId(context, StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern());
    }

    public static int getNotificationTextId(Context context) {
        return ResourceLookup.getInstance(context).getResourceId(context, StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern());
    }

    public static int getNotificationTimeId(Context context) {
        return ResourceLookup.getInstance(context).getResourceId(context, StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern());
    }

    public static int getNotificationButtonId(Context context) {
        return ResourceLookup.getInstance(context).getResourceId(context, StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern());
    }

    public static int getNotificationBackgroundId(Context context) {
        return ResourceLookup.getInstance(context).getResourceId(context, StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern());
    }

    public static int getNotificationProgressId(Context context) {
        return ResourceLookup.getInstance(context).getResourceId(context, StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern());
    }

    public static int getNotificationImageId(Context context) {
        return ResourceLookup.getInstance(context).getResourceId(context, StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern());
    }

    public static int getNotificationActionId(Context context) {
        return ResourceLookup.getInstance(context).getResourceId(context, StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern());
    }

    public static int getNotificationContentId(Context context) {
        return ResourceLookup.getInstance(context).getResourceId(context, StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern());
    }
}
