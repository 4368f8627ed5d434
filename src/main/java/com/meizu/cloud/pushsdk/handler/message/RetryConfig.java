/*
 * Holds three integers, a retry count, a retry interval and a timeout, read from a JSON object and
 * carried across a Parcel. fromJson starts from a config whose fields are all 0 and overwrites
 * only the keys that are present and non-null, so anything missing keeps 0. The parcel constructor
 * and writeToParcel agree on the order count, interval, timeout.
 */
package com.meizu.cloud.pushsdk.handler.message;

import android.os.Parcel;
import android.os.Parcelable;

import apkmanager.stringen.v1.StringUnscrambler;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.PayUtils;
import com.meizu.cloud.logging.Logger2;

public class RetryConfig implements Parcelable {
    private int retryCount;
    private int retryInterval;
    private int timeout;

    /**
     * createFromParcel and newArray forward to create and createArray. Those build an instance
     * through the parcel constructor and allocate the typed array.
     */
    public static final Creator<RetryConfig> CREATOR = new Creator() {
        public RetryConfig create(Parcel parcel) {
            return new RetryConfig(parcel);
        }

        public RetryConfig[] createArray(int size) {
            return new RetryConfig[size];
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            return this.create(parcel);
        }

        @Override
        public Object[] newArray(int size) {
            return this.createArray(size);
        }
    };

    public static RetryConfig fromJson(JSONObject json) {
        String timeoutKey = StringUnscrambler._se_v1("").intern();
        String retryIntervalKey = StringUnscrambler._se_v1("").intern();
        String retryCountKey = StringUnscrambler._se_v1("").intern();
        RetryConfig config = new RetryConfig();
        String tag = StringUnscrambler._se_v1("").intern();
        // A null object is logged and answered with the all-zero default instead of throwing.
        if(json == null){
            Logger2.log(tag, StringUnscrambler._se_v1("").intern());
            return config;
        }

        // Keys are read in the order count, interval, timeout, and one catch covers all three. If
        // the interval value cannot be read as an int, the count already set stays, while interval
        // and timeout remain 0. getInt accepts a numeric string such as "5" as 5.
        try {
            if(!json.isNull(retryCountKey)){
                config.setRetryCount(json.getInt(retryCountKey));
            }

            if(!json.isNull(retryIntervalKey)){
                config.setRetryInterval(json.getInt(retryIntervalKey));
            }

            if(!json.isNull(timeoutKey)){
                config.setTimeout(json.getInt(timeoutKey));
            }
        } catch (JSONException e) {
            PayUtils.logJsonException(e, new StringBuilder(StringUnscrambler._se_v1("").intern()), tag);
        }
        return config;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public void setRetryInterval(int retryInterval){
        this.retryInterval = retryInterval;
    }

    public void setTimeout(int timeout){
        this.timeout = timeout;
    }

    public RetryConfig() {
    }

    public RetryConfig(Parcel parcel){
        this.retryCount = parcel.readInt();
        this.retryInterval = parcel.readInt();
        this.timeout = parcel.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return (new StringBuilder(StringUnscrambler._se_v1("").intern())).append(this.retryCount).append(StringUnscrambler._se_v1("").intern()).append(this.retryInterval).append(StringUnscrambler._se_v1("").intern()).append(this.timeout).append('}').toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.retryCount);
        parcel.writeInt(this.retryInterval);
        parcel.writeInt(this.timeout);
    }

}
