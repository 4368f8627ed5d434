/*
 * Handles the intent sent when a push notification arrives. matchesIntent accepts an intent by its
 * action and message method, parseIntent turns it into a MessageV3, and process passes that
 * message to the callback as an MzPushMessage. getMessageType reports 131072 as this handler's
 * type.
 */
package com.meizu.cloud.pushsdk.handler.a.d;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringUnscrambler;

import com.meizu.cloud.pushsdk.handler.MessageV3;
import com.meizu.cloud.pushsdk.handler.MzPushMessage;

public class NotificationArrivedHandler extends com.meizu.cloud.pushsdk.handler.impl.BaseHandler {
   public NotificationArrivedHandler(Context context, com.meizu.cloud.pushsdk.handler.HandlerCallback callback) {
      super(context, callback);
   }

   @Override
   public int getMessageType() {
      return 131072;
   }

   /**
    * The callback is invoked only when both the callback and the message are non-null; otherwise
    * the arrival is dropped silently.
    */
   public void a(MessageV3 messageV3, com.meizu.cloud.pushsdk.notification.NotificationCallback callback) {
      if(getCallback() != null && messageV3 != null) {
         getCallback().b(getContext(), MzPushMessage.fromMessageV3(messageV3));
      }

   }

   @Override
   public void process(Object message, com.meizu.cloud.pushsdk.notification.NotificationCallback callback) {
      this.a((MessageV3)message, callback);
   }

   @Override
   public boolean matchesIntent(Intent intent) {
      com.meizu.cloud.a.a_2.a(StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern());
      return StringUnscrambler._se_v1("").intern().equals(intent.getAction()) && StringUnscrambler._se_v1("").intern().equals(getMessageMethod(intent));
   }

   @Override
   public Object parseIntent(Intent intent) {
      return this.l(intent);
   }

   /**
    * A non-empty JSON string extra is preferred. Otherwise the parcelable extra is returned, which
    * is null when absent.
    */
   public MessageV3 l(Intent intent) {
      String messageJson = intent.getStringExtra(StringUnscrambler._se_v1("").intern());
      if(!TextUtils.isEmpty(messageJson)) {
         return com.meizu.cloud.pushsdk.handler.d_2.a(messageJson);
      }
      return (MessageV3)intent.getParcelableExtra(StringUnscrambler._se_v1("").intern());
   }
}
