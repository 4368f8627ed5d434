/*
 * Reads HTTP response headers and JSON response bodies for the SDK's requests and persists parts
 * of them. parseHeaders copies several named headers from an HttpURLConnection into a
 * ResponseInfo. As side effects it passes report values to AgentManager.saveSession, stores a date
 * value through PrefsStore, sets the static DomainConfig.extraInfo and updates DomainConfig's
 * saved string. parseHeaderResult does a smaller read with no persistence. handleResponse decrypts
 * the body's data field with CacheRecord.decrypt, keyed by packageName, and on code 30002 hands a
 * list of URLs to requestFromUrls. That method calls handleResponse again with retry off, so
 * fallback never nests deeper than one level.
 */
package cn.com.chinatelecom.account.api.http2;

import android.content.Context;
import android.net.Network;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringUnscrambler;

import cn.com.chinatelecom.account.api.AppConfig;
import cn.com.chinatelecom.account.api.CtAuth;
import cn.com.chinatelecom.account.api.codec.XorDecoder;
import cn.com.chinatelecom.account.api.http.ApiResult;
import cn.com.chinatelecom.account.api.http.HttpRequester;
import cn.com.chinatelecom.account.api.http.RequestConfig;
import cn.com.chinatelecom.account.api.http.ResponseInfo;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ResponseParser {

    /**
     * Tag passed to every CtAuth log call in this class.
     */
    private static final String logTag = "";

    private static HashMap<String, String> cache = new HashMap<>();

    /**
     * Returns 0 when nothing is stored under the key or the context is null, because of
     * PrefsStore.getLong2's fallback.
     */
    public static long getStoredLong(Context context) {
        return PrefsStore.getLong2(
                context,
                StringUnscrambler._se_v1("").intern(),
                0);
    }

    /**
     * With parse false this returns null before the connection is touched, so callers must handle
     * a null ResponseInfo.
     */
    public static ResponseInfo parseHeaders(Context context, HttpURLConnection connection, boolean parse) {
        String wifiType = StringUnscrambler._se_v1("").intern();
        String operatorStr = StringUnscrambler._se_v1("").intern();
        if (!parse) {
            return null;
        }
        ResponseInfo info = new ResponseInfo();
        Map<String, List<String>> headerFields = null;
        // If reading the header map or the first header throws, info is returned at once and none
        // of the later headers are read.
        try {
            headerFields = connection.getHeaderFields();
            List<String> responseCodeValues = headerFields.get(StringUnscrambler._se_v1("").intern());
            if (responseCodeValues != null && responseCodeValues.size() > 0) {
                String code = responseCodeValues.get(0);
                CtAuth.info(logTag,operatorStr+code);
                info.headerMissing = false;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return info;
        }

        // Only the first session header value containing sessionSplit supplies the token; any
        // later values are ignored.
        String sessionSplit = StringUnscrambler._se_v1("").intern();
        try {
            List<String> sessionValues = headerFields.get(StringUnscrambler._se_v1("").intern());
            if (sessionValues != null && sessionValues.size() > 0) {
                for (int i = 0; i < sessionValues.size(); i++) {
                    String sessionValue = sessionValues.get(i);
                    if (!TextUtils.isEmpty(sessionValue) && sessionValue.contains(sessionSplit)) {
                        info.token = extractValue(sessionValue, sessionSplit);
                        break;
                    }
                }
            }
            // Unlike the other headers, every non-empty value is passed to
            // AgentManager.saveSession, in the order the header list gives them.
            List<String> reportValues = headerFields.get(StringUnscrambler._se_v1("").intern());
            if (reportValues != null && !reportValues.isEmpty()) {
                for (int i = 0; i < reportValues.size(); i++) {
                    String reportValue = reportValues.get(i);
                    if (!TextUtils.isEmpty(reportValue)) {
                        AgentManager.saveSession(context, reportValue);
                    }
                }
            }
            // Only the first value is stored, as a raw string through saveValue.
            List<String> dateValues = headerFields.get(StringUnscrambler._se_v1("").intern());
            if (dateValues != null && !dateValues.isEmpty()) {
                String dateValue = dateValues.get(0);
                if (!TextUtils.isEmpty(dateValue)) {
                    saveValue(context, dateValue);
                }
            }
            // The first message value goes both to this ResponseInfo and to the static
            // DomainConfig.extraInfo, which other code can read after this call returns.
            List<String> messageValues = headerFields.get(StringUnscrambler._se_v1("").intern());
            if (messageValues != null && !messageValues.isEmpty()) {
                String messageValue = messageValues.get(0);
                if (!TextUtils.isEmpty(messageValue)) {
                    info.sessionToken = messageValue;
                    DomainConfig.extraInfo = messageValue;
                }
            }
            List<String> locationValues = headerFields.get(StringUnscrambler._se_v1("").intern());
            if (locationValues != null && !locationValues.isEmpty()) {
                String locationValue = locationValues.get(0);
                // Only two accepted values take part; any other value is neither compared nor
                // saved.
                if (locationValue != null && (locationValue.equals(wifiType) || locationValue.equals(StringUnscrambler._se_v1("").intern()))) {
                    String cachedOperatorName = DomainConfig.getCachedOperator(context);
                    // success becomes true when the value differs from a non-empty cached one, or
                    // when nothing is cached and the value equals wifiType. With nothing cached,
                    // wifiType gives true and the other accepted value gives false. An equal
                    // cached value always gives false.
                    if ((!TextUtils.isEmpty(cachedOperatorName) && !cachedOperatorName.equals(locationValue))
                            || (TextUtils.isEmpty(cachedOperatorName) && locationValue.equals(wifiType))) {
                        info.success = true;
                    }
                    // The value is saved whether or not success was set, so the next response is
                    // compared against this one.
                    DomainConfig.saveString(context, locationValue);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * Always returns a non-null ResponseInfo with no stored side effects; an exception leaves it
     * partly filled.
     */
    public static ResponseInfo parseHeaderResult(HttpURLConnection connection) {
        String operatorStr = StringUnscrambler._se_v1("").intern();
        ResponseInfo info = new ResponseInfo();
        try {
            Map<String, List<String>> headerFields = connection.getHeaderFields();
            List<String> responseCodeValues = headerFields.get(StringUnscrambler._se_v1("").intern());
            if (responseCodeValues != null && responseCodeValues.size() > 0) {
                info.headerInfo = responseCodeValues.get(0);
                CtAuth.info(logTag,operatorStr + info.headerInfo);
            }
            List<String> messageValues = headerFields.get(StringUnscrambler._se_v1("").intern());
            if (messageValues != null && !messageValues.isEmpty()) {
                String messageValue = messageValues.get(0);
                if (!TextUtils.isEmpty(messageValue)) {
                    info.redirectType = messageValue;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * Returns one of two fixed strings depending only on whether code equals AppConfig.CODE_ERROR.
     */
    public static synchronized String resolveMessage(int code) {
        if (code == AppConfig.CODE_ERROR) {
            return StringUnscrambler._se_v1("").intern();
        }
        return StringUnscrambler._se_v1("").intern();
    }

    /**
     * The first parameter is the header value and the second is the text to look for. The value is
     * split on an outer separator, and the first piece containing splitter is split on an inner
     * one. Element 1 of that split is returned. String.split treats both separators as regular
     * expressions.
     */
    private static String extractValue(String sessionSplit, String splitter) {
        try {
            String[] pairs = sessionSplit.split(StringUnscrambler._se_v1("").intern());
            for (int i = 0; i < pairs.length; i++) {
                if (pairs[i].contains(splitter)) {
                    String[] keyValue = pairs[i].split(StringUnscrambler._se_v1("").intern());
                    // A piece without the inner separator yields a single element, so this throws
                    // ArrayIndexOutOfBoundsException, which is caught and gives "".
                    return keyValue[1];
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    // Decrypts the response's data field with the given key and retries other hosts on code 30002.
    public static JSONObject handleResponse(Context context, ApiResult apiResult, String packageName, Network networkHandle, boolean shouldRetry, String userAgent) {
        // Field names of the response body's message, code and data entries.
        String msgKey = StringUnscrambler._se_v1("").intern();
        String codeKey = StringUnscrambler._se_v1("").intern();
        String dataKey = StringUnscrambler._se_v1("").intern();

        // A missing result or body yields the default error object; the only null return of this
        // method comes later, from the 30002 branch.
        if (apiResult == null) {
            return ApiConstants.defaultErrorResult();
        }
        JSONObject result = apiResult.data;
        if (result == null) {
            return ApiConstants.defaultErrorResult();
        }
        try {
            // Code -1 returns the body as is, skipping decryption, fallback and expiry handling.
            if (apiResult.code == -1) {
                return result;
            }
            // packageName is the decryption key, so without it the body is returned undecrypted.
            String packageVal = packageName;
            if (TextUtils.isEmpty(packageVal)) {
                return result;
            }
            // The code is read before decryption, so writing 80107 below does not change which of
            // the code branches further down run.
            int code = result.optInt(codeKey);
            String data = result.optString(dataKey);
            if (!TextUtils.isEmpty(data)) {
                try {
                    String logMeta = CacheRecord.decrypt(data, packageVal);
                    // An empty decryption result marks the body 80107 and leaves the encrypted
                    // data string in place.
                    if (logMeta.isEmpty()) {
                        result.put(codeKey, 80107);
                        result.put(msgKey, XorDecoder.decode(ApiConstants.MSG_DECRYPT_ERROR));
                    } else {
                        JSONObject root = new JSONObject(logMeta);
                        // On code 0 the request's message is copied into the decrypted object
                        // before it replaces the data string.
                        if (code == 0) {
                            String log = StringUnscrambler._se_v1("").intern();
                            root.put(log, apiResult.message);
                        }
                        if (code == -10020) {
                            String logRequest = StringUnscrambler._se_v1("").intern();
                            result.put(logRequest, packageVal);
                        }
                        // From here on the data entry holds a JSONObject, which the 30002 branch
                        // reads.
                        result.put(dataKey, root);
                    }
                } catch (Throwable e) {
                    CtAuth.warn(logTag,StringUnscrambler._se_v1("").intern(),e);
                    result.put(codeKey, 80107);
                    result.put(msgKey, XorDecoder.decode(ApiConstants.MSG_DECRYPT_ERROR));
                    // org.json's put with a null value removes the key, so the data entry is gone
                    // after a decryption failure.
                    result.put(dataKey, null);
                }
            }
            if (code == 30002 && shouldRetry) {
                // If data is not a JSONObject, because it was absent, left encrypted or removed,
                // this cast or the lookup below throws, and the outer catch returns result.
                JSONObject payload = (JSONObject) result.opt(dataKey);
                List<String> list = new ArrayList<>();
                String key = StringUnscrambler._se_v1("").intern();
                JSONArray array = payload.optJSONArray(key);
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        list.add(array.getString(i));
                    }
                }
                // No fallback URLs yields null rather than an error object.
                if (list.isEmpty()) {
                    return null;
                }
                // The outcome of the fallback requests replaces this response entirely.
                return requestFromUrls(context, list, packageVal, networkHandle, userAgent);
            }
            if (code == -10009 || code == -30001) {
                // A missing expiry field gives -1, which makes this method fetch the value with a
                // second blocking request on the caller's thread.
                long expire = result.optLong(StringUnscrambler._se_v1("").intern(), -1);
                if (expire == -1) {
                    fetchAndSaveTime(context);
                } else {
                    saveRemainingTime(context, expire);
                }
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return result;
        }
    }

    /**
     * Tries the URLs in list order and returns the first handled response whose code is 0. Empty
     * URLs, failed requests and exceptions just move on to the next URL.
     */
    private static JSONObject requestFromUrls(Context context, List<String> urls, String packageName, Network networkHandle, String userAgent) {
        for (int i = 0; i < urls.size(); i++) {
            try {
                String url = urls.get(i);
                if (!TextUtils.isEmpty(url)) {
                    DomainConfig.isMobileNetwork(context);
                    RequestConfig.Builder builder = new RequestConfig.Builder();
                    builder.setUserAgent(userAgent);
                    builder.setNetwork(networkHandle);
                    RequestConfig config = builder.build();
                    HttpRequester requester = new HttpRequester(context);
                    ApiResult result = requester.request(url, "", 0, config, false);
                    // Passing false for retry means a 30002 from a fallback host is not followed
                    // again.
                    JSONObject node = handleResponse(context, result, packageName, networkHandle, false, userAgent);
                    if (node != null) {
                        int resultCode = node.optInt(StringUnscrambler._se_v1("").intern());
                        if (resultCode == 0) {
                            return node;
                        }
                    }
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        // Reached only when every URL failed, giving an 80001 error whose message joins a decoded
        // base text and a fixed suffix.
        int code = 80001;
        String base = XorDecoder.decode(ApiConstants.MSG_REQUEST_FAILED);
        String errorMsg = StringUnscrambler._se_v1("").intern();
        String msg = base + errorMsg;
        return ApiConstants.errorResult(code, msg);
    }

    // Stores the time left until the given expiry time.
    private static void saveRemainingTime(Context context, long expireTime) {
        // Zero or negative expiry values, including the -1 from a missing field, store nothing.
        // Remaining time is expiry minus the current wall-clock time in milliseconds. An expiry of
        // 1,000,500 at a time of 1,000,000 stores 500, and an expiry already passed stores a
        // negative number.
        if (expireTime > 0) {
            long currentTime = System.currentTimeMillis();
            long remaining = expireTime - currentTime;
            String log = StringUnscrambler._se_v1("").intern();
            PrefsStore.saveLong(context, log, remaining);
        }
    }

    private static void saveValue(Context context, String data) {
        // Stores the date header value unchanged, as a string.
        String logDebug = StringUnscrambler._se_v1("").intern();
        PrefsStore.saveString(context, logDebug, data);
    }

    private static void fetchAndSaveTime(Context context) {
        // The device ID is sent as the user agent of this request.
        String userAgent = DeviceInfo.getDeviceId();
        RequestConfig.Builder builder = new RequestConfig.Builder();
        String hostKey = StringUnscrambler._se_v1("").intern();
        builder.setHost(hostKey);
        builder.setUserAgent(userAgent);
        RequestConfig config = builder.build();
        HttpRequester requester = new HttpRequester(context);
        String url = DomainConfig.getPhoneNumber();
        // Blocks until the response arrives, inside handleResponse's caller.
        ApiResult result = requester.request(url, "", 1, config, false);
        JSONObject node = result.data;
        if (node != null) {
            String log = StringUnscrambler._se_v1("").intern();
            // A body without the field gives -1, which saveRemainingTime ignores.
            long timeExpire = node.optLong(log, -1);
            saveRemainingTime(context, timeExpire);
        }
    }
}
