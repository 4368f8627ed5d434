/*
 * Handles a notification click. It parses the message from the intent, resets the package's
 * message count, builds the target intent and starts it, tells the callback and the base-class
 * hooks, and reports the click through onReport. getMessageType reports 64 for this handler.
 */
package com.meizu.cloud.pushsdk.handler.a.d;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringUnscrambler;

import com.meizu.cloud.pushsdk.handler.MessageV3;
import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.notification.MPushMessage;

import java.util.Map;

import app.util.PayUtils;

public class NotificationClickActionHandler extends com.meizu.cloud.pushsdk.handler.impl.BaseHandler {
   /**
    * Keeps the construction context for handleClickAction; the other steps use getContext().
    */
   private Context handlerContext;

   public NotificationClickActionHandler(Context context, com.meizu.cloud.pushsdk.handler.HandlerCallback callback) {
      super(context, callback);
      this.handlerContext = context;
   }

   /**
    * The target package is the message's URI package name, or the upload package name when that is
    * empty.
    */
   private Intent b(Context context, MessageV3 messageV3) {
      String packageName = messageV3.getUriPackageName();
      if(TextUtils.isEmpty(packageName)) {
         packageName = messageV3.getUploadDataPackageName();
      }

      String targetMessage = (new StringBuilder(StringUnscrambler._se_v1("").intern())).append(packageName).toString();
      String tag = StringUnscrambler._se_v1("").intern();
      com.meizu.cloud.a.a_2.a(tag, targetMessage);
      int clickType = messageV3.getClickType();
      String separator = StringUnscrambler._se_v1("").intern();
      Intent intent;
      // Click type 0 opens the package's launch activity, 1 a named activity, 2 a web URL; other types open nothing.
      if(0 == clickType) {
         intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
         // getLaunchIntentForPackage returns null when the package has no launch activity. In that
         // case no extras are added and nothing is started. Parameters become string extras, and
         // entries with an empty key or value are skipped.
         if(intent != null && messageV3.getParamsMap() != null) {
            for(Map.Entry<String, String> entry : messageV3.getParamsMap().entrySet()) {
               com.meizu.cloud.a.a_2.a(tag, (new StringBuilder(StringUnscrambler._se_v1("").intern())).append(entry.getKey()).append(separator).append(entry.getValue()).toString());
               if(!TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue())) {
                  intent.putExtra(entry.getKey(), entry.getValue());
               }
            }
         }
      } else if(1 == messageV3.getClickType()) {
         intent = new Intent();
         if(messageV3.getParamsMap() != null) {
            for(Map.Entry<String, String> entry : messageV3.getParamsMap().entrySet()) {
               com.meizu.cloud.a.a_2.a(tag, (new StringBuilder(StringUnscrambler._se_v1("").intern())).append(entry.getKey()).append(separator).append(entry.getValue()).toString());
               if(!TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue())) {
                  intent.putExtra(entry.getKey(), entry.getValue());
               }
            }
         }

         // For type 1, the activity class named in the message is opened inside the target
         // package.
         intent.setClassName(packageName, messageV3.getActivity());
         com.meizu.cloud.a.a_2.a(tag, intent.toUri(1));
      } else if(2 == messageV3.getClickType()) {
         // For type 2, the web URL is opened and limited to the URI package when one is set.
         Uri uri = Uri.parse(messageV3.getWebUrl());
         intent = new Intent(StringUnscrambler._se_v1("").intern(), uri);
         String webPackageName = messageV3.getUriPackageName();
         if(!TextUtils.isEmpty(webPackageName)) {
            intent.setPackage(webPackageName);
            com.meizu.cloud.a.a_2.a(tag, (new StringBuilder(StringUnscrambler._se_v1("").intern())).append(webPackageName).toString());
         }
      } else {
         // Type 3 only writes a log line; like any other unknown type, it builds no intent.
         if(3 == messageV3.getClickType()) {
            com.meizu.cloud.a.a_2.a(tag, StringUnscrambler._se_v1("").intern());
         }
         intent = null;
      }

      // Every built intent carries the task envelope's JSON from the registry. An unknown task id
      // gets a new empty entry in the registry.
      if(intent != null) {
         String extraInfo = com.meizu.cloud.pushsdk.handler.a.c.PushTaskInfoRegistry.a().a(messageV3.getTaskId()).a().getJson();
         intent.putExtra(StringUnscrambler._se_v1("").intern(), extraInfo);
      }

      return intent;
   }

   private MessageV3 c(String messageJson) {
      return com.meizu.cloud.pushsdk.handler.d_2.a(messageJson);
   }

   /**
    * Resets the package's message count to 0 before opening the target.
    */
   private void e(MessageV3 messageV3) {
      com.meizu.cloud.pushsdk.notification.archive.NotificationHelper.setMessageCount(this.getContext(), messageV3.getPackageName(), 0);
      Intent intent = this.b(this.getContext(), messageV3);
      if(intent != null) {
         // 268435456 is FLAG_ACTIVITY_NEW_TASK, which Android requires when an activity is started
         // from a context that is not an Activity. A failure to start is logged, not thrown.
         intent.addFlags(268435456);

         try {
            this.getContext().startActivity(intent);
         } catch (Exception e) {
            PayUtils.logException(e, new StringBuilder(StringUnscrambler._se_v1("").intern()), StringUnscrambler._se_v1("").intern());
         }
      }

   }

   // Falls back to the serialized MPushMessage when no parcelable MessageV3 is attached.
   private MessageV3 m(Intent intent) {
      // A null parcelable, or an Exception while reading it, leads to the serializable
      // MPushMessage under the same key. That message is parsed with the intent's upload package
      // and device id, and it must be present.
      String fallbackMessage = StringUnscrambler._se_v1("").intern();
      String tag = StringUnscrambler._se_v1("").intern();
      String messageKey = StringUnscrambler._se_v1("").intern();

      try {
         try {
            MessageV3 message = (MessageV3)intent.getParcelableExtra(messageKey);
            if(message != null) {
               return message;
            }
         } catch (Exception e) {
            com.meizu.cloud.a.a_2.c(tag, StringUnscrambler._se_v1("").intern());
         }
      } catch (Throwable t) {
         com.meizu.cloud.a.a_2.c(tag, fallbackMessage);
         MPushMessage pushMessage = (MPushMessage)intent.getSerializableExtra(messageKey);
         MessageV3.parse(this.getUploadPackageName(intent), this.getDeviceId(intent), pushMessage.getTaskId(), pushMessage);
         throw t;
      }

      com.meizu.cloud.a.a_2.c(tag, fallbackMessage);
      MPushMessage pushMessage = (MPushMessage)intent.getSerializableExtra(messageKey);
      return MessageV3.parse(this.getUploadPackageName(intent), this.getDeviceId(intent), pushMessage.getTaskId(), pushMessage);
   }

   /**
    * Uses the message's device id, or getDeviceId(null) when that is empty.
    */
   public void d(MessageV3 messageV3) {
      com.meizu.cloud.pushsdk.util.MessageReporter.reportClick(this.getContext(), messageV3.getUploadDataPackageName(), TextUtils.isEmpty(messageV3.getDeviceId())?this.getDeviceId((Intent)null):messageV3.getDeviceId(), messageV3.getTaskId(), messageV3.getSeqId(), messageV3.getPushTimestamp());
   }

   @Override
   public int getMessageType() {
      return 64;
   }

   /**
    * Opens the target first. The callback is told only when both title and content are non-empty.
    * After that, onNotificationClicked and handleClickAction always run.
    */
   public void a(MessageV3 messageV3, com.meizu.cloud.pushsdk.notification.NotificationCallback callback) {
      if(messageV3 != null) {
         this.e(messageV3);
         if(!TextUtils.isEmpty(messageV3.getTitle()) && !TextUtils.isEmpty(messageV3.getContent()) && this.getCallback() != null) {
            this.getCallback().onMessageClicked(this.getContext(), MzPushMessage.fromMessageV3(messageV3));
         }

         this.onNotificationClicked(messageV3);
         this.handleClickAction(this.handlerContext, messageV3);
      }

   }

   @Override
   public void process(Object message, com.meizu.cloud.pushsdk.notification.NotificationCallback callback) {
      this.a((MessageV3)message, callback);
   }

   @Override
   public boolean matchesIntent(Intent intent) {
      com.meizu.cloud.a.a_2.a(StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern());
      return StringUnscrambler._se_v1("").intern().equals(intent.getAction()) && StringUnscrambler._se_v1("").intern().equals(this.getMessageMethod(intent));
   }

   @Override
   public boolean canHandle(Object message, String pushPackageName) {
      return this.b((MessageV3)message, pushPackageName);
   }

   @Override
   public void onReport(Object message) {
      this.d((MessageV3)message);
   }

   /**
    * Delegates to the base class check, so this handler adds no rule of its own.
    */
   public boolean b(MessageV3 messageV3, String pushPackageName) {
      return super.canHandle(messageV3, pushPackageName);
   }

   @Override
   public Object parseIntent(Intent intent) {
      return this.l(intent);
   }

   /**
    * A non-empty JSON extra wins; otherwise m reads the parcelable or serializable message.
    */
   public MessageV3 l(Intent intent) {
      com.meizu.cloud.a.a_2.c(StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern());
      String messageJson = intent.getStringExtra(StringUnscrambler._se_v1("").intern());
      if(!TextUtils.isEmpty(messageJson)) {
         return this.c(messageJson);
      }
      return this.m(intent);
   }
}
