/*
 * Collects push identifiers through a Builder and turns them into two JSON strings. toJson carries
 * device, push ID, package and app version under keys from StringUnscrambler. toReportString
 * carries task, sequence, timestamp and device under literal keys. The Builder holds values until
 * build copies them into the payload. The payload has no setters, so its fields change only
 * through a new build.
 */
package com.meizu.cloud.pushsdk.handler.message;

import android.text.TextUtils;

import apkmanager.stringen.v1.StringUnscrambler;

import com.meizu.cloud.pushsdk.common.util.JsonObjectBuilder;

public class ReportPayload {
    private String deviceId;
    private String pushId;
    private String packageName;
    private String appVersion;
    private String taskId;
    private String seqId;
    private String pushTimestamp;

    /**
     * Leaves every field null, unlike the Builder path. toJson and toReportString then pass nulls
     * to JsonObjectBuilder.
     */
    public ReportPayload() {

    }

    public static ReportPayload.Builder newBuilder() {
        return new ReportPayload.Builder();
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so the four identity fields are never null here;
     * for example, a null pushId becomes "". The task, sequence and timestamp fields are copied as
     * given and may stay null, and toReportString passes them on unchanged.
     */
    public ReportPayload(ReportPayload.Builder builder) {
        this.deviceId = TextUtils.isEmpty(builder.deviceId) ? "" : builder.deviceId;
        this.pushId = TextUtils.isEmpty(builder.pushId) ? "" : builder.pushId;
        this.packageName = TextUtils.isEmpty(builder.packageName) ? "" : builder.packageName;
        this.appVersion = TextUtils.isEmpty(builder.appVersion) ? "" : builder.appVersion;
        this.taskId = builder.taskId;
        this.seqId = builder.seqId;
        this.pushTimestamp = builder.pushTimestamp;
    }

    /**
     * Only the four identity fields go in. Task, sequence and timestamp are left to
     * toReportString.
     */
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

    // The statistics extra of a pass-through message: task, sequence, push time and device.
    public String toReportString() {
        JsonObjectBuilder builder = new JsonObjectBuilder();
        builder.put("taskId", taskId);
        builder.put("seqId", seqId);
        builder.put("pushTimestamp", pushTimestamp);
        builder.put("deviceId", deviceId);
        return builder.toString();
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

    /**
     * Every setter stores its argument unchecked and returns this. Empty values are normalized
     * only later, in the ReportPayload constructor.
     */
    public static class Builder {
        private String deviceId;
        private String pushId;
        private String packageName;
        private String appVersion;
        private String taskId;
        private String seqId;
        private String pushTimestamp;

        public ReportPayload.Builder taskId(String taskId) {
            this.taskId = taskId;
            return this;
        }

        public ReportPayload.Builder seqId(String seqId) {
            this.seqId = seqId;
            return this;
        }

        public ReportPayload.Builder pushTimestamp(String pushTimestamp) {
            this.pushTimestamp = pushTimestamp;
            return this;
        }

        /**
         * Has the same effect as setDeviceId and returns the same builder, so calls can chain.
         */
        public ReportPayload.Builder deviceId(String deviceId) {
            return setDeviceId(deviceId);
        }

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
