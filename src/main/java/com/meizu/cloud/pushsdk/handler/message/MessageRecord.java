/*
 * Wraps a MessageV3 with a label, a count and a priority so the whole record can travel through an
 * Android Parcel. The parcel constructor reads fields in the same order writeToParcel writes them:
 * message, label, count, priority. Changing one side without the other would misalign every later
 * field.
 */
package com.meizu.cloud.pushsdk.handler.message;

import android.os.Parcel;
import android.os.Parcelable;

import apkmanager.stringen.v1.StringUnscrambler;

import app.command.StringUtil;
import com.meizu.cloud.pushsdk.handler.MessageV3;

public class MessageRecord implements Parcelable {
    /**
     * Rebuilds records through the parcel constructor. The Parcelable contract needs this static
     * CREATOR to unmarshal instances.
     */
    public static final Creator<MessageRecord> CREATOR = new Creator<MessageRecord>() {
        @Override
        public MessageRecord createFromParcel(Parcel source) {
            return new MessageRecord(source);
        }

        @Override
        public MessageRecord[] newArray(int size) {
            return new MessageRecord[size];
        }
    };
    private MessageV3 message;
    private String label;
    private int count;
    private int priority;
    /**
     * Reads in the exact order of writeToParcel. The MessageV3 class loader is passed so the
     * nested parcelable class can be found.
     */
    public MessageRecord(Parcel parcel) {
        message = parcel.readParcelable(MessageV3.class.getClassLoader());
        label = parcel.readString();
        count = parcel.readInt();
        priority = parcel.readInt();
    }

    /**
     * Only the message is set here. The label stays null, and count and priority stay 0, until
     * their setters run.
     */
    public MessageRecord(MessageV3 message){
        this.message = message;
    }

    public MessageV3 getMessage() {
        return message;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getCount() {
        return count;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getPriority() {
        return priority;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return StringUtil.concat((new StringBuilder(StringUnscrambler._se_v1("").intern())).append(this.message).append(StringUnscrambler._se_v1("").intern()).append(this.label).append(StringUnscrambler._se_v1("").intern()).append(this.count).append(StringUnscrambler._se_v1("").intern()), this.priority, StringUnscrambler._se_v1("").intern());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(message, flags);
        dest.writeString(label);
        dest.writeInt(count);
        dest.writeInt(priority);
    }
}
