/*
 * Holds one button's name, text, enabled flag, action and target, and passes it between Android
 * components as a Parcelable. Instances come either from fromJson, which fills only name, text and
 * enabled, or from the Parcel constructor through CREATOR. The Parcel constructor must read fields
 * in exactly the order writeToParcel writes them.
 */
package com.meizu.cloud.pushsdk.handler.message;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.PayUtils;
import app.command.StringUtil;
import com.meizu.cloud.log.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

public class ButtonInfo implements Parcelable {

    private String name;
    private String text;
    private boolean enabled;
    private String action;
    private String target;

    public ButtonInfo() {
        this.enabled = false;
    }

    /**
     * Reads name, text, a byte for enabled, action and target, mirroring writeToParcel. A change
     * to either order must be copied to the other, or every later field is read from the wrong
     * slot.
     */
    public ButtonInfo(Parcel in) {
        this.name = in.readString();
        this.text = in.readString();
        this.enabled = in.readByte() != 0;
        this.action = in.readString();
        this.target = in.readString();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(text);
        // enabled travels as one byte, 1 for true and 0 for false. The reading constructor treats
        // any nonzero byte as true.
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeString(action);
        dest.writeString(target);
    }

    /**
     * Builds a button from a JSON object, reading only the name, text and enabled keys, so action
     * and target stay null. A null object yields a button with every field at its default and
     * enabled false.
     */
    public static ButtonInfo fromJson(final JSONObject buttonjo) {
        String keyName = apkmanager.stringen.v1.StringUnscrambler._se_v1("").intern();
        String keyText = apkmanager.stringen.v1.StringUnscrambler._se_v1("").intern();
        String keyEnabled = apkmanager.stringen.v1.StringUnscrambler._se_v1("").intern();

        ButtonInfo b = new ButtonInfo();
        String tag = apkmanager.stringen.v1.StringUnscrambler._se_v1("").intern();
        if (buttonjo == null) {
            Logger2.warn(tag, apkmanager.stringen.v1.StringUnscrambler._se_v1("").intern());
            return b;
        }

        // Each key is read only when present and not JSON null, so missing keys keep their
        // defaults. A JSONException, such as a non-integer enabled value, stops the remaining
        // reads, but the partly filled button is still returned.
        try {
            if (!buttonjo.isNull(keyName)) {
                b.setName(buttonjo.getString(keyName));
            }
            if (!buttonjo.isNull(keyText)) {
                b.setText(buttonjo.getString(keyText));
            }

            if (!buttonjo.isNull(keyEnabled)) {
                // The stored integer is compared with 0. A value of 0 sets enabled to true, and
                // any other number, e.g. 1, sets it to false.
                b.setEnabled(buttonjo.getInt(keyEnabled) == 0);
            }
        } catch (JSONException e) {
            String f = apkmanager.stringen.v1.StringUnscrambler._se_v1("").intern();
            PayUtils.logJsonException(e, new StringBuilder(f), tag);
        }
        return b;
    }

    /**
     * Lets Android rebuild ButtonInfo objects from a Parcel. createFromParcel hands the Parcel to
     * the Parcel constructor.
     */
    public static final Parcelable.Creator<ButtonInfo> CREATOR = new Parcelable.Creator<ButtonInfo>() {
        @Override
        public ButtonInfo createFromParcel(final Parcel in) {
            return new ButtonInfo(in);
        }

        @Override
        public ButtonInfo[] newArray(final int size) {
            return new ButtonInfo[size];
        }
    };

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(apkmanager.stringen.v1.StringUnscrambler._se_v1("").intern());
        sb.append(this.name).append(apkmanager.stringen.v1.StringUnscrambler._se_v1("").intern()).append(this.text)
            .append(apkmanager.stringen.v1.StringUnscrambler._se_v1("").intern()).append(this.enabled)
            .append(apkmanager.stringen.v1.StringUnscrambler._se_v1("").intern()).append(this.action)
            .append(apkmanager.stringen.v1.StringUnscrambler._se_v1("").intern());
        return StringUtil.joinFields(sb, this.target, apkmanager.stringen.v1.StringUnscrambler._se_v1("").intern());
    }
}
