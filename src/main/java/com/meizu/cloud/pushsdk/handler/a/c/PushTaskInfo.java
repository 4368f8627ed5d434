/*
 * Holds the data tied to one push task: a message envelope, an app id and a notification id, and
 * it can travel in a Parcel. It is built either from a parcel or from a task-info JSON string plus
 * the message fields that form the envelope.
 */
package com.meizu.cloud.pushsdk.handler.a.c;

import android.os.Parcel;
import android.os.Parcelable;

import apkmanager.stringen.v1.StringUnscrambler;

import app.util.PayUtils;

import com.meizu.cloud.pushsdk.handler.message.PushEnvelope;

import org.json.JSONException;
import org.json.JSONObject;

public class PushTaskInfo implements Parcelable {
   private PushEnvelope envelope;
   private String appId;
   private int notifyId;
   public static final Creator<PushTaskInfo> CREATOR = new Creator<PushTaskInfo>() {
      public PushTaskInfo createFromParcel(Parcel in) {
         return new PushTaskInfo(in);
      }

      public PushTaskInfo[] newArray(int size) {
         return new PushTaskInfo[size];
      }
   };

   /**
    * Reads must follow the order writeToParcel uses: envelope, then app id, then notify id.
    */
   public PushTaskInfo(Parcel in) {
      this.envelope = (PushEnvelope)in.readParcelable(PushEnvelope.class.getClassLoader());
      this.appId = in.readString();
      this.notifyId = in.readInt();
   }

   /**
    * The notify id is taken from the JSON only when its key is present and not null; otherwise it
    * stays 0. With "{}" as taskInfo the id stays 0. Malformed JSON is logged, and the envelope is
    * still built.
    */
   public PushTaskInfo(String taskInfo, String appId, String messageFrom, String packageName, String messageBody) {
      String key = StringUnscrambler._se_v1("").intern();
      this.appId = appId;

      try {
         JSONObject jsonObject = new JSONObject(taskInfo);
         if(!jsonObject.isNull(key)) {
            this.notifyId = jsonObject.getInt(key);
         }
      } catch (JSONException e) {
         PayUtils.logJsonException(e, new StringBuilder(StringUnscrambler._se_v1("").intern()), StringUnscrambler._se_v1("").intern());
      }

      this.envelope = new PushEnvelope(messageFrom, packageName, messageBody);
   }

   public PushEnvelope a() {
      return this.envelope;
   }

   public int b() {
      return this.notifyId;
   }

   public String c() {
      return this.appId;
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public String toString() {
      // The result lists the envelope, the app id and the notify id between fixed labels, ending
      // with '}'.
      return (new StringBuilder(StringUnscrambler._se_v1("").intern())).append(this.envelope).append(StringUnscrambler._se_v1("").intern()).append(this.appId).append(StringUnscrambler._se_v1("").intern()).append(this.notifyId).append('}').toString();
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      dest.writeParcelable(this.envelope, flags);
      dest.writeString(this.appId);
      dest.writeInt(this.notifyId);
   }
}
