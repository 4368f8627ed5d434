/*
 * Runs an authentication request for an app id and secret, either directly or after binding a
 * cellular network, and delivers a JSON result string to a ResultListener. requestAuth and
 * bindNetworkAndAuth each create a request id, seed an AgentManager record for it and hand off to
 * startAuthTask, which runs performRequest on a TaskRunner under a time budget. performRequest
 * sends a first HTTP request and, if it succeeds and no timeout has been flagged, a second one
 * with forced mobile routing, then parses the last response. The timedOut flag, guarded by this
 * object's monitor, is shared between the task's timeout and performRequest, and the task's
 * completed flag lets only one of result or timeout failure reach the listener.
 */
package cn.com.chinatelecom.account.api.auth;

import android.content.Context;
import android.net.Network;

import apkmanager.stringen.v1.StringUnscrambler;

import cn.com.chinatelecom.account.api.AppConfig;
import cn.com.chinatelecom.account.api.CtAuth;
import cn.com.chinatelecom.account.api.CtSetting;
import cn.com.chinatelecom.account.api.ResultListener;
import cn.com.chinatelecom.account.api.codec.XorDecoder;
import cn.com.chinatelecom.account.api.http.ApiResult;
import cn.com.chinatelecom.account.api.http.DnsCache;
import cn.com.chinatelecom.account.api.http.HttpRequester;
import cn.com.chinatelecom.account.api.http.RequestConfig;
import cn.com.chinatelecom.account.api.http2.ApiConstants;
import cn.com.chinatelecom.account.api.http2.CacheRecord;
import cn.com.chinatelecom.account.api.http2.ConfigKeys;
import cn.com.chinatelecom.account.api.http2.DeviceInfo;
import cn.com.chinatelecom.account.api.http2.DomainConfig;
import cn.com.chinatelecom.account.api.http2.AgentManager;
import cn.com.chinatelecom.account.api.http2.ResponseParser;

import org.json.JSONObject;

public final class AuthRequest {

    private static final String TAG = "";

    private Context context;

    /**
     * Set only by bindNetworkAndAuth, and overwritten by each call to it; stays null for
     * requestAuth, so releaseBoundNetwork does nothing there.
     */
    private MobileNetworkBinder networkBinder;

    /**
     * Written by a task timeout and read by performRequest, both under this object's lock; it is
     * never reset, so after one timeout every later request on this instance skips the second
     * request.
     */
    private boolean timedOut = false;

    /**
     * appId and appSecret are passed unchanged as the first two payload arguments of every
     * request.
     */
    private String appId;

    private String appSecret;

    public AuthRequest(Context context, String str, String str2) {
        this.context = context;
        this.appId = str;
        this.appSecret = str2;
    }

    private JSONObject performRequest(Context context, String str, String str2, String str3, CtSetting ctSetting, Network network, String str4, String str5, int i) {
        String str6;
        try {
            // The stored value is fed into whichever payload builder is chosen below.
            long storedLong = ResponseParser.getStoredLong(context);
            String str7;
            // When i matches AppConfig.networkType the request target comes from the operator
            // label and the payload from buildRequest; any other value uses the default target and
            // buildPayload.
            if (i == AppConfig.networkType) {
                str6 = DomainConfig.getOperatorLabel(context);
                str7 = CacheRecord.buildRequest(context, str, str2, str3, storedLong, "");
            } else {
                str6 = CacheRecord.defaultPayload();
                str7 = CacheRecord.buildPayload(context, str, str2, str3, storedLong, "");
            }
            // A known operator code replaces the tokenA text in the target; with no code the
            // target keeps tokenA.
            if (DomainConfig.getOperatorCode() != null) {
                str6 = str6.replace(XorDecoder.decode(ConfigKeys.tokenA), DomainConfig.getOperatorCode());
            }
            // The payload must be JSON or the catch below takes over; a missing field gives ""
            // from optString, not an exception.
            JSONObject jSONObject = new JSONObject(str7);
            // This first field is sent with both requests and recorded with the result; the second
            // field only goes to handleResponse.
            String optString = jSONObject.optString(StringUnscrambler.unscramble("").intern());
            String optString2 = jSONObject.optString(StringUnscrambler.unscramble("").intern());
            RequestConfig.Builder builder = new RequestConfig.Builder();
            builder.setHost(str5);
            builder.setSigning(false, DnsCache.getCachedIp(), XorDecoder.decode(ConfigKeys.tokenA));
            builder.setUserAgent(str4);
            builder.setNetwork(network);
            builder.setConnectTimeout(CtSetting.getConnTimeout(ctSetting));
            builder.setReadTimeout(CtSetting.getReadTimeout(ctSetting));
            RequestConfig build = builder.build();
            HttpRequester httpRequester = new HttpRequester(context);
            // First attempt: signed with the cached IP, passing true as the last flag where the
            // second attempt passes false.
            ApiResult request = httpRequester.request(str6, optString, 1, build, true);
            if (request.success) {
                boolean cancelled;
                // Read under this object's lock because timeout() sets the flag from another
                // thread.
                synchronized (this) {
                    cancelled = this.timedOut;
                }
                // Retry over the mobile network unless the task has already timed out
                if (!cancelled) {
                    // Reuses the same builder, so host, user agent, network and both timeouts
                    // carry over; only mobile forcing and cleared signing change.
                    RequestConfig build2 = builder.setForceMobile(true).setSigning(false, "", "").build();
                    str6 = CacheRecord.loadPayload();
                    // A matching session id switches the loaded target from tokenA to tokenB.
                    if (request.sessionId.equals(StringUnscrambler.unscramble("").intern())) {
                        str6 = str6.replace(XorDecoder.decode(ConfigKeys.tokenA), XorDecoder.decode(ConfigKeys.tokenB));
                    }
                    request = httpRequester.request(str6, optString, 1, build2, false);
                    AgentManager.getOrCreate(str4).setRetryTimes(1).setBizType(DomainConfig.getNetworkTypeLabel(context));
                }
            }
            // Parses whichever response came last, the second one when it was made, otherwise the
            // first, failed or not.
            JSONObject handleResponse = ResponseParser.handleResponse(context, request, optString2, network, true, str4);
            AgentManager.recordResult(str4, handleResponse, optString);
            return handleResponse;
        } catch (Throwable th) {
            // Any throwable yields a fresh result object instead of propagating, and the record
            // gets code 80102 with the exception message as remark, so the caller never gets null.
            JSONObject newResult = ApiConstants.newResult();
            AgentManager.getOrCreate(str4).setRemark(StringUnscrambler.unscramble("").intern() + th.getMessage()).setBizType(DomainConfig.getNetworkTypeLabel(context)).setResultCode(80102).setErrorMessage(XorDecoder.decode(ApiConstants.msgError));
            CtAuth.warn(TAG, StringUnscrambler.unscramble("").intern(), th);
            return newResult;
        }
    }

    /**
     * Static bridge that lets the anonymous task call the private performRequest.
     */
    public static JSONObject runRequest(AuthRequest authRequest, Context context, String str, String str2, String str3, CtSetting ctSetting, Network network, String str4, String str5, int i) {
        return authRequest.performRequest(context, str, str2, str3, ctSetting, network, str4, str5, i);
    }

    /**
     * Fills the request's AgentManager record, defers its upload and sends the built result string
     * to the listener on the calling thread; a null listener only skips delivery.
     */
    public static void reportFailure(AuthRequest authRequest, int i, String str, String str2, long j, String str3, ResultListener resultListener) {
        AgentManager.getOrCreate(str2).setResultCode(i).setErrorMessage(str).setCostTime(j).setRemark(str3).setBizType(DomainConfig.getNetworkTypeLabel(authRequest.context));
        AgentManager.deferUpload(str2);
        String buildResult = ApiConstants.buildResult(i, str, str2);
        if (resultListener != null) {
            resultListener.onResult(buildResult);
        }
    }

    /**
     * Safe to call more than once; with no binder it does nothing.
     */
    public static void releaseBoundNetwork(AuthRequest authRequest) {
        MobileNetworkBinder binder = authRequest.networkBinder;
        if (binder != null) {
            binder.releaseNetwork();
        }
    }

    /**
     * No network is bound here, so the task gets a null network and the whole total timeout as its
     * budget.
     */
    public void requestAuth(String str, CtSetting ctSetting, int i, ResultListener resultListener) {
        int totalTimeout = CtSetting.getTotalTimeout(ctSetting);
        String newRequestId = DeviceInfo.newRequestId();
        String deviceId = DeviceInfo.getDeviceId(this.context);
        String resolveMessage = ResponseParser.resolveMessage(i);
        AgentManager.getOrCreate(newRequestId).appendMessage(deviceId).setAction(resolveMessage).setBizType(DomainConfig.getNetworkTypeName(this.context)).appendMessage(DomainConfig.getOperatorType(this.context));
        startAuthTask(str, ctSetting, null, resultListener, totalTimeout, newRequestId, resolveMessage, i);
    }

    /**
     * Requests a cellular network first and only starts the task once it is available, charging
     * the wait against the total timeout.
     */
    public void bindNetworkAndAuth(final String str, final CtSetting ctSetting, final int i, final ResultListener resultListener) {
        int totalTimeout = CtSetting.getTotalTimeout(ctSetting);
        final String newRequestId = DeviceInfo.newRequestId();
        String deviceId = DeviceInfo.getDeviceId(this.context);
        final String resolveMessage = ResponseParser.resolveMessage(i);
        AgentManager.getOrCreate(newRequestId).appendMessage(deviceId).setAction(resolveMessage).setBizType(StringUnscrambler.unscramble("").intern()).appendMessage(DomainConfig.getOperatorType(this.context));
        this.networkBinder = new MobileNetworkBinder(this.context);
        this.networkBinder.requestMobileNetwork(new ActivityResultRouter() {

            @Override
            public void onNetworkReady(Network network, long j) {
                // Time left of the total budget once the network came up
                long j2 = totalTimeout - j;
                // For example a 5000 ms total with a 1200 ms wait leaves 3800 ms for the task; 100
                // ms or less releases the network and posts an empty result instead of starting.
                if (j2 > 100) {
                    AuthRequest.this.startAuthTask(str, ctSetting, network, resultListener, j2, newRequestId, resolveMessage, i);
                } else {
                    AuthRequest.releaseBoundNetwork(AuthRequest.this);
                    CtAuth.postResultOnMainThread(newRequestId, ApiConstants.emptyResult(), resultListener);
                }
                // The network wait is recorded as cost time in both branches.
                AgentManager.getOrCreate(newRequestId).setCostTime(j);
            }

            @Override
            public void onTimeout() {
                AuthRequest.releaseBoundNetwork(AuthRequest.this);
                // Cost time is fixed at 2500 ms, the binder's own timeout delay.
                AuthRequest.reportFailure(AuthRequest.this, 80800, XorDecoder.decode(ApiConstants.msgNetworkFailed), newRequestId, 2500, "", resultListener);
            }

            @Override
            public void onFailure(long j) {
                AuthRequest.releaseBoundNetwork(AuthRequest.this);
                AuthRequest.reportFailure(AuthRequest.this, 80801, XorDecoder.decode(ApiConstants.msgNetworkTimeout), newRequestId, j, "", resultListener);
            }
        });
    }

    /**
     * j is the task's time budget; str2 is the request id and str3 the resolved action message.
     */
    private void startAuthTask(final String str, final CtSetting ctSetting, final Network network, final ResultListener resultListener, long j, final String str2, final String str3, final int i) {
        new TaskRunner().execute(new Task(j) {

            @Override
            public void runTask() {
                JSONObject result = AuthRequest.runRequest(AuthRequest.this, AuthRequest.this.context, AuthRequest.this.appId, AuthRequest.this.appSecret, str, ctSetting, network, str2, str3, i);
                // Locks on the task itself, the same lock timeout() uses, so result and timeout
                // failure cannot both be delivered.
                synchronized (this) {
                    if (!isCompleted()) {
                        setCompleted(true);
                        removeTimeoutTask();
                        CtAuth.postResultOnMainThread(str2, result, resultListener);
                    }
                }
                // Releases the bound network whether or not this run delivered the result.
                if (network != null) {
                    AuthRequest.releaseBoundNetwork(AuthRequest.this);
                }
            }

            @Override
            public void timeout() {
                super.timeout();
                synchronized (AuthRequest.this) {
                    // Flagged before reporting so a performRequest still in flight skips its
                    // second request.
                    AuthRequest.this.timedOut = true;
                }
                synchronized (this) {
                    if (!isCompleted()) {
                        setCompleted(true);
                        // Reports code 80000 with zero cost time; a result arriving later is
                        // dropped by the completed check in runTask.
                        AuthRequest.reportFailure(AuthRequest.this, 80000, XorDecoder.decode(ApiConstants.msgTimeout), str2, 0, "", resultListener);
                    }
                }
                if (network != null) {
                    AuthRequest.releaseBoundNetwork(AuthRequest.this);
                }
            }
        });
    }
}
