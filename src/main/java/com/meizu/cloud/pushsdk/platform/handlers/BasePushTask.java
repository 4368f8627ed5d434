/*
 * Base class for a push platform request whose status type is supplied by a subclass. The subclass
 * decides whether the task can run, builds the request intents and builds or fetches the status,
 * and handleStatus receives each status produced. execute runs executeTask on the executor when
 * one is given, otherwise in the caller's thread. executeTask takes one of three paths: an error
 * status when canRun fails, intents sent to a resolved service package, or a status from
 * queryStatus. The servicePackage field is shared state: resolveService sets it, and sendIntent
 * and isPackageChanged read it, so a service must be resolved before intents are sent.
 */
package com.meizu.cloud.pushsdk.platform.handlers;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringUnscrambler;

import app.command.StringUtil;
import app.util.PayUtils;

import com.meizu.cloud.log.Logger2;
import com.meizu.cloud.pushsdk.PushServiceTracker;
import com.meizu.cloud.pushsdk.platform.message.BasicPushStatus;
import com.meizu.cloud.pushsdk.platform.request.PushRequestBuilder;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

public abstract class BasePushTask<T extends BasicPushStatus> {
   /**
    * When null, execute calls executeTask in the caller's thread and returns its result.
    */
   private ScheduledExecutorService executor;
   protected final PushRequestBuilder apiClient;
   protected final Context context;
   protected boolean enabled = true;
   /**
    * When false, hasServiceName always returns false and isPackageChanged never fires, so every
    * run takes the queryStatus path.
    */
   protected boolean checkPackage = true;
   protected String targetPackage;
   /**
    * Stays null until resolveService finds a match, and keeps its last value when a later lookup
    * finds nothing.
    */
   private String servicePackage = null;
   protected String appId;
   protected String appKey;

   public BasePushTask(Context context, String appId, String appKey, PushRequestBuilder apiClient, ScheduledExecutorService executor) {
      this.executor = executor;
      this.context = context;
      this.appId = appId;
      this.appKey = appKey;
      this.apiClient = apiClient;
   }

   /**
    * Inclusive bounds, for example 110000 and 200000 match and 200001 does not.
    */
   private boolean isSpecialCode(int code) {
      return code >= 110000 && code <= 200000;
   }

   /**
    * Integer.valueOf throws on a null or non-numeric code. The ranges are exclusive: 404 and 1500
    * count as failures, and so does 0, while 200, 600 and 1000 do not.
    */
   private boolean isFailureStatus(T status) {
      int code = Integer.valueOf(status.getCode());
      return code > 200 && code < 600 || code > 1000 && code < 2000 || code == 0;
   }

   public void setEnabled(boolean enabled) {
      this.enabled = enabled;
   }

   public void setAppId(String appId) {
      this.appId = appId;
   }

   public void setAppKey(String appKey) {
      this.appKey = appKey;
   }

   public void setTargetPackage(String targetPackage) {
      this.targetPackage = targetPackage;
   }

   private boolean isPackageChanged() {
      // Also true while servicePackage is still null, because equals(null) is false.
      return this.checkPackage && !this.context.getPackageName().equals(this.servicePackage);
   }

   public boolean hasServiceName() {
      // Resolving also records servicePackage as a side effect, which the later sendIntent calls
      // in executeTask depend on.
      return this.checkPackage && this.enabled && !TextUtils.isEmpty(this.resolveService(this.context, StringUnscrambler._se_v1("").intern()));
   }

   public boolean isSpecialType() {
      return 2 == this.getRequestType() || 32 == this.getRequestType();
   }

   // Looks up the service handling the action and remembers the package it belongs to.
   public String resolveService(Context context, String action) {
      String targetService = null;
      if(!TextUtils.isEmpty(action)) {
         Intent intent = new Intent(action);
         List resolves = context.getPackageManager().queryIntentServices(intent, 0);
         if(resolves != null) {
            Iterator it = resolves.iterator();

            while(it.hasNext()) {
               ResolveInfo resolveInfo = (ResolveInfo)it.next();
               String packName = resolveInfo.serviceInfo.packageName;
               // A match on the fixed package wins; otherwise the block below takes the first
               // resolved entry.
               if(StringUnscrambler._se_v1("").intern().equals(packName)) {
                  this.servicePackage = resolveInfo.serviceInfo.packageName;
                  targetService = resolveInfo.serviceInfo.name;
                  break;
               }
            }

            // When the list is empty, servicePackage keeps whatever an earlier call stored.
            if(TextUtils.isEmpty(targetService) && resolves.size() > 0) {
               this.servicePackage = ((ResolveInfo)resolves.get(0)).serviceInfo.packageName;
               targetService = ((ResolveInfo)resolves.get(0)).serviceInfo.name;
            }
         }
      }

      Logger2.debug(StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern() + this.servicePackage);
      return targetService;
   }

   public void sendIntent(Intent intent) {
      try {
         // The package comes from the last resolve, and any action set by createIntent is replaced
         // with the fixed one.
         intent.setPackage(this.servicePackage);
         intent.setAction(StringUnscrambler._se_v1("").intern());
         this.context.startService(intent);
      } catch (Exception e) {
         // Errors from startService are only logged, so the loop in executeTask still sends the
         // remaining intents.
         PayUtils.logException(e, new StringBuilder(StringUnscrambler._se_v1("").intern()), StringUnscrambler._se_v1("").intern());
      }

   }

   public boolean execute() {
      if(this.executor != null) {
         Runnable task = new Runnable() {
            public void run() {
               BasePushTask.this.executeTask();
            }
         };
         this.executor.execute(task);
         // The real outcome of executeTask is discarded here; callers only learn that the task was
         // queued.
         return true;
      } else {
         return this.executeTask();
      }
   }

   // Returns false when the final status code falls into one of the failure ranges.
   public boolean executeTask() {
      BasicPushStatus status = null;
      String logTag = StringUnscrambler._se_v1("").intern();
      Intent[] intents;
      if(!this.canRun()) {
         Logger2.info(logTag, StringUnscrambler._se_v1("").intern());
         // The error status also passes through the failure-range check at the end, which decides
         // the return value.
         status = this.createErrorStatus();
         this.handleStatus((T) status);
      } else {
         if(this.hasServiceName()) {
            Logger2.debug(logTag, StringUnscrambler._se_v1("").intern());
            if(!this.isSpecialType()) {
               // The subclass may deliver a locally built status before any intents leave.
               status = this.getFallbackStatus();
               if(status != null) {
                  Logger2.info(logTag, StringUnscrambler._se_v1("").intern() + status);
                  this.handleStatus((T) status);
               }
            }

            Intent intent = this.createIntent();
            if(intent != null) {
                this.sendIntent(intent);
            }

            intents = this.createIntents();
            if(intents != null) {
               Logger2.info(logTag, StringUnscrambler._se_v1("").intern() + intents.length);
               Intent[] allIntents = intents;
               int count = intents.length;

               for(int index = 0; index < count; ++index) {
                  Intent in = allIntents[index];
                  this.sendIntent(in);
               }
            }

            // Called once per run after all intents are attempted, even when some sends failed.
            PushServiceTracker.onRequestSent(this.context);
         } else {
            // No usable service was found, so the subclass produces the status itself.
            status = this.queryStatus();

            Logger2.debug(logTag, StringUnscrambler._se_v1("").intern() + status);
            if(status == null) {
               // A null status means nothing is delivered and the run counts as successful.
               return true;
            }

            if(this.isSpecialType() && StringUnscrambler._se_v1("").intern().equals(status.getCode())) {
               return true;
            }

            if(this.isPackageChanged()) {
               Logger2.info(logTag, StringUnscrambler._se_v1("").intern());
               // When the service package differs from the host package, the status is delivered
               // as-is, with no code parsing.
               this.handleStatus((T) status);
            } else {
               String statusCode = status.getCode();
               if(TextUtils.isEmpty(statusCode)) {
                  // An empty code is replaced with a fixed default and written back to the status
                  // before parsing.
                  statusCode = StringUnscrambler._se_v1("").intern();
                  status.setCode(statusCode);
               }

               if(StringUnscrambler._se_v1("").intern().equals(status.getCode())) {
                  this.handleStatus((T) status);
               }

               // Throws NumberFormatException on a non-numeric code.
               int code = Integer.valueOf(statusCode).intValue();
               if(this.isSpecialCode(code)) {
                  StringBuilder builder = StringUtil.buildCodeMessage(code, StringUnscrambler._se_v1("").intern(), StringUnscrambler._se_v1("").intern());
                  builder.append(status.getMessage());
                  Logger2.info(logTag, builder.toString());
                  // For example, code 150000 is logged together with its message and delivered.
                  this.handleStatus((T) status);
               }
            }
         }
      }

      // For example, a final code of "404" returns false and "200" returns true. The service path
      // of types 2 and 32 leaves status null and returns true.
      if(status != null) {
         Logger2.info(logTag, StringUnscrambler._se_v1("").intern() + status.getCode());
         return !this.isFailureStatus((T) status);
      } else {
         return true;
      }
   }

   public abstract void handleStatus(T status);

   public abstract int getRequestType();

   public abstract boolean canRun();

   public abstract Intent createIntent();

   public abstract T getFallbackStatus();

   public abstract T createErrorStatus();

   public abstract T queryStatus();

   /**
    * By default no extra intents are sent; subclasses may override this to add more.
    */
   public Intent[] createIntents() {
      return null;
   }
}
