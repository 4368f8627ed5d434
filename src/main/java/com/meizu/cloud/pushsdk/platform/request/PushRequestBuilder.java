/*
 * Builds and sends signed HTTP requests to a push service's endpoints. The constructor resolves
 * one URL per endpoint from a host prefix and initializes HttpClient2. When
 * MzSystemUtils.isOverseas() is true, it swaps in a second prefix and rebuilds every URL. Each
 * request method follows the same path: it puts its arguments into an insertion-ordered map,
 * copies that map, signs the original with RequestSigner and adds the signature to the copy. It
 * then logs the copy, sends it through HttpClient2 and returns the PushResponse unchanged. The URL
 * fields are written only in the constructor, so every later call reads fixed endpoints.
 */
package com.meizu.cloud.pushsdk.platform.request;

import android.content.Context;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringUnscrambler;

import com.meizu.cloud.log.Logger2;
import com.meizu.cloud.pushsdk.net.HttpClient2;
import com.meizu.cloud.pushsdk.networking.common.PushResponse;
import com.meizu.cloud.pushsdk.platform.RequestSigner;
import com.meizu.cloud.pushsdk.util.MzSystemUtils;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import util.StringConcat;

/**
 * The only instance state is the host prefix and the endpoint URLs chosen at construction; request
 * methods read them but never change them.
 */
public class PushRequestBuilder {

    /**
     * Default host prefix. Field initializers run before the constructor body, so the first round
     * of URL building in the constructor uses this value.
     */
    private String urlPrefix = StringUnscrambler._se_v1("").intern();
    /**
     * One full endpoint URL per request kind, each the prefix joined with a path constant by
     * StringConcat.buildUrl.
     */
    private String registerUrl;
    private String unregisterUrl;
    private String statusUrl;
    private String subscribeUrl;
    private String statsUrl;
    private String logUrl;
    private String tokenUrl;
    private String feedbackUrl;
    private String aliasUrl;
    private String reportUrl;
    private String configUrl;
    private String tagUrl;
    private String settingsUrl;
    private String extraUrl;

    /**
     * On overseas devices every URL is built twice, first from the default prefix and then from
     * the replacement prefix, so the later assignments are the ones that stay.
     */
    public PushRequestBuilder(Context context) {

        registerUrl = StringConcat.buildUrl(new StringBuilder(),urlPrefix,StringUnscrambler._se_v1("").intern());
        unregisterUrl = StringConcat.buildUrl(new StringBuilder(),urlPrefix,StringUnscrambler._se_v1("").intern());
        statusUrl = StringConcat.buildUrl(new StringBuilder(),urlPrefix,StringUnscrambler._se_v1("").intern());
        subscribeUrl = StringConcat.buildUrl(new StringBuilder(),urlPrefix,StringUnscrambler._se_v1("").intern());
        statsUrl = StringConcat.buildUrl(new StringBuilder(),urlPrefix,StringUnscrambler._se_v1("").intern());
        logUrl = StringConcat.buildUrl(new StringBuilder(),urlPrefix,StringUnscrambler._se_v1("").intern());
        tokenUrl = StringConcat.buildUrl(new StringBuilder(),urlPrefix,StringUnscrambler._se_v1("").intern());
        feedbackUrl = StringConcat.buildUrl(new StringBuilder(),urlPrefix,StringUnscrambler._se_v1("").intern());
        aliasUrl = StringConcat.buildUrl(new StringBuilder(),urlPrefix,StringUnscrambler._se_v1("").intern());
        reportUrl = StringConcat.buildUrl(new StringBuilder(),urlPrefix,StringUnscrambler._se_v1("").intern());
        configUrl = StringConcat.buildUrl(new StringBuilder(),urlPrefix,StringUnscrambler._se_v1("").intern());
        tagUrl = StringConcat.buildUrl(new StringBuilder(),urlPrefix,StringUnscrambler._se_v1("").intern());
        settingsUrl = StringConcat.buildUrl(new StringBuilder(),urlPrefix,StringUnscrambler._se_v1("").intern());
        extraUrl = StringConcat.buildUrl(new StringBuilder(),urlPrefix,StringUnscrambler._se_v1("").intern());
        // Initializes the shared HTTP client in every region, before any request method on this
        // instance can run.
        HttpClient2.init();
        // Overseas devices use a different host prefix for every endpoint
        if(MzSystemUtils.isOverseas()){
            // Replacing the prefix alone would leave the URLs built above pointing at the default
            // host, so each one is rebuilt from the new prefix below.
            urlPrefix = StringUnscrambler._se_v1("").intern();
            registerUrl = StringConcat.buildUrl(new StringBuilder(),urlPrefix,StringUnscrambler._se_v1("").intern());
            unregisterUrl = StringConcat.buildUrl(new StringBuilder(),urlPrefix,StringUnscrambler._se_v1("").intern());
            statusUrl = StringConcat.buildUrl(new StringBuilder(),urlPrefix,StringUnscrambler._se_v1("").intern());
            subscribeUrl = StringConcat.buildUrl(new StringBuilder(),urlPrefix,StringUnscrambler._se_v1("").intern());
            statsUrl = StringConcat.buildUrl(new StringBuilder(),urlPrefix,StringUnscrambler._se_v1("").intern());
            logUrl = StringConcat.buildUrl(new StringBuilder(),urlPrefix,StringUnscrambler._se_v1("").intern());
            tokenUrl = StringConcat.buildUrl(new StringBuilder(),urlPrefix,StringUnscrambler._se_v1("").intern());
            feedbackUrl = StringConcat.buildUrl(new StringBuilder(),urlPrefix,StringUnscrambler._se_v1("").intern());
            aliasUrl = StringConcat.buildUrl(new StringBuilder(),urlPrefix,StringUnscrambler._se_v1("").intern());
            reportUrl = StringConcat.buildUrl(new StringBuilder(),urlPrefix,StringUnscrambler._se_v1("").intern());
            configUrl = StringConcat.buildUrl(new StringBuilder(),urlPrefix,StringUnscrambler._se_v1("").intern());
            tagUrl = StringConcat.buildUrl(new StringBuilder(),urlPrefix,StringUnscrambler._se_v1("").intern());
            settingsUrl = StringConcat.buildUrl(new StringBuilder(),urlPrefix,StringUnscrambler._se_v1("").intern());
            extraUrl = StringConcat.buildUrl(new StringBuilder(),urlPrefix,StringUnscrambler._se_v1("").intern());
        }
    }

    /**
     * Sends appId and pushId with a signature computed from appKey; appKey itself is not put into
     * the sent parameters.
     */
    public PushResponse postRegister(String appId, String appKey, String pushId){
        // LinkedHashMap keeps insertion order, so the parameters reach the signer and the request
        // in the order they are put here.
        final HashMap<String, String> params = new LinkedHashMap<>();
        params.put(StringUnscrambler._se_v1("").intern(), appId);
        params.put(StringUnscrambler._se_v1("").intern(), pushId);
        // The copy is taken before signing, so the signature entry added next goes only into the
        // sent map and is never part of the signed input.
        HashMap<String, String> signedParams = new LinkedHashMap<>(params);
        final String sign = RequestSigner.sign(params, appKey);
        signedParams.put(StringUnscrambler._se_v1("").intern(), sign);
        // Logs the final map, signature included, just before the request is sent.
        Logger2.log(StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern() + signedParams);
        // The response from execute() is returned as-is with no status check, so callers must
        // inspect it themselves.
        return HttpClient2.post(registerUrl)
                .params(signedParams)
                .build()
                .execute();
    }

    public PushResponse postStatus(String appId, String appKey, String pushId, int status, boolean clean){
        final HashMap<String, String> params = new LinkedHashMap<>();
        params.put(StringUnscrambler._se_v1("").intern(), appId);
        params.put(StringUnscrambler._se_v1("").intern(), pushId);
        // The int status is sent as its decimal text; for example, 3 becomes "3".
        params.put(StringUnscrambler._se_v1("").intern(), String.valueOf(status));
        // The clean flag only picks which of two constant values is sent under this key; it
        // changes neither the URL nor the signing step.
        String original = clean ? StringUnscrambler._se_v1("").intern() : StringUnscrambler._se_v1("").intern();
        params.put(StringUnscrambler._se_v1("").intern(), original);
        HashMap<String, String> signedParams = new LinkedHashMap<>(params);
        // Signing comes after every parameter is put, since entries added to params later would
        // not be covered by the signature.
        final String sign = RequestSigner.sign(params, appKey);
        signedParams.put(StringUnscrambler._se_v1("").intern(), sign);
        // The log message starts with the target URL, so the endpoint can be read from the log.
        Logger2.log(StringUnscrambler._se_v1("").intern(), statusUrl + StringUnscrambler._se_v1("").intern() + signedParams);
        return HttpClient2.post(statusUrl)
                .params(signedParams)
                .build()
                .execute();
    }

    /**
     * Unlike the other methods, this one sends appKey as a plain parameter and signs with a
     * constant key instead of appKey. It also posts to a constant multipart URL rather than one of
     * the endpoint fields.
     */
    public PushResponse<String> uploadFile(String appId, String appKey, String uploadUrl, File file){
        final HashMap<String, String> params = new LinkedHashMap<>();
        params.put(StringUnscrambler._se_v1("").intern(), appId);
        params.put(StringUnscrambler._se_v1("").intern(), appKey);
        HashMap<String, String> signedParams = new LinkedHashMap<>(params);
        final String sign = RequestSigner.sign(params, StringUnscrambler._se_v1("").intern());
        signedParams.put(StringUnscrambler._se_v1("").intern(), sign);
        // TextUtils.isEmpty is true for both null and "", so the upload URL is added only when it
        // has content. It is put after signing, so the signature does not cover it.
        if(!TextUtils.isEmpty(uploadUrl)){
            signedParams.put(StringUnscrambler._se_v1("").intern(), uploadUrl);
        }
        Logger2.log(StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern() + signedParams);
        // The file goes as its own multipart part under a constant field name, alongside the text
        // parameters set just before.
        return HttpClient2.multipart(StringUnscrambler._se_v1("").intern())
                .params(signedParams)
                .file(StringUnscrambler._se_v1("").intern(), file)
                .build()
                .execute();
    }

    /**
     * Signs and posts appId, pushId and the caller's stat value. All three go into the signed
     * input, so each affects the signature.
     */
    public PushResponse postToken(String appId, String appKey, String pushId, String stat){
        final HashMap<String, String> params = new LinkedHashMap<>();
        params.put(StringUnscrambler._se_v1("").intern(), appId);
        params.put(StringUnscrambler._se_v1("").intern(), pushId);
        params.put(StringUnscrambler._se_v1("").intern(), stat);
        HashMap<String, String> signedParams = new LinkedHashMap<>(params);
        final String sign = RequestSigner.sign(params, appKey);
        signedParams.put(StringUnscrambler._se_v1("").intern(), sign);
        Logger2.log(StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern() + signedParams);
        return HttpClient2.post(tokenUrl)
                .params(signedParams)
                .build()
                .execute();
    }

    public PushResponse postLog(String appId, String appKey, String pushId, boolean stamp){
        final HashMap<String, String> params = new LinkedHashMap<>();
        params.put(StringUnscrambler._se_v1("").intern(), appId);
        params.put(StringUnscrambler._se_v1("").intern(), pushId);
        // As in postStatus, the flag only selects which of two constant values is sent for a
        // single parameter.
        String str = stamp ? StringUnscrambler._se_v1("").intern() : StringUnscrambler._se_v1("").intern();
        params.put(StringUnscrambler._se_v1("").intern(), str);
        HashMap<String, String> signedParams = new LinkedHashMap<>(params);
        final String sign = RequestSigner.sign(params, appKey);
        signedParams.put(StringUnscrambler._se_v1("").intern(), sign);
        // Like postStatus, this prefixes the log message with the target URL.
        Logger2.log(StringUnscrambler._se_v1("").intern(), logUrl + StringUnscrambler._se_v1("").intern() + signedParams);
        return HttpClient2.post(logUrl)
                .params(signedParams)
                .build()
                .execute();
    }

    /**
     * Despite the method name, the signed parameters are sent through HttpClient2.get rather than
     * post.
     */
    public PushResponse postUnregister(String appId, String appKey, String pushId){
        final HashMap<String, String> params = new LinkedHashMap<>();
        params.put(StringUnscrambler._se_v1("").intern(), appId);
        params.put(StringUnscrambler._se_v1("").intern(), pushId);
        HashMap<String, String> signedParams = new LinkedHashMap<>(params);
        final String sign = RequestSigner.sign(params, appKey);
        signedParams.put(StringUnscrambler._se_v1("").intern(), sign);
        Logger2.log(StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern() + signedParams);
        return HttpClient2.get(unregisterUrl)
                .params(signedParams)
                .build()
                .execute();
    }

    /**
     * redirectUrl is part of the signed input, so any change to it alters the signature the server
     * receives.
     */
    public PushResponse postFeedback(String appId, String appKey, String pushId, String redirectUrl){
        final HashMap<String, String> params = new LinkedHashMap<>();
        params.put(StringUnscrambler._se_v1("").intern(), appId);
        params.put(StringUnscrambler._se_v1("").intern(), pushId);
        params.put(StringUnscrambler._se_v1("").intern(), redirectUrl);
        HashMap<String, String> signedParams = new LinkedHashMap<>(params);
        final String sign = RequestSigner.sign(params, appKey);
        signedParams.put(StringUnscrambler._se_v1("").intern(), sign);
        Logger2.log(StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern() + signedParams);
        return HttpClient2.post(feedbackUrl)
                .params(signedParams)
                .build()
                .execute();
    }

    /**
     * Signs appId and pushId like postRegister, but sends them through HttpClient2.get to
     * subscribeUrl.
     */
    public PushResponse postSubscribe(String appId, String appKey, String pushId){
        final HashMap<String, String> params = new LinkedHashMap<>();
        params.put(StringUnscrambler._se_v1("").intern(), appId);
        params.put(StringUnscrambler._se_v1("").intern(), pushId);
        HashMap<String, String> signedParams = new LinkedHashMap<>(params);
        final String sign = RequestSigner.sign(params, appKey);
        signedParams.put(StringUnscrambler._se_v1("").intern(), sign);
        Logger2.log(StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern() + signedParams);
        return HttpClient2.get(subscribeUrl)
                .params(signedParams)
                .build()
                .execute();
    }

    /**
     * appKey is used twice here: as a sent parameter and as the signing key. The version string is
     * signed along with the other three values.
     */
    public PushResponse postConfig(String appId, String appKey, String pushId, String version){
        final HashMap<String, String> params = new LinkedHashMap<>();
        params.put(StringUnscrambler._se_v1("").intern(), appId);
        params.put(StringUnscrambler._se_v1("").intern(), appKey);
        params.put(StringUnscrambler._se_v1("").intern(), pushId);
        params.put(StringUnscrambler._se_v1("").intern(), version);
        HashMap<String, String> signedParams = new LinkedHashMap<>(params);
        final String sign = RequestSigner.sign(params, appKey);
        signedParams.put(StringUnscrambler._se_v1("").intern(), sign);
        Logger2.log(StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern() + signedParams);
        return HttpClient2.post(configUrl)
                .params(signedParams)
                .build()
                .execute();
    }

    /**
     * Takes no alias value; only appId and pushId are signed and posted to aliasUrl.
     */
    public PushResponse postAlias(String appId, String appKey, String pushId){
        final HashMap<String, String> params = new LinkedHashMap<>();
        params.put(StringUnscrambler._se_v1("").intern(), appId);
        params.put(StringUnscrambler._se_v1("").intern(), pushId);
        HashMap<String, String> signedParams = new LinkedHashMap<>(params);
        final String sign = RequestSigner.sign(params, appKey);
        signedParams.put(StringUnscrambler._se_v1("").intern(), sign);
        Logger2.log(StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern() + signedParams);
        return HttpClient2.post(aliasUrl)
                .params(signedParams)
                .build()
                .execute();
    }

    /**
     * The tag value is the third signed parameter, so the signature covers it together with appId
     * and pushId.
     */
    public PushResponse postTag(String appId, String appKey, String pushId, String tag){
        final HashMap<String, String> params = new LinkedHashMap<>();
        params.put(StringUnscrambler._se_v1("").intern(), appId);
        params.put(StringUnscrambler._se_v1("").intern(), pushId);
        params.put(StringUnscrambler._se_v1("").intern(),tag);
        HashMap<String, String> signedParams = new LinkedHashMap<>(params);
        final String sign = RequestSigner.sign(params, appKey);
        signedParams.put(StringUnscrambler._se_v1("").intern(), sign);
        Logger2.log(StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern() + signedParams);
        return HttpClient2.post(tagUrl)
                .params(signedParams)
                .build()
                .execute();
    }

    /**
     * The input map is declared as Map rather than HashMap, which the LinkedHashMap copy
     * constructor accepts just the same. This report is sent through HttpClient2.get.
     */
    public PushResponse postReport(String appId, String appKey, String pushId){
        final Map<String, String> params = new LinkedHashMap<>();
        params.put(StringUnscrambler._se_v1("").intern(), appId);
        params.put(StringUnscrambler._se_v1("").intern(), pushId);
        HashMap<String, String> signedParams = new LinkedHashMap<>(params);
        final String sign = RequestSigner.sign(params, appKey);
        signedParams.put(StringUnscrambler._se_v1("").intern(), sign);
        Logger2.log(StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern() + signedParams);
        return HttpClient2.get(reportUrl)
                .params(signedParams)
                .build()
                .execute();
    }
}
