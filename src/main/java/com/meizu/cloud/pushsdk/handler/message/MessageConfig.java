/*
 * Carries count, an enabled flag, a tag list, the raw JSON text and a PushEnvelope, and passes
 * them between Android components as a Parcelable. The string constructor parses only keys that
 * are present and not null, then always builds the envelope from its target, app and ext
 * arguments. The Parcel constructor and writeToParcel must keep the same field order.
 */
package com.meizu.cloud.pushsdk.handler.message;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.PayUtils;
import app.command.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Message config parsed from a json string, with a push envelope as target.
 */
public class MessageConfig implements Parcelable {

    private boolean enabled;
    private int count;
    private List<String> tags;
    private String json;

    private PushEnvelope target;

    /**
     * Reads count, the enabled byte, tags, target and json, mirroring writeToParcel.
     * PushEnvelope's class loader is passed so the nested Parcelable's class can be resolved when
     * the data is read back.
     */
    public MessageConfig(Parcel in) {
        this.count = in.readInt();
        this.enabled = in.readByte() != 0;
        this.tags = in.createStringArrayList();
        this.target = in.readParcelable(PushEnvelope.class.getClassLoader());
        this.json = in.readString();
    }

    /**
     * Keeps the raw JSON even when it fails to parse. Missing keys leave count 0, enabled false
     * and tags null. A JSONException stops further reads, so a bad tags entry leaves a partly
     * filled list.
     */
    public MessageConfig(final String jsondata, final String target, final String app, final String ext) {
        String keyTags = apkmanager.stringen.v1.StringUnscrambler._se_v1("").intern();
        String keyEnabled = apkmanager.stringen.v1.StringUnscrambler._se_v1("").intern();
        String keyCount = apkmanager.stringen.v1.StringUnscrambler._se_v1("").intern();
        this.json = jsondata;
        try {
            JSONObject jo = new JSONObject(jsondata);
            if (!jo.isNull(keyCount)) {
                this.count = jo.getInt(keyCount);
            }

            if (!jo.isNull(keyEnabled)) {
                this.enabled = jo.getBoolean(keyEnabled);
            }

            if (!jo.isNull(keyTags)) {
                JSONArray tgs = jo.getJSONArray(keyTags);
                // The list is created only when the tags key is present, so getTags can return
                // null.
                this.tags = new ArrayList<String>();
                for (int index = 0; index < tgs.length(); index++) {
                    this.tags.add(tgs.getString(index));
                }
            }
        } catch (JSONException ex) {
            String tag = apkmanager.stringen.v1.StringUnscrambler._se_v1("").intern();
            String format = apkmanager.stringen.v1.StringUnscrambler._se_v1("").intern();
            PayUtils.logJsonException(ex, new StringBuilder(format), tag);
        }
        // Built after the try block, so the envelope exists even when the JSON is invalid.
        this.target = new PushEnvelope(target, app, ext);
    }

    public int getCount() {
        return this.count;
    }

    public boolean getEnabled() {
        return this.enabled;
    }

    public List<String> getTags() {
        return this.tags;
    }

    public PushEnvelope getTarget() {
        return this.target;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.count);
        dest.writeByte((byte) (enabled ? 1 : 0));
        // writeStringList pairs with createStringArrayList in the Parcel constructor, so a null
        // tags list is read back as null.
        dest.writeStringList(this.tags);
        dest.writeParcelable(this.target, flags);
        dest.writeString(this.json);
    }

    public static final Creator<MessageConfig> CREATOR = new Creator<MessageConfig>() {
        @Override
        public MessageConfig createFromParcel(Parcel in) {
            return new MessageConfig(in);
        }

        @Override
        public MessageConfig[] newArray(int size) {
            return new MessageConfig[size];
        }
    };

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(apkmanager.stringen.v1.StringUnscrambler._se_v1("").intern());
        sb.append(this.count).append(apkmanager.stringen.v1.StringUnscrambler._se_v1("").intern()).
                append(this.enabled).append(apkmanager.stringen.v1.StringUnscrambler._se_v1("").intern()).
                append(this.tags).append(apkmanager.stringen.v1.StringUnscrambler._se_v1("").intern()).
                append(this.target).append(apkmanager.stringen.v1.StringUnscrambler._se_v1("").intern());
        return StringUtil.joinFields(sb, json, apkmanager.stringen.v1.StringUnscrambler._se_v1("").intern());
    }
}
