/*
 * Sends one request over plain HTTP or HTTPS and turns the outcome into an ApiResult. request
 * picks the path from the URL prefix; each path opens a connection through inherited helpers,
 * reads a 200 body into a JSONObject, follows a 302 by calling request again, and turns other
 * status codes and exceptions into numbered error objects. One RequestConfig is shared by every
 * hop of a redirect chain: each hop increments retryCount and clears signed, and userAgent keys
 * the AgentManager entry that gathers response data and messages. The HTTPS path also writes a
 * string and a timestamp through DomainConfig.
 */
package cn.com.chinatelecom.account.api.http;

import android.content.Context;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringUnscrambler;

import cn.com.chinatelecom.account.api.CtAuth;
import cn.com.chinatelecom.account.api.codec.XorDecoder;
import cn.com.chinatelecom.account.api.http2.ApiConstants;
import cn.com.chinatelecom.account.api.http2.ConfigKeys;
import cn.com.chinatelecom.account.api.http2.DomainConfig;
import cn.com.chinatelecom.account.api.http2.AgentManager;
import cn.com.chinatelecom.account.api.http2.ResponseParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

/**
 * Holds no state of its own besides what BaseHttpRequest provides; context comes from the
 * superclass and is used for header parsing and DomainConfig access.
 */
public final class HttpRequester extends BaseHttpRequest {
    private static final String TAG = "";

    public HttpRequester(Context context) {
        super(context);
    }

    /**
     * startsWithPrefix, inherited, decides the path; only the HTTPS path receives the retry flag,
     * and the HTTP path ignores it.
     */
    @Override
    public ApiResult request(String spec, String proxy, int port, RequestConfig config, boolean retry) {
        if (startsWithPrefix(spec)) {
            return requestHttps(spec, proxy, port, config, retry);
        } else {
            return requestHttp(spec, proxy, port, config);
        }
    }

    /**
     * result.code is set to 0 only on a 200, so callers must read result.data for the numbered
     * error on every other outcome.
     */
    public ApiResult requestHttp(String spec, String proxy, int port, RequestConfig config) {
        // These fixed strings are fetched once per call and reused in the error texts and log
        // lines below.
        String codePrefix = StringUnscrambler._se_v1("").intern();
        String separator = StringUnscrambler._se_v1("").intern();
        String redirectPrefix = StringUnscrambler._se_v1("").intern();
        ApiResult result = new ApiResult();
        InputStream inputStream = null;
        BufferedReader reader = null;
        try {
            HttpURLConnection connection = openConnection(spec, proxy, port, config);
            int code = connection.getResponseCode();
            if (code == 200) {
                inputStream = connection.getInputStream();
                StringBuilder sb = new StringBuilder();
                reader = new BufferedReader(new InputStreamReader(inputStream));
                String line = null;
                // readLine strips each line terminator, so every line is appended with a fixed
                // suffix instead.
                while ((line = reader.readLine()) != null) {
                    sb.append(line).append(StringUnscrambler._se_v1("").intern());
                }
                result.code = 0;
                String json = sb.toString();
                // An empty body leaves result.data null; malformed text makes the JSONObject
                // constructor throw JSONException, which lands in the Throwable branch as error
                // 80001.
                if (!TextUtils.isEmpty(json)) {
                    result.data = new JSONObject(json);
                    AgentManager.updateEntry(config.userAgent, result.data, null);
                }
                AgentManager.updateEntry(config.userAgent, result.data, null);
                // When parseHeaders returns null, message and success are not copied, so
                // result.success keeps the value ApiResult gives it.
                ResponseInfo responseInfo = ResponseParser.parseHeaders(context, connection, true);
                if (responseInfo != null) {
                    result.message = responseInfo.message;
                    result.success = responseInfo.success;
                    AgentManager.getOrCreate(config.userAgent).appendMessage(responseInfo.headerInfo)
                            .setBizType(DomainConfig.getNetworkTypeLabel(context));
                }
            } else if (code == 302) {
                // follow at most 10 redirects
                if (config.retryCount < 10) {
                    // retryCount lives on the shared config, so it counts hops across both HTTP
                    // and HTTPS calls; when it already equals 10, a further 302 falls through to
                    // error 80001 below.
                    config.retryCount++;
                    // Clearing signed means the next HTTPS hop passes false into isValid, so the
                    // URL is not rewritten again.
                    config.signed = false;
                    String redirectUrl = connection.getHeaderField("");
                    ResponseInfo info = ResponseParser.parseHeaderResult(connection);
                    AgentManager.getOrCreate(config.userAgent).appendMessage(info.headerInfo)
                            .setBizType(DomainConfig.getNetworkTypeLabel(context));
                    // retry becomes 1 only when the parsed redirect type is present and differs
                    // from the fixed string; it is then passed as the port argument, with a null
                    // proxy and the retry flag false.
                    int retry = 0;
                    if (!TextUtils.isEmpty(info.redirectType) && !info.redirectType.equals("")) {
                        retry = 1;
                    }
                    CtAuth.info(TAG, new StringBuilder(redirectPrefix).append(retry).toString());
                    // Returns the nested call's result directly; this branch never opens the body,
                    // so the finally block finds both streams null.
                    return request(redirectUrl, null, retry, config, false);
                }
                result.data = ApiConstants.buildError(80001, XorDecoder.decode(ApiConstants.MSG_GENERAL_ERROR) + "");
                AgentManager.updateEntry(config.userAgent, result.data, "");
            } else {
                // Any status other than 200 or 302 yields error 80002 carrying the host and code,
                // for example a 404 ends the message with 404, and msgcode is codePrefix followed
                // by that code.
                result.data = ApiConstants
                        .buildError(80002,
                                XorDecoder.decode(ApiConstants.MSG_RESPONSE_ERROR) + separator + config.host
                                        + StringUnscrambler._se_v1("").intern()
                                        + code);
                String msgcode = new StringBuilder(codePrefix).append(code).toString();
                AgentManager.updateEntry(config.userAgent, result.data, msgcode);
                CtAuth.info(TAG, msgcode);
            }
        } catch (SocketTimeoutException e) {
            result.data = ApiConstants.buildError(80005, XorDecoder.decode(ApiConstants.MSG_TIMEOUT) + separator
                    + config.host + separator + e.getMessage());
            CtAuth.warn(TAG, StringUnscrambler._se_v1("").intern() + config.host
                    + separator + e.getMessage(), e);
            AgentManager.updateEntry(config.userAgent, result.data,
                    StringUnscrambler._se_v1("").intern() + e.getMessage());
        } catch (UnknownHostException e) {
            result.data = ApiConstants.buildError(80006, XorDecoder.decode(ApiConstants.MSG_UNKNOWN_HOST) + separator
                    + config.host + separator + e.getMessage());
            CtAuth.warn(TAG, StringUnscrambler._se_v1("").intern()
                    + config.host + separator + e.getMessage(), e);
            AgentManager.updateEntry(config.userAgent, result.data,
                    StringUnscrambler._se_v1("")
                            .intern() + e.getMessage());
        } catch (IOException e) {
            result.data = ApiConstants.buildError(80007, XorDecoder.decode(ApiConstants.MSG_IO_ERROR) + separator
                    + config.host + separator + e.getMessage());
            CtAuth.warn(
                    TAG,
                    StringUnscrambler._se_v1("").intern()
                            + config.host + separator
                            + e.getMessage(), e);
            AgentManager.updateEntry(
                    config.userAgent,
                    result.data,
                    StringUnscrambler._se_v1("").intern()
                            + e.getMessage());
        } catch (Throwable e) {
            result.data = ApiConstants.buildError(80001, XorDecoder.decode(ApiConstants.MSG_GENERAL_ERROR) + separator
                    + config.host + separator + e.getMessage());
            CtAuth.warn(TAG, StringUnscrambler._se_v1("").intern() + config.host
                    + separator + e.getMessage(), e);
            AgentManager
                    .updateEntry(
                            config.userAgent,
                            result.data,
                            StringUnscrambler._se_v1("").intern()
                                    + e.getMessage());
        } finally {
            // Closes the reader before the raw stream; a failed close is printed and not rethrown,
            // so the result built above is still returned.
            try {
                if (reader != null) {
                    reader.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * req decides how failures are treated: with req true, a status other than 200 or 302, or an
     * unknown host, still ends as success with a session id; with req false they end as errors and
     * the stored timestamp is reset.
     */
    public ApiResult requestHttps(String spec, String proxy, int port, RequestConfig config,
            boolean req) {
        String defaultSession = StringUnscrambler._se_v1("").intern();
        String codePrefix = StringUnscrambler._se_v1("").intern();
        String altSession = StringUnscrambler._se_v1("").intern();
        String separator = StringUnscrambler._se_v1("").intern();
        String redirectPrefix = StringUnscrambler._se_v1("").intern();
        ApiResult result = new ApiResult();
        BufferedReader reader = null;
        InputStream inputStream = null;
        // url starts as spec and may be rewritten below; later checks on url see the rewritten
        // form.
        String url = spec;
        boolean signValid = false;
        try {
            boolean isMobile = DomainConfig.isMobileNetwork(context);
            // Computed inside the try, so if isValid throws, signValid stays false for the catch
            // branches.
            signValid = isValid(config.signed, config.signKey);
            if (signValid) {
                // String.replace swaps every occurrence of signValue with signKey.
                url = spec.replace(config.signValue, config.signKey);
            } else {
                url = spec;
            }
            // Only on a hop after a redirect, off a mobile network and when shouldUseProxy is
            // false is enableMobileData called before connecting.
            if (config.retryCount > 0 && !isMobile && !shouldUseProxy()) {
                enableMobileData(context, url);
            }

            HttpsURLConnection connection = openSecureConnection(url, proxy, port, config);
            int code = connection.getResponseCode();

            if (code == 200) {
                inputStream = connection.getInputStream();
                StringBuilder sb = new StringBuilder();
                reader = new BufferedReader(new InputStreamReader(inputStream));
                String line = null;
                while ((line = reader.readLine()) != null) {
                    sb.append(line).append(StringUnscrambler._se_v1("").intern());
                }
                result.code = 0;
                String json = sb.toString();
                if (!TextUtils.isEmpty(json)) {
                    result.data = new JSONObject(json);
                    AgentManager.updateEntry(config.userAgent, result.data, null);
                }
                ResponseInfo responseInfo = ResponseParser.parseHeaders(context, connection, true);
                if (responseInfo != null) {
                    result.message = responseInfo.message;
                    AgentManager.getOrCreate(config.userAgent).appendMessage(responseInfo.headerInfo);
                }
                // The session id is picked by whether the URL contains the decoded key; success is
                // set true only on this path when req is true.
                if (responseInfo.success && req) {
                    if (url.contains(XorDecoder.decode(ConfigKeys.info_md5_sign_cmp_total_v2))) {
                        result.sessionId = altSession;
                    } else {
                        result.sessionId = defaultSession;
                    }
                    result.success = true;
                }
                // With req false, a URL containing the other decoded key resets the stored
                // timestamp to 0; any other URL stores defaultSession and the current time in
                // milliseconds.
                if (!req) {
                    if (url.contains(XorDecoder
                            .decode(ConfigKeys.info_md5_sign_disp_total_v2))) {
                        DomainConfig.saveTimestamp(context, 0);
                    } else {
                        DomainConfig.saveString(context, defaultSession);
                        DomainConfig.saveTimestamp(context, System.currentTimeMillis());
                    }
                }
            } else if (code == 302) {
                // follow at most 10 redirects
                if (config.retryCount < 10) {
                    config.retryCount++;
                    config.signed = false;
                    // Unlike the HTTP path, the header name here comes from a fixed string fetched
                    // at call time.
                    String redirectUrl = connection.getHeaderField(StringUnscrambler._se_v1("").intern());
                    ResponseInfo info = ResponseParser.parseHeaderResult(connection);
                    AgentManager.getOrCreate(config.userAgent).appendMessage(info.headerInfo)
                            .setBizType(DomainConfig.getNetworkTypeLabel(context));
                    int retry = 0;
                    if (!TextUtils.isEmpty(info.redirectType)
                            && !info.redirectType.equals(StringUnscrambler._se_v1("").intern())) {
                        retry = 1;
                    }
                    CtAuth.info(TAG, new StringBuilder(redirectPrefix).append(retry).toString());
                    return request(redirectUrl, null, retry, config, false);
                }
                result.data = ApiConstants.buildError(80001, XorDecoder.decode(ApiConstants.MSG_GENERAL_ERROR)
                        + StringUnscrambler._se_v1("").intern());
                AgentManager.updateEntry(config.userAgent, result.data, StringUnscrambler._se_v1("").intern());
            } else {
                // With req false the timestamp is reset to 0, error 80002 is built as on the HTTP
                // path, and the method returns early; the finally block still runs.
                if (!req) {
                    DomainConfig.saveTimestamp(context, 0);
                    result.data = ApiConstants
                            .buildError(80002,
                                    XorDecoder.decode(ApiConstants.MSG_RESPONSE_ERROR) + separator + config.host
                                            + StringUnscrambler._se_v1("").intern()
                                            + code);
                    String msgcode = new StringBuilder(codePrefix).append(code).toString();
                    AgentManager.updateEntry(config.userAgent, result.data, msgcode);
                    CtAuth.info(TAG, msgcode);
                    return result;
                }
                // With req true any other status counts as success, choosing the session id by the
                // same URL test as the 200 branch.
                if (url.contains(XorDecoder.decode(ConfigKeys.info_md5_sign_cmp_total_v2))) {
                    result.sessionId = altSession;
                } else {
                    result.sessionId = defaultSession;
                }
                result.success = true;
            }
        } catch (SocketTimeoutException e) {
            // success is forced false only when signValid is true and forceMobile is false;
            // otherwise it keeps the value ApiResult gives it.
            if (!config.forceMobile && signValid) {
                result.success = false;
            }

            result.data = ApiConstants.buildError(80005, XorDecoder.decode(ApiConstants.MSG_TIMEOUT) + separator
                    + config.host + separator + e.getMessage());
            AgentManager.updateEntry(config.userAgent, result.data,
                    StringUnscrambler._se_v1("").intern() + e.getMessage());
            CtAuth.warn(TAG, StringUnscrambler._se_v1("").intern() + config.host + StringUnscrambler._se_v1("").intern() + e.getMessage(), e);
        } catch (UnknownHostException e) {
            // With req false an unknown host becomes error 80006 and returns at once; with req
            // true it falls through to a successful result with a session id.
            if (!req) {
                if (!config.forceMobile && signValid) {
                    result.success = false;
                }

                result.data = ApiConstants.buildError(80006, XorDecoder.decode(ApiConstants.MSG_UNKNOWN_HOST) + separator
                        + config.host + separator + e.getMessage());
                AgentManager
                        .updateEntry(
                                config.userAgent,
                                result.data,
                                StringUnscrambler._se_v1("")
                                        .intern() + e.getMessage());
                CtAuth.warn(TAG,
                        StringUnscrambler._se_v1("").intern() + config.host + separator + e.getMessage(), e);
                return result;
            }

            if (url.contains(XorDecoder.decode(ConfigKeys.info_md5_sign_cmp_total_v2))) {
                result.sessionId = altSession;
            } else {
                result.sessionId = defaultSession;
            }
            result.success = true;
            // Closes the streams here and ignores any Throwable; the finally block below then runs
            // its own close attempt.
            try {
                if (reader != null) {
                    reader.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Throwable ignored) {
            }
        } catch (IOException e) {
            // Same success rule as the timeout branch, then error 80007 with host and exception
            // message.
            if (!config.forceMobile && signValid) {
                result.success = false;
            }
            result.data = ApiConstants.buildError(80007, XorDecoder.decode(ApiConstants.MSG_IO_ERROR) + separator
                    + config.host + separator + e.getMessage());
            AgentManager
                    .updateEntry(
                            config.userAgent,
                            result.data,
                            StringUnscrambler._se_v1("").intern() + e.getMessage());
            CtAuth.warn(
                    TAG,
                    StringUnscrambler._se_v1("").intern() + config.host + separator + e.getMessage(),
                    e);
        } catch (Throwable e) {
            // Also catches JSONException from a malformed body and failures from isValid or
            // enableMobileData, turning them into error 80001.
            if (!config.forceMobile && signValid) {
                result.success = false;
            }
            result.data = ApiConstants.buildError(80001, XorDecoder.decode(ApiConstants.MSG_GENERAL_ERROR) + separator
                    + config.host + separator + e.getMessage());
            AgentManager
                    .updateEntry(
                            config.userAgent,
                            result.data,
                            StringUnscrambler._se_v1("").intern()
                                    + e.getMessage());
            CtAuth.warn(TAG, StringUnscrambler._se_v1("").intern() + config.host + separator + e.getMessage(), e);
        } finally {
            // A failed close is printed and not rethrown, so the result is still returned.
            try {
                if (reader != null) {
                    reader.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Reached by every path that did not return early; on an exception result.code keeps its
        // initial value, since it is set to 0 only on a 200.
        return result;
    }
}
