package com.huawei.hms.framework.network.grs.loader;

import android.content.Context;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringUnscrambler;

import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.framework.network.grs.GrsBaseInfo;
import com.huawei.hms.framework.network.grs.query.CountryProvider;
import com.huawei.hms.framework.network.grs.cache.GrsRequestParams;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The Country Resolver class infers the final country based on the passed country resolve mode.
 */
public class CountryResolver {
    private static final String tag = "";

    public static final Set<String> knownKeys = Collections.unmodifiableSet(new HashSet<String>(
        16) { // 16 is the default capacity of HashSet.
        {
            add(StringUnscrambler._se_v1("").intern());
            add(StringUnscrambler._se_v1("").intern());
            add(StringUnscrambler._se_v1("").intern());
            add(StringUnscrambler._se_v1("").intern());
        }
    });

    private static String pickCountry(Context context, GrsRequestParams requestParams, String countryResolveMode,
        GrsBaseInfo grsBaseInfo, boolean isNeedCache) {

        String ser = grsBaseInfo.getSerCountry();
        String reg = grsBaseInfo.getRegCountry();
        String iss = grsBaseInfo.getIssueCountry();
        String[] modes = countryResolveMode.split(StringUnscrambler._se_v1("").intern());
        for (String mode : modes) {
            if (!knownKeys.contains(mode.trim())) {
                continue;
            }
            boolean isSerMode = StringUnscrambler._se_v1("").intern().equals(mode.trim());
            // value that does not count as a resolved country
            String invalidCountry = StringUnscrambler._se_v1("").intern();
            if (isSerMode) {
                if (!TextUtils.isEmpty(ser) && !invalidCountry.equals(ser)) {
                    Logger.i(tag, new StringBuilder(StringUnscrambler._se_v1("").intern()).append(ser).toString());
                    return ser;
                }
            }
            if (StringUnscrambler._se_v1("").intern().equals(mode.trim())) {
                if (!TextUtils.isEmpty(reg) && !invalidCountry.equals(reg)) {
                    Logger.i(tag, new StringBuilder(StringUnscrambler._se_v1("").intern()).append(reg).toString());
                    return reg;
                }
            }
            if (StringUnscrambler._se_v1("").intern().equals(mode.trim())) {
                if (!TextUtils.isEmpty(iss) && !invalidCountry.equals(iss)) {
                    Logger.i(tag, new StringBuilder(StringUnscrambler._se_v1("").intern()).append(iss).toString());
                    return iss;
                }
            }
            if (StringUnscrambler._se_v1("").intern().equals(mode.trim())) {
                String country = new CountryProvider(context, requestParams, grsBaseInfo).getCountryCode(isNeedCache);
                Logger.i(tag, new StringBuilder(StringUnscrambler._se_v1("").intern()).append(country).toString());
                return country;
            }
        }

        return "";
    }

    /**
     * Resolve the country for the given country resolution mode.
     *
     * @param context Android Context used for accessing AssetManager.
     * @param requestParams GRS request parameters
     * @param countryResolveMode local country resolution mode
     * @param grsBaseInfo GRS base information
     * @param isNeedCache passed on to the country provider
     * @return the resolved country, or null when the mode is empty
     */
    public static String getCountry(Context context, GrsRequestParams requestParams, String countryResolveMode,
        GrsBaseInfo grsBaseInfo, boolean isNeedCache) {

        if (TextUtils.isEmpty(countryResolveMode)) {
            Logger.w(tag, StringUnscrambler._se_v1("").intern());
            return null;
        }
        if (!StringUnscrambler._se_v1("").intern().equals(countryResolveMode) && !StringUnscrambler._se_v1("")
            .intern().equals(countryResolveMode)) {
            return pickCountry(context, requestParams, countryResolveMode, grsBaseInfo, isNeedCache);
        } else { // these modes return a fixed value without resolving a country
            Logger.v(tag, StringUnscrambler._se_v1("").intern());
            return StringUnscrambler._se_v1("").intern();
        }
    }
}
