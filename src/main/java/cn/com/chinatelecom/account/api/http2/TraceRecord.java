/*
 * Collects the fields of one traced request and serializes them to a JSON string in toString.
 * Device, OS, SDK and app details, the start time and a formatted wall-clock timestamp are
 * captured once, when the object is created. Chainable setters fill in the API name, result code,
 * error message, timings and other details. markEnd derives the elapsed time and appendMessage
 * gathers log lines. Because values are copied at construction, later changes to CtAuth.mAppId or
 * the SDK version are not reflected in an existing record.
 */
package cn.com.chinatelecom.account.api.http2;

import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringUnscrambler;

import cn.com.chinatelecom.account.api.ClientUtils;
import cn.com.chinatelecom.account.api.CtAuth;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class TraceRecord {
    private String serialNo = StringUnscrambler._se_v1("").intern();

    /**
     * uptimeMillis is monotonic, so wall-clock changes do not affect the elapsed time computed
     * from it.
     */
    private long startTime = SystemClock.uptimeMillis();
    private long endTime;
    /**
     * Formatted once at creation; it stays "" if formatting failed.
     */
    private String timestamp = formatTime(System.currentTimeMillis());

    private String appId = CtAuth.mAppId;
    private String bizType = "";

    private String brand = Build.BRAND;
    private String model = Build.MODEL;

    private String platform = StringUnscrambler._se_v1("").intern();
    private String osVersion = Build.VERSION.RELEASE;

    private String sdkVersion = ClientUtils.getSdkVersion();

    private String requestId = "";
    private String apiName = "";
    private String url;

    private String serviceName = "";
    private String action = "";

    private int resultCode;
    private String errorMessage = "";
    private long costTime;
    /**
     * -1 means markEnd has not run, and that -1 is what toString writes in that case.
     */
    private long elapsedTime = -1L;
    private String remark;

    private int retryTimes;

    /**
     * StringBuffer's methods are synchronized, but each appendMessage makes two separate appends.
     */
    private StringBuffer logBuffer = new StringBuffer();


    public TraceRecord(String param) {
        this.url = param;
        this.remark = "";
    }

    /**
     * A new SimpleDateFormat is made per call, so no formatter is shared between threads. It uses
     * the China locale and gives "" if the pattern or formatting throws.
     */
    public static String formatTime(long timestamp) {
        String pattern = StringUnscrambler._se_v1("").intern();
        try {
            Locale locale = Locale.CHINA;
            return new SimpleDateFormat(pattern, locale).format(new Date(timestamp));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "";
    }

    public TraceRecord setResultCode(int resultCode) {
        this.resultCode = resultCode;
        return this;
    }

    public TraceRecord setApiName(String apiName) {
        this.apiName = apiName;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public TraceRecord setRetryTimes(int retryTimes) {
        this.retryTimes = retryTimes;
        return this;

    }

    public TraceRecord setCostTime(long costTime) {
        // Zero and negative values are ignored, keeping the previous cost time, which starts at 0.
        if (costTime > 0) {
            this.costTime = costTime;
        }
        return this;
    }


    public TraceRecord setBizType(String bizType) {
        this.bizType = bizType;
        return this;
    }

    // Records the end time; the elapsed time is only taken on the first call.
    public void markEnd() {
        // endTime moves on every call. With startTime 1000 and a first call at 1250, elapsedTime
        // is 250, and a second call at 1400 still leaves it at 250.
        endTime = SystemClock.uptimeMillis();
        if (elapsedTime == -1) {
            elapsedTime = endTime - startTime;
        }
    }

    public TraceRecord setAction(String action) {
        this.action = action;
        return this;
    }

    public TraceRecord setServiceName(String serviceName) {
        this.serviceName = serviceName;
        return this;
    }

    public TraceRecord setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
        return this;
    }

    public TraceRecord setRemark(String remark) {
        // Null or empty remarks keep the current one, so remark is never null.
        if (!TextUtils.isEmpty(remark)) this.remark = remark;
        return this;
    }

    public TraceRecord appendMessage(String message) {
        if (!TextUtils.isEmpty(message)) {
            // A separator follows every message, so a non-empty buffer ends with one.
            this.logBuffer.append(message).append(StringUnscrambler._se_v1("").intern());
        }
        return this;
    }

    @Override
    public String toString() {
        try {
            // endTime and costTime's source values are not written separately; only costTime,
            // elapsedTime and the other fields are. org.json's put with a null value removes the
            // key, so a null url or error message leaves that key out rather than writing null.
            // Any exception gives "".
            JSONObject object = new JSONObject();

            String keyNumber = StringUnscrambler._se_v1("").intern();
            object.put(keyNumber, this.serialNo);

            String keyTimestamp = StringUnscrambler._se_v1("").intern();
            object.put(keyTimestamp, this.timestamp);

            String keyRequestId = StringUnscrambler._se_v1("").intern();
            object.put(keyRequestId, this.requestId);
            String keyAppId = StringUnscrambler._se_v1("").intern();
            object.put(keyAppId, this.appId);
            String keyApiName = StringUnscrambler._se_v1("").intern();
            object.put(keyApiName, this.apiName);
            String keyBizType = StringUnscrambler._se_v1("").intern();
            object.put(keyBizType, this.bizType);

            String keyBrand = StringUnscrambler._se_v1("").intern();
            object.put(keyBrand, this.brand);
            String keyModel = StringUnscrambler._se_v1("").intern();
            object.put(keyModel, this.model);
            String keyPlatform = StringUnscrambler._se_v1("").intern();
            object.put(keyPlatform, this.platform);
            String keyOsVersion = StringUnscrambler._se_v1("").intern();
            object.put(keyOsVersion, this.osVersion);

            String keySdkVersion = StringUnscrambler._se_v1("").intern();
            object.put(keySdkVersion, this.sdkVersion);
            String keyUrl = StringUnscrambler._se_v1("").intern();
            object.put(keyUrl, this.url);
            String keyAction = StringUnscrambler._se_v1("").intern();
            object.put(keyAction, this.action);
            String keyServiceName = StringUnscrambler._se_v1("").intern();
            object.put(keyServiceName, this.serviceName);

            String keyResultCode = StringUnscrambler._se_v1("").intern();
            object.put(keyResultCode, this.resultCode);
            String keyErrorMessage = StringUnscrambler._se_v1("").intern();
            object.put(keyErrorMessage, this.errorMessage);
            String keyCostTime = StringUnscrambler._se_v1("").intern();
            object.put(keyCostTime, this.costTime);
            String keyElapsed = StringUnscrambler._se_v1("").intern();
            object.put(keyElapsed, this.elapsedTime);
            String keyRemark = StringUnscrambler._se_v1("").intern();
            object.put(keyRemark, this.remark);
            String keyRetryTimes = StringUnscrambler._se_v1("").intern();
            object.put(keyRetryTimes, this.retryTimes);
            String keyLog = StringUnscrambler._se_v1("").intern();
            object.put(keyLog, this.logBuffer.toString());

            return object.toString();
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return "";
    }

}
