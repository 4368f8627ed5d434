/*
 * Holds a raw JSON string together with the RetryConfig and ButtonInfo parsed from two nested
 * objects in it, and carries all three across a Parcel. Both building paths, fromJson and the
 * three-argument constructor, fall back to default-constructed RetryConfig and ButtonInfo when
 * parsing fails. After either path, getRetryConfig and getExtraInfo return non-null values. The
 * no-argument and parcel constructors give no such guarantee.
 */
package com.meizu.cloud.pushsdk.handler.message;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringUnscrambler;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.PayUtils;
import com.meizu.cloud.logging.Logger2;

public class PushEnvelope implements Parcelable {
    private String json;
    private RetryConfig retryConfig;
    private ButtonInfo extraInfo;

    /**
     * Catches any Exception, not only JSONException, and then replaces both parts with defaults. A
     * valid retry object followed by a missing button object therefore still yields two defaults.
     * The json field is not set here, so getJson returns null on an envelope built this way.
     */
    public static PushEnvelope fromJson(String json) {
        PushEnvelope envelope = new PushEnvelope();
        try {
            JSONObject jsonObject = new JSONObject(json);
            envelope.setRetryConfig(RetryConfig.fromJson(jsonObject.getJSONObject(StringUnscrambler._se_v1("").intern())));
            envelope.setExtraInfo(ButtonInfo.fromJson(jsonObject.getJSONObject(StringUnscrambler._se_v1("").intern())));
        } catch (Exception e) {
            String msg = new StringBuilder(StringUnscrambler._se_v1("").intern()).append(e.getMessage()).toString();
            Logger2.log(StringUnscrambler._se_v1("").intern(), msg);
            envelope.setExtraInfo(new ButtonInfo());
            envelope.setRetryConfig(new RetryConfig());
        }
        return envelope;
    }

    /**
     * An empty or null json gives defaults without parsing. Action and target are applied to the
     * ButtonInfo only when both nested objects parse. On a JSONException they are dropped along
     * with the parsed values, while the raw json is still kept for getJson.
     */
    public PushEnvelope(String json, String value, String packageName){
        this.json = json;
        if(TextUtils.isEmpty(json)){
            retryConfig = new RetryConfig();
            extraInfo = new ButtonInfo();
            return;
        }
        try{
            JSONObject jsonObject = new JSONObject(json);
            retryConfig = RetryConfig.fromJson(jsonObject.getJSONObject(StringUnscrambler._se_v1("").intern()));
            extraInfo = ButtonInfo.fromJson(jsonObject.getJSONObject(StringUnscrambler._se_v1("").intern()));
            extraInfo.setAction(value);
            extraInfo.setTarget(packageName);
        } catch (JSONException e) {
            retryConfig = new RetryConfig();
            extraInfo = new ButtonInfo();
            PayUtils.logJsonException(e, new StringBuilder(StringUnscrambler._se_v1("").intern()), StringUnscrambler._se_v1("").intern());
        }
    }

    /**
     * Reads in the order writeToParcel writes: json, retry config, button info.
     */
    public PushEnvelope(Parcel parcel){
        json = parcel.readString();
        retryConfig = parcel.readParcelable(RetryConfig.class.getClassLoader());
        extraInfo = parcel.readParcelable(ButtonInfo.class.getClassLoader());
    }

    public PushEnvelope(){
    }

    public String getJson(){
        return json;
    }

    public RetryConfig getRetryConfig(){
        return retryConfig;
    }

    public void setRetryConfig(RetryConfig retryConfig){
        this.retryConfig = retryConfig;
    }

    public void setExtraInfo(ButtonInfo buttonInfo){
        this.extraInfo = buttonInfo;
    }

    public ButtonInfo getExtraInfo(){
        return extraInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return (new StringBuilder(StringUnscrambler._se_v1("").intern())).append(this.json).append(StringUnscrambler._se_v1("").intern()).append(this.retryConfig).append(StringUnscrambler._se_v1("").intern()).append(this.extraInfo).append('}').toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(json);
        dest.writeParcelable(retryConfig, flags);
        dest.writeParcelable(extraInfo, flags);
    }

    public static final Creator<PushEnvelope> CREATOR = new Creator<PushEnvelope>() {

        @Override
        public PushEnvelope createFromParcel(Parcel source) {
            return new PushEnvelope(source);
        }

        @Override
        public PushEnvelope[] newArray(int size) {
            return new PushEnvelope[size];
        }
    };
}
