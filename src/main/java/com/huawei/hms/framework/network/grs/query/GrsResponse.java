/*
 * Turns one HTTP exchange into lookup metadata. The status-code constructor stores the code,
 * headers and body, then parses the headers and then the body. The exception constructor only
 * records the failure and skips parsing. Header parsing runs for 200, 304 and 503 only: it
 * flattens the multi-valued headers and derives an absolute expiry and request URL (200/304) or a
 * last-update time (503). Body parsing maps the status and the JSON body onto a source type, and
 * keeps either the grsParams object or a result code. Callers read the outcome through getters,
 * while retry delay, cache time and entity tag are only set from outside.
 */
package com.huawei.hms.framework.network.grs.query;

import android.text.TextUtils;

import apkmanager.stringen.v1.StringUnscrambler;

import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.framework.common.StringUtils;

import java.nio.ByteBuffer;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * GRS return partial parse.
 */
public class GrsResponse {
    private static final String TAG = "";

    private long retryDelay;

    private long cacheTime;

    /**
     * Supplied by the caller and returned by getTimestamp; none of the parsing here reads it.
     */
    private long timestamp;

    private String grsParams;

    private String etag;

    /**
     * The default 2 is the same failure value parseBody uses for non-200 statuses and unparseable
     * bodies, so exception-built responses also report 2.
     */
    private int sourceType = 2;

    /**
     * Stays 9001 unless a failed 200 body carries its own result code.
     */
    private int resultCode = 9001;

    /**
     * Milliseconds, filled only for 503 responses; 0 otherwise or when the header is missing or
     * invalid.
     */
    private long lastUpdateTime;

    /**
     * Decimal epoch milliseconds once parseExpireAt runs; stays empty when headers are not parsed
     * or flatten to nothing.
     */
    private String expireAt = "";

    private String requestUrl = "";

    private int statusCode;

    private Map<String, List<String>> headers;

    private byte[] body;

    private Exception exception;

    /**
     * init GrsResponse
     */
    public GrsResponse(int statusCode, Map<String, List<String>> headers, byte[] body, long timestamp) {
        this.statusCode = statusCode;
        this.headers = headers;
        this.body = ByteBuffer.wrap(body).array();
        this.timestamp = timestamp;
        // Header and body parsing both branch on statusCode, so it must be assigned before this
        // call.
        process();
    }

    /**
     * init GrsResponse
     */
    public GrsResponse(Exception t, long timestamp) {
        // Status 0 makes isOk, isNotModified and isServiceUnavailable all false, and no parsing
        // runs, so sourceType stays 2 and resultCode 9001.
        this.statusCode = 0;
        this.exception = t;
        this.timestamp = timestamp;
    }

    /**
     * Copies the request-URL header into requestUrl only when it is present and non-empty;
     * otherwise requestUrl keeps its empty default.
     */
    private void parseServerUrl(Map<String, String> flatHeaders) {
        String requestUrlHeader = StringUnscrambler._se_v1("").intern();
        if (flatHeaders.containsKey(requestUrlHeader)) {
            String requestUrlValue = flatHeaders.get(requestUrlHeader);
            if (!TextUtils.isEmpty(requestUrlValue)) {
                Logger.i(TAG, StringUnscrambler._se_v1("").intern());
                setRequestUrl(requestUrlValue);
            } else {
                Logger.i(TAG, StringUnscrambler._se_v1("").intern());
            }
        } else {
            Logger.i(TAG, StringUnscrambler._se_v1("").intern());
        }
    }

    private void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    /**
     * Works out a lifetime in seconds, clamps it, and stores the current time plus that lifetime
     * as epoch milliseconds.
     */
    private void parseExpireAt(Map<String, String> flatHeaders) {
        long ttl = 0;
        String ttlHeader = StringUnscrambler._se_v1("").intern();
        // The lifetime header takes priority: if it is present but empty, lacks the marker or has
        // a non-numeric tail, ttl stays 0 and the date headers are not consulted at all.
        if (flatHeaders.containsKey(ttlHeader)) {
            String ttlValue = flatHeaders.get(ttlHeader);
            if (!TextUtils.isEmpty(ttlValue)) {
                String ttlMarker = StringUnscrambler._se_v1("").intern();
                if (ttlValue.contains(ttlMarker)) {
                    try {
                        // the number of seconds follows the 8-character marker
                        ttl = Long.parseLong(ttlValue.substring(ttlValue.indexOf(ttlMarker) + 8));
                        Logger.v(TAG, StringUnscrambler._se_v1("").intern(), new Object[]{Long.valueOf(ttl)});
                    } catch (NumberFormatException e) {
                        Logger.w(TAG, StringUnscrambler._se_v1("").intern(), e);
                    }
                }
            }
        } else {
            String dateHeader = StringUnscrambler._se_v1("").intern();
            if (flatHeaders.containsKey(dateHeader)) {
                Logger.v(TAG, StringUnscrambler._se_v1("").intern(), new Object[]{flatHeaders.get(dateHeader)});
                DateFormat formatter = new SimpleDateFormat(StringUnscrambler._se_v1("").intern(), Locale.ROOT);
                String baseDateHeader = StringUnscrambler._se_v1("").intern();
                // The base date may be absent or empty, in which case the device clock is used as
                // the base instead.
                String tmpServerDate = flatHeaders.containsKey(baseDateHeader) ? flatHeaders.get(baseDateHeader) : null;
                try {
                    Date dateObj = formatter.parse(flatHeaders.get(dateHeader));
                    Date localDate = TextUtils.isEmpty(tmpServerDate) ? new Date() : formatter.parse(tmpServerDate);
                    // Whole seconds, truncated: an expiry 90,500 ms after the base gives 90, and a
                    // past expiry gives a negative value that the clamp below replaces.
                    ttl = (dateObj.getTime() - localDate.getTime()) / 1000;
                } catch (ParseException e) {
                    Logger.w(TAG, StringUnscrambler._se_v1("").intern(), e);
                    ttl = 0;
                }
            } else {
                Logger.i(TAG, StringUnscrambler._se_v1("").intern());
                ttl = 0;
            }
        }
        // A lifetime of zero or less, or over 2,592,000 s (30 days), becomes 86,400 s (one day);
        // e.g. ttl 3600 stays and yields 3,600,000 ms, while ttl 0 yields 86,400,000 ms.
        long realTimeoutInSecond = (ttl <= 0 || ttl > 2592000) ? 86400 : ttl;
        long timeout = realTimeoutInSecond * 1000;
        Logger.i(TAG, StringUnscrambler._se_v1("").intern(), new Object[]{Long.valueOf(timeout)});
        // The base is the clock at parse time, not the timestamp field.
        setExpireAt(String.valueOf(System.currentTimeMillis() + timeout));
    }

    private void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    private void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    private void setExpireAt(String expireAt) {
        this.expireAt = expireAt;
    }

    /**
     * Reads the last-update header as seconds and stores milliseconds; a missing, empty or
     * non-numeric value gives 0.
     */
    private void parseLastUpdateTime(Map<String, String> flatHeaders) {
        long lastUpdateTime = 0;
        String lastUpdateTimeHeader = StringUnscrambler._se_v1("").intern();
        if (flatHeaders.containsKey(lastUpdateTimeHeader)) {
            String lastUpdateTimeStr = flatHeaders.get(lastUpdateTimeHeader);
            if (!TextUtils.isEmpty(lastUpdateTimeStr)) {
                try {
                    lastUpdateTime = Long.parseLong(lastUpdateTimeStr);
                } catch (NumberFormatException e) {
                    Logger.w(TAG, StringUnscrambler._se_v1("").intern(), e);
                    lastUpdateTime = 0;
                }
            }
        }
        // Seconds to milliseconds, e.g. a header value of 120 becomes 120,000.
        lastUpdateTime *= 1000;
        Logger.v(TAG, StringUnscrambler._se_v1("").intern(), new Object[]{Long.valueOf(lastUpdateTime)});
        setLastUpdateTime(lastUpdateTime);
    }

    private void setDetail(String detail) {
    }

    private void setExtraInfo(String extraInfo) {
    }

    private void setGrsParams(String grsParams) {
        this.grsParams = grsParams;
    }

    /**
     * Sets sourceType to 1 for 304 or a success code in the body, and to 2 for other statuses,
     * failure codes or malformed JSON. It sets 0 when the body is not a success but still carries
     * the grsParams object, and -1 when neither code key nor grsParams is present.
     */
    private void parseBody() {
        String tagExtraInfo = StringUnscrambler._se_v1("").intern();
        String tagDetail = StringUnscrambler._se_v1("").intern();
        String tagResultCode = StringUnscrambler._se_v1("").intern();
        String zeroSuccessCodeKey = StringUnscrambler._se_v1("").intern();
        String oneSuccessCodeKey = StringUnscrambler._se_v1("").intern();

        if (isNotModified()) {
            Logger.i(TAG, StringUnscrambler._se_v1("").intern());
            setSourceType(1);
        } else if (!isOk()) {
            Logger.i(TAG, StringUnscrambler._se_v1("").intern());
            setSourceType(2);
        } else {
            try {
                JSONObject body;
                int reCode;
                String strBody = StringUtils.byte2Str(this.body);
                body = new JSONObject(strBody);
                // The first code key wins if both appear; its success value is 1, while the second
                // key's success value is 0. For example, a first-key value of 5 maps to 2.
                if (body.has(oneSuccessCodeKey)) {
                    reCode = body.getInt(oneSuccessCodeKey) != 1 ? 2 : 1;
                } else if (body.has(zeroSuccessCodeKey)) {
                    reCode = body.getInt(zeroSuccessCodeKey) != 0 ? 2 : 1;
                } else {
                    Logger.e(TAG, StringUnscrambler._se_v1("").intern());
                    reCode = -1;
                }
                String grsParamsKey = StringUnscrambler._se_v1("").intern();
                // A non-success body that still has grsParams is turned into 0 so its parameters
                // are kept; e.g. a missing code key (-1) plus grsParams becomes 0.
                if (reCode != 1 && body.has(grsParamsKey)) {
                    reCode = 0;
                }

                setSourceType(reCode);
                if (reCode == 1 || reCode == 0) {
                    // An absent grsParams key stores an empty string here, whereas for non-200
                    // responses grsParams stays null.
                    setGrsParams(body.has(grsParamsKey) ? body.getJSONObject(grsParamsKey).toString() : "");
                    setExtraInfo(body.has(tagExtraInfo) ? body.getJSONObject(tagExtraInfo).toString() : "");
                } else {
                    // Failure branch: resultCode comes from the body, falling back to 9001.
                    setResultCode(body.has(tagResultCode) ? body.getInt(tagResultCode) : 9001);
                    setDetail(body.has(tagDetail) ? body.getString(tagDetail) : "");
                }
            } catch (JSONException ex) {
                Logger.w(TAG, StringUnscrambler._se_v1("").intern(), new Object[]{StringUtils.anonymizeMessage(ex.getMessage())});
                // Also reached when a key holds the wrong JSON type after sourceType was already
                // set, so this overrides that value with 2.
                setSourceType(2);
            }
        }
    }

    private void processHeaders() {
        // Headers are read only for 200, 503 and 304.
        if (isOk() || isServiceUnavailable() || isNotModified()) {
            Map<String, String> flatHeaders = flattenHeaders();
            // With no headers, expireAt and requestUrl stay empty and lastUpdateTime stays 0.
            if (flatHeaders.size() <= 0) {
                Logger.w(TAG, StringUnscrambler._se_v1("").intern());
                return;
            }
            try {
                // keeps the JSONException handler acceptable to the compiler
                if (false) {
                    throw (JSONException) null;
                }
                // 200/304 and 503 cannot both hold, so only one group of parsers runs.
                if (isOk() || isNotModified()) {
                    parseExpireAt(flatHeaders);
                    parseServerUrl(flatHeaders);
                }
                if (isServiceUnavailable()) {
                    parseLastUpdateTime(flatHeaders);
                }
            } catch (JSONException ex) {
                Logger.w(TAG, StringUnscrambler._se_v1("").intern(), new Object[]{StringUtils.anonymizeMessage(ex.getMessage())});
            }
        }
    }

    /**
     * Keeps one value per header name: when a name has several values, the last in its list
     * overwrites the earlier ones. A null or empty header map yields an empty map.
     */
    private Map<String, String> flattenHeaders() {
        Map<String, String> flatHeaders = new HashMap<>(16);
        if ((this.headers == null) || (this.headers.size() <= 0)) {
            Logger.v(TAG, StringUnscrambler._se_v1("").intern());
            return flatHeaders;
        }
        for (Map.Entry<String, List<String>> entry : this.headers.entrySet()) {
            String key = entry.getKey();
            for (String value : entry.getValue()) {
                flatHeaders.put(key, value);
            }
        }
        return flatHeaders;
    }

    private void process() {
        // The two steps write different fields: headers set expireAt, requestUrl and
        // lastUpdateTime, and the body sets sourceType, grsParams and resultCode.
        processHeaders();
        parseBody();
    }

    /**
     * get time
     */
    public String getExpireAt() {
        return this.expireAt;
    }

    /**
     * no default implementation
     */
    public void setPriority(int priority) {

    }

    /**
     * set retry delay time
     */
    public void setRetryDelay(long delayTime) {
        this.retryDelay = delayTime;
    }

    /**
     * set url
     */
    public void setRequestUrl(String url) {
        this.requestUrl = url;
    }

    /**
     * the response status code
     */
    public int getStatusCode() {
        return this.statusCode;
    }

    /**
     * set cache time
     */
    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }

    /**
     * set Entity tag
     */
    public void setEtag(String etag) {
        this.etag = etag;
    }

    /**
     * get grs result code
     */
    public int getResultCode() {
        return this.resultCode;
    }

    /**
     * get exception
     */
    public Exception getException() {
        return this.exception;
    }

    /**
     * get grs url
     */
    public String getRequestUrl() {
        return this.requestUrl;
    }

    /**
     * get source type
     */
    public int getSourceType() {
        return this.sourceType;
    }

    /**
     * get retry time
     */
    public long getRetryDelay() {
        return this.retryDelay;
    }

    /**
     * get cache time
     */
    public long getCacheTime() {
        return this.cacheTime;
    }

    /**
     * get time stamp
     */
    public long getTimestamp() {
        return this.timestamp;
    }

    /**
     * get grsParams
     */
    public String getGrsParams() {
        return this.grsParams;
    }

    /**
     * get lastUpdateTime
     */
    public long getLastUpdateTime() {
        return this.lastUpdateTime;
    }

    /**
     * get entity tag
     */
    public String getEtag() {
        return etag;
    }

    /**
     * whether not modified
     */
    public boolean isNotModified() {
        return this.statusCode == 304;
    }

    /**
     * Is the current server unavailable
     */
    public boolean isServiceUnavailable() {
        return this.statusCode == 503;
    }

    /**
     * judge status
     */
    public boolean isOk() {
        // Only an exact 200 counts, so other 2xx codes get sourceType 2 in parseBody.
        return this.statusCode == 200;
    }

}
