/*
 * Turns integer error codes into the title and message strings shown to the user. Codes 1, 2, 3, 9
 * and 18 read this app's bundled resources. Codes 5, 7, 16, 17 and 20 fetch strings by name from
 * another installed package through lookupResourceString. formatString inserts the app label into
 * those fetched strings and falls back to a generic unknown-issue text when the fetch fails. All
 * fetched strings share one static cache, which is emptied whenever the device's primary locale
 * changes.
 */
package app.auth;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;

import androidx.collection.SimpleArrayMap;
import androidx.core.os.ConfigurationCompat;

import app.availability.Flags;
import features.FeatureChecks;
import app.packages.ContextProvider;

import apkmanager.stringen.v1.StringUnscrambler;

import com.google.android.gms.base.R;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class ErrorMessages {
    /**
     * Maps a resource name to its resolved string. It is read and written only while synchronized
     * on itself in lookupResourceString, and its entries are valid only for cachedLocale.
     */
    public static final SimpleArrayMap stringCache = new SimpleArrayMap();
    /**
     * Starts as null, so the first lookup always records the current locale.
     */
    public static Locale cachedLocale = null;

    /**
     * Gets the label from the package manager of the wrapped context. If that throws
     * NameNotFoundException or NullPointerException, it uses applicationInfo.name instead, and the
     * package name when that is empty.
     */
    public static String getAppName(Context context) {
        String packageName = context.getPackageName();
        try {
            // Only the label lookup goes through the wrapped context; the package name comes from
            // the context passed in.
            Context context2 = (Context)ContextProvider.wrap(context).target;
            return context2.getPackageManager().getApplicationLabel(context2.getPackageManager().getApplicationInfo(packageName, 0)).toString();
        } catch (PackageManager.NameNotFoundException | NullPointerException unused) {
            String str = context.getApplicationInfo().name;
            return TextUtils.isEmpty(str) ? packageName : str;
        }
    }

    /**
     * The nested ifs act like a switch. For example, code 4 fails the checks for 1, 2, 3, 5, 7, 9
     * and 20, so it reaches the default case and returns the unknown-issue text. Code 2 on a wear
     * device returns a text with no app name.
     */
    public static String getErrorMessage(Context context, int errorCode) {
        Resources resources = context.getResources();
        // The label is computed before the code is checked, so every call queries the package
        // manager, even when the chosen string does not use the label.
        String appName = getAppName(context);
        if (errorCode != 1) {
            if (errorCode != 2) {
                if (errorCode != 3) {
                    if (errorCode != 5) {
                        if (errorCode != 7) {
                            if (errorCode == 9) {
                                return resources.getString(R.string.common_google_play_services_unsupported_text, appName);
                            }
                            if (errorCode != 20) {
                                switch (errorCode) {
                                    case 16:
                                        return formatString(context, StringUnscrambler.unscramble("").intern(), appName);
                                    case 17:
                                        return formatString(context, StringUnscrambler.unscramble("").intern(), appName);
                                    case 18:
                                        return resources.getString(R.string.common_google_play_services_updating_text, appName);
                                    default:
                                        return resources.getString(com.google.android.gms.common.R.string.common_google_play_services_unknown_issue, appName);
                                }
                            }
                            return formatString(context, StringUnscrambler.unscramble("").intern(), appName);
                        }
                        return formatString(context, StringUnscrambler.unscramble("").intern(), appName);
                    }
                    return formatString(context, StringUnscrambler.unscramble("").intern(), appName);
                }
                return resources.getString(R.string.common_google_play_services_enable_text, appName);
            }
            return FeatureChecks.isWearDevice(context) ? resources.getString(R.string.common_google_play_services_wear_update_text) : resources.getString(R.string.common_google_play_services_update_text, appName);
        }
        return resources.getString(R.string.common_google_play_services_install_text, appName);
    }

    /**
     * Codes 1 to 3 return bundled titles, and 4, 6 and 18 return null without logging. Every other
     * code logs an error first. Codes 5, 7, 17 and 20 then return the fetched string, which can
     * itself be null, and the rest return null.
     */
    public static String getErrorTitle(Context context, int errorCode) {
        Resources resources = context.getResources();
        String TAG = StringUnscrambler.unscramble("").intern();
        switch (errorCode) {
            case 1:
                return resources.getString(R.string.common_google_play_services_install_title);
            case 2:
                return resources.getString(R.string.common_google_play_services_update_title);
            case 3:
                return resources.getString(R.string.common_google_play_services_enable_title);
            case 4:
            case 6:
            case 18:
                return null;
            case 5:
                Log.e(TAG, StringUnscrambler.unscramble("").intern());
                return lookupResourceString(context, StringUnscrambler.unscramble("").intern());
            case 7:
                Log.e(TAG, StringUnscrambler.unscramble("").intern());
                return lookupResourceString(context, StringUnscrambler.unscramble("").intern());
            case 8:
                Log.e(TAG, StringUnscrambler.unscramble("").intern());
                return null;
            case 9:
                Log.e(TAG, StringUnscrambler.unscramble("").intern());
                return null;
            case 10:
                Log.e(TAG, StringUnscrambler.unscramble("").intern());
                return null;
            case 11:
                Log.e(TAG, StringUnscrambler.unscramble("").intern());
                return null;
            case 16:
                Log.e(TAG, StringUnscrambler.unscramble("").intern());
                return null;
            case 17:
                Log.e(TAG, StringUnscrambler.unscramble("").intern());
                return lookupResourceString(context, StringUnscrambler.unscramble("").intern());
            case 20:
                Log.e(TAG, StringUnscrambler.unscramble("").intern());
                return lookupResourceString(context, StringUnscrambler.unscramble("").intern());
            default:
                // The capacity of 33 only sizes the buffer; longer text still grows it.
                StringBuilder sb = new StringBuilder(33);
                sb.append(StringUnscrambler.unscramble("").intern());
                sb.append(errorCode);
                Log.e(TAG, sb.toString());
                return null;
        }
    }

    /**
     * Callers pass the app label in packageName. String.format ignores unused arguments, so a
     * fetched template without a placeholder still formats.
     */
    public static String formatString(Context context, String resId, String packageName) {
        Resources resources = context.getResources();
        String lookupResourceString = lookupResourceString(context, resId);
        if (lookupResourceString == null) {
            // A missing fetched string is replaced by the generic text, so the method never
            // returns null for that reason.
            lookupResourceString = resources.getString(com.google.android.gms.common.R.string.common_google_play_services_unknown_issue);
        }
        // Formatting uses the configuration's legacy locale field, while the cache is keyed on the
        // first entry of the locale list; the two can differ.
        return String.format(resources.getConfiguration().locale, lookupResourceString, packageName);
    }

    // Looks up a string by name in another package's resources; results are cached per locale.
    public static String lookupResourceString(Context context, String resId) {
        Locale locale;
        SimpleArrayMap simpleArrayMap = stringCache;
        synchronized (simpleArrayMap) {
            // Reading the locale inside the lock ensures that the cache check and any clearing
            // both use the same locale.
            locale = ConfigurationCompat.getLocales(context.getResources().getConfiguration()).get(0);
            // A locale change drops every entry, so strings cached in the old language are not
            // reused.
            if (!locale.equals(cachedLocale)) {
                simpleArrayMap.clear();
                cachedLocale = locale;
            }
            // On a cache hit the method returns at once, without asking the package manager.
            String str = (String)simpleArrayMap.get(resId);
            if (str != null) {
                return str;
            }
            Resources resources = null;
            try {
                // If the package is not installed, the exception is swallowed and resources stays
                // null.
                resources = context.getPackageManager().getResourcesForApplication(StringUnscrambler.unscramble("").intern());
            } catch (PackageManager.NameNotFoundException unused) {
            }
            if (resources == null) {
                // Failures are not cached, so each call tries the lookup again.
                return null;
            }
            int identifier = resources.getIdentifier(resId, StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern());
            // getIdentifier returns 0 when no resource has that name.
            if (identifier == 0) {
                String TAG = StringUnscrambler.unscramble("").intern();
                String prefix = StringUnscrambler.unscramble("").intern();
                // Both branches produce the same text; the empty-name branch just copies the
                // prefix.
                String concat = resId.length() != 0 ? prefix.concat(resId) : new String(prefix);
                Log.w(TAG, concat);
                return null;
            }
            String string = resources.getString(identifier);
            // An empty value counts as missing and is not stored.
            if (TextUtils.isEmpty(string)) {
                String TAG2 = StringUnscrambler.unscramble("").intern();
                String prefix2 = StringUnscrambler.unscramble("").intern();
                String concat2 = resId.length() != 0 ? prefix2.concat(resId) : new String(prefix2);
                Log.w(TAG2, concat2);
                return null;
            }
            // The cache holds only strings that were found and are non-empty.
            stringCache.put(resId, string);
            return string;
        }
    }
}
