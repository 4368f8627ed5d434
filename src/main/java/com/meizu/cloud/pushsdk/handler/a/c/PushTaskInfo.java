package com.meizu.cloud.pushsdk.handler.a.c;

import android.os.Parcel;
import android.os.Parcelable;

import apkmanager.stringen.v1.StringUnscrambler;

import app.util.PayUtils;

import com.meizu.cloud.pushsdk.handler.message.PushEnvelope;

import org.json.JSONException;
import org.json.JSONObject;

public class PushTaskInfo implements Parcelable {
   private PushEnvelope a;
   private String b;
   private int c;
   public static final Creator<PushTaskInfo> CREATOR = new Creator<PushTaskInfo>() {
      public PushTaskInfo createFromParcel(Parcel in) {
         return new PushTaskInfo(in);
      }

      public PushTaskInfo[] newArray(int size) {
         return new PushTaskInfo[size];
      }
   };

   public PushTaskInfo(Parcel in) {
      this.a = (PushEnvelope)in.readParcelable(PushEnvelope.class.getClassLoader());
      this.b = in.readString();
      this.c = in.readInt();
   }

   public PushTaskInfo(String taskInfo, String appId, String messageFrom, String packageName, String messageBody) {
      String key = StringUnscrambler._se_v1("").intern();
      this.b = appId;

      try {
         JSONObject jsonObject = new JSONObject(taskInfo);
         if(!jsonObject.isNull(key)) {
            this.c = jsonObject.getInt(key);
         }
      } catch (JSONException e) {
         PayUtils.logJsonException(e, new StringBuilder(StringUnscrambler._se_v1("").intern()), StringUnscrambler._se_v1("").intern());
      }

      this.a = new PushEnvelope(messageFrom, packageName, messageBody);
   }

   public PushEnvelope a() {
      return this.a;
   }

   public int b() {
      return this.c;
   }

   public String c() {
      return this.b;
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public String toString() {
      return (new StringBuilder(StringUnscrambler._se_v1("").intern())).append(this.a).append(StringUnscrambler._se_v1("").intern()).append(this.b).append(StringUnscrambler._se_v1("").intern()).append(this.c).append('}').toString();
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      dest.writeParcelable(this.a, flags);
      dest.writeString(this.b);
      dest.writeInt(this.c);
   }
}
