package com.meizu.cloud.pushsdk.handler.message;

import android.text.TextUtils;

import apkmanager.stringen.v1.StringUnscrambler;

import com.meizu.cloud.pushsdk.common.util.JsonObjectBuilder;

public class ReportPayload {
    private String deviceId;
    private String pushId;
    private String packageName;
    private String appVersion;

    public ReportPayload() {

    }

    public static ReportPayload.Builder newBuilder() {
        return new ReportPayload.Builder();
    }

    public ReportPayload(ReportPayload.Builder builder) {
        this.deviceId = TextUtils.isEmpty(builder.deviceId) ? "" : builder.deviceId;
        this.pushId = TextUtils.isEmpty(builder.pushId) ? "" : builder.pushId;
        this.packageName = TextUtils.isEmpty(builder.packageName) ? "" : builder.packageName;
        this.appVersion = TextUtils.isEmpty(builder.appVersion) ? "" : builder.appVersion;
    }

    public String toJson() {
        JsonObjectBuilder builder = new JsonObjectBuilder();
        builder.put(StringUnscrambler._se_v1("").intern(), deviceId);
        builder.put(StringUnscrambler._se_v1("").intern(), pushId);
        builder.put(StringUnscrambler._se_v1("").intern(), packageName);
        builder.put(StringUnscrambler._se_v1("").intern(), appVersion);
        return builder.toString();
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public String getPushId() {
        return this.pushId;
    }


    public String getPackageName() {
        return this.packageName;
    }

    public String getAppVersion() {
        return this.appVersion;
    }

    public static class Builder {
        private String deviceId;
        private String pushId;
        private String packageName;
        private String appVersion;

        public ReportPayload.Builder setDeviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public ReportPayload.Builder setPushId(String pushId) {
            this.pushId = pushId;
            return this;
        }

        public ReportPayload.Builder setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public ReportPayload.Builder setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public ReportPayload build() {
            return new ReportPayload(this);
        }

    }
}
