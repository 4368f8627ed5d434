/*
 * Reads a country code from the GRS parameters kept in the request's store and, when that value is
 * empty or its stored expiry time has passed, starts a refresh. Before refreshing, it merges a new
 * report entry for the service into the JSON array held in the report store. In sync mode it waits
 * for the request controller and reads the country from the response. In async mode it starts a
 * background request and returns the cached value at once.
 */
package com.huawei.hms.framework.network.grs.query;

import android.content.Context;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringUnscrambler;

import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.framework.common.StringUtils;
import com.huawei.hms.framework.network.grs.GrsBaseInfo;
import com.huawei.hms.framework.network.grs.GrsUtils;
import com.huawei.hms.framework.network.grs.cache.GrsRequestParams;
import com.huawei.hms.framework.network.grs.cache.KeyValueStore;
import com.huawei.hms.framework.network.grs.helper.ExpiryChecker;
import com.huawei.hms.framework.network.grs.report.ReportCollector;

import java.util.Map;

import org.json.JSONException;

/**
 * Keeps no state beyond the three references set by the constructor, so each call reads the stores
 * afresh.
 */
public class CountryProvider {
    private final GrsBaseInfo baseInfo;

    private final Context context;

    private final GrsRequestParams requestParams;

    public CountryProvider(Context context, GrsRequestParams requestParams, GrsBaseInfo baseInfo) {
        this.context = context;
        this.baseInfo = baseInfo;
        this.requestParams = requestParams;
    }

    /**
     * Returns the cached country, a freshly fetched one, or null; a failed sync fetch falls back
     * to the old value.
     */
    public String getCountryCode(final boolean isSync) {
        // 1、从存储中读取country
        String spGrsParamsStr = requestParams.getGrsStore().getString(StringUnscrambler.unscramble("").intern(), "");
        final String serviceName = StringUnscrambler.unscramble("").intern();

        // A missing service entry or key makes the lookup below yield null, which forces a
        // refresh.
        Map<String, String> spGrsParamsMap = GrsUtils.parseServiceParams(spGrsParamsStr, serviceName);
        final String key = StringUnscrambler.unscramble("").intern();
        String country = spGrsParamsMap.get(key);
        final String tag = StringUnscrambler.unscramble("").intern();
        Logger.i(tag, StringUnscrambler.unscramble("").intern()
            + country);

        // 2、读取过期时间
        String spExpireTime = requestParams.getGrsStore().getString(
            StringUnscrambler.unscramble("").intern(),
            StringUnscrambler.unscramble("").intern());
        // Stays 0 when the stored time is empty, fails the pattern, or fails to parse despite
        // passing it.
        long expireTime = 0L;
        if (!TextUtils.isEmpty(spExpireTime) && spExpireTime.matches(StringUnscrambler.unscramble("").intern())) {
            try {
                expireTime = Long.parseLong(spExpireTime);
            } catch (NumberFormatException e) {
                Logger.w(tag, StringUnscrambler.unscramble("").intern(), e);
            }
        }
        // TextUtils.isEmpty treats both null and "" as missing.
        if (TextUtils.isEmpty(country) || ExpiryChecker.isExpired(expireTime)) {
            ReportCollector reportCollector = new ReportCollector(baseInfo, context);
            reportCollector.addService(serviceName);
            KeyValueStore keyValueStore = requestParams.getReportStore();
            // Without a report store no report is written, but the request below still runs and
            // receives the null store.
            if (keyValueStore != null) {
                final String spRegReportStr = StringUnscrambler.unscramble("").intern();
                String oldReportInfo = keyValueStore.getString(spRegReportStr, "");
                String info = null;
                try {
                    // On a JSONException info stays null, so the existing report is left untouched
                    // rather than overwritten.
                    info = JsonArrayMerger.mergeJsonArrays(oldReportInfo, reportCollector.toJson());
                } catch (JSONException e) {
                    Logger.w(tag, StringUnscrambler.unscramble("").intern(),
                        StringUtils.anonymizeMessage(e.getMessage()));
                }
                if (!TextUtils.isEmpty(info)) {
                    keyValueStore.putString(spRegReportStr, info);
                }
            }
            // 同步方法请求GRS
            if (isSync) {
                // Blocks until the controller returns; a null response leaves country at its
                // stored, possibly expired value.
                GrsResponse grsResponse = requestParams.getRequestController().fetchResult(reportCollector, serviceName, keyValueStore);
                if (grsResponse != null) {
                    Map<String, String> spGrsParamsCurMap = GrsUtils.parseServiceParams(grsResponse.getGrsParams(), serviceName);
                    country = spGrsParamsCurMap.get(key);
                }
                Logger.i(tag, StringUnscrambler.unscramble("").intern() + country);
                return country;
                // 异步方法请求GRS
            } else {
                Logger.i(tag, StringUnscrambler.unscramble("").intern());
                // The caller gets the current value, which may be null or expired, while the
                // refresh runs in the background.
                requestParams.getRequestController().requestAsync(reportCollector, null, serviceName, keyValueStore);
                return country;

            }

        }
        // A non-empty, unexpired stored value is returned without any request or report.
        return country;
    }

}
