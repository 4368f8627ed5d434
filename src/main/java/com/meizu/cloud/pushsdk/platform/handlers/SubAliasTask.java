/*
 * Sets, removes or reads an alias for a push ID. The operation field picks which: 0 and 1 send a
 * request, and 2 only reads the stored alias. When a service resolves, createIntent forwards the
 * request and buildAliasStatus answers a read from preferences. Otherwise performRequest calls the
 * api client directly and returns the response as a status. The aliasStates map, keyed by target
 * package and operation, lets a repeated request with an unchanged alias be answered locally.
 * Statuses go to the target package, or to the host package when no target is set.
 */
package com.meizu.cloud.pushsdk.platform.handlers;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import apkmanager.stringen.v1.StringUnscrambler;

import com.meizu.cloud.log.Logger2;
import com.meizu.cloud.pushsdk.networking.error.ErrorInfo;
import com.meizu.cloud.pushsdk.networking.common.PushResponse;
import com.meizu.cloud.pushsdk.platform.PlatformMessageSender;
import com.meizu.cloud.pushsdk.platform.message.BasicPushStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.request.PushRequestBuilder;
import com.meizu.cloud.pushsdk.util.PushPreferences;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;

public class SubAliasTask extends BasePushTask {
   /**
    * Missing entries count as on. An entry turns false once a response carries the preset code,
    * and the next pre-request save sets it back to true.
    */
   private final Map<String, Boolean> aliasStates = new HashMap();
   private String alias;
   private int operation;
   private String pushId;

   public SubAliasTask(Context context, PushRequestBuilder apiClient, ScheduledExecutorService executor) {
      // With null credentials canRun fails until setAppId, setAppKey and setPushId fill them.
      this((Context)context, (String)null, (String)null, (String)null, (PushRequestBuilder)apiClient, (ScheduledExecutorService)executor);
   }

   public SubAliasTask(Context context, PushRequestBuilder apiClient, ScheduledExecutorService executor, boolean checkPackage) {
      this(context, apiClient, executor);
      // Passing false makes every run use performRequest instead of a service.
      this.checkPackage = checkPackage;
   }

   public SubAliasTask(Context context, String appId, String appKey, PushRequestBuilder apiClient, ScheduledExecutorService executor) {
      super(context, appId, appKey, apiClient, executor);
   }

   public SubAliasTask(Context context, String appId, String appKey, String pushId, PushRequestBuilder apiClient, ScheduledExecutorService executor) {
      this(context, appId, appKey, apiClient, executor);
      this.pushId = pushId;
   }

   private void saveAliasState(boolean isOn) {
      // A null targetPackage becomes the text "null" in the key.
      this.aliasStates.put(this.targetPackage + StringUnscrambler._se_v1("").intern() + this.operation, Boolean.valueOf(isOn));
   }

   private void saveAlias(String alias) {
      // loadAlias and sendStatus use the same fallback to the host package, so all three address
      // the same package.
      PushPreferences.putAlias(this.context, !TextUtils.isEmpty(this.targetPackage)?this.targetPackage:this.context.getPackageName(), alias);
   }

   private String loadAlias() {
      return PushPreferences.getAlias(this.context, !TextUtils.isEmpty(this.targetPackage)?this.targetPackage:this.context.getPackageName());
   }

   private boolean isAliasStateOn() {
      Boolean state = (Boolean)this.aliasStates.get(this.targetPackage + StringUnscrambler._se_v1("").intern() + this.operation);
      // Returns true for a key never seen, so the first request for each package and operation
      // always goes out.
      return state == null || state.booleanValue();
   }

   private boolean shouldClearAlias() {
      return !this.enabled && StringUnscrambler._se_v1("").intern().equals(this.targetPackage);
   }

   public void setOperation(int operation) {
      this.operation = operation;
   }

   public void handleStatus(BasicPushStatus status) {
      this.sendStatus((SubAliasStatus)status);
   }

   public void sendStatus(SubAliasStatus status) {
      PlatformMessageSender.sendSubAliasStatus(this.context, !TextUtils.isEmpty(this.targetPackage)?this.targetPackage:this.context.getPackageName(), status);
   }

   public void setAlias(String alias) {
      this.alias = alias;
   }

   public boolean canRun() {
      // createErrorStatus is used when any of the three is empty.
      return !TextUtils.isEmpty(this.appId) && !TextUtils.isEmpty(this.appKey) && !TextUtils.isEmpty(this.pushId);
   }

   public BasicPushStatus createErrorStatus() {
      return this.buildParamErrorStatus();
   }

   public Intent createIntent() {
      // Operation 2 sends no intent, because its answer comes from buildAliasStatus.
      if(2 != this.operation) {
         Intent intent = new Intent();
         intent.putExtra(StringUnscrambler._se_v1("").intern(), this.appId);
         intent.putExtra(StringUnscrambler._se_v1("").intern(), this.appKey);
         intent.putExtra(StringUnscrambler._se_v1("").intern(), this.context.getPackageName());
         intent.putExtra(StringUnscrambler._se_v1("").intern(), this.pushId);
         intent.putExtra(StringUnscrambler._se_v1("").intern(), this.getRequestType());
         intent.putExtra(StringUnscrambler._se_v1("").intern(), this.operation);
         intent.putExtra(StringUnscrambler._se_v1("").intern(), this.alias);
         return intent;
      } else {
         return null;
      }
   }

   public BasicPushStatus queryStatus() {
      return this.performRequest();
   }

   public void setPushId(String pushId) {
      this.pushId = pushId;
   }

   public BasicPushStatus getFallbackStatus() {
      return this.buildAliasStatus();
   }

   public int getRequestType() {
      // Type 8 is neither 2 nor 32, so the base class always asks for the fallback status here.
      return 8;
   }

   public SubAliasStatus performRequest() {
      SubAliasStatus status = new SubAliasStatus();
      // The same preset code marks locally answered statuses and is compared with the server's
      // code below.
      String code = StringUnscrambler._se_v1("").intern();
      status.setPushId(this.pushId);
      PushResponse rs = null;
      status.setMessage("");
      // Any other operation value leaves the response and code unset, so the status returns with
      // only pushId and an empty message.
      switch(this.operation) {
      case 0:
         // The request is skipped only when the alias equals the stored one and the state is off.
         // For example, stored "a", alias "a" and state false gives a local status with alias "a".
         // A null alias throws here.
         if(!this.alias.equals(this.loadAlias()) || this.isAliasStateOn()) {
            this.saveAliasState(true);
            if(this.shouldClearAlias()) {
               this.saveAlias(this.alias);
            }

            rs = this.apiClient.postConfig(this.appId, this.appKey, this.pushId, this.alias);
            break;
         }

         status.setCode(code);
         status.setAlias(this.alias);
         break;
      case 1:
         // The request is skipped only when no alias is stored and the state is off.
         if(!TextUtils.isEmpty(this.loadAlias()) || this.isAliasStateOn()) {
            this.saveAliasState(true);
            if(this.shouldClearAlias()) {
               this.saveAlias("");
            }

            rs = this.apiClient.postTag(this.appId, this.appKey, this.pushId, this.alias);
            break;
         }

         status.setCode(code);
         status.setAlias("");
         break;
      case 2:
         // A read goes to preferences only; no request is made.
         status.setAlias(this.loadAlias());
         status.setCode(code);
      }

      if(rs != null) {
         String tag = StringUnscrambler._se_v1("").intern();
         if(rs.isSuccess()) {
            SubAliasStatus aliasStatus = new SubAliasStatus((String)rs.getResult());
            Logger2.info(tag, StringUnscrambler._se_v1("").intern() + aliasStatus);
            if(code.equals(aliasStatus.getCode())) {
               // A later request with the same alias and operation is then answered without a
               // network call.
               this.saveAliasState(false);
            }

            return aliasStatus;
         }

         ErrorInfo e = rs.getError();
         if(e.getErrorDetail() != null) {
            Logger2.info(tag, StringUnscrambler._se_v1("").intern() + e.getErrorCode() + StringUnscrambler._se_v1("").intern() + e.getErrorDetail());
         }

         // Failures keep the local status, overwriting its code with the error code and its
         // message with the error message.
         status.setCode(String.valueOf(e.getErrorCode()));
         status.setMessage(e.getErrorMessage());
         Logger2.info(tag, StringUnscrambler._se_v1("").intern() + status);
      }

      return status;
   }

   public SubAliasStatus buildParamErrorStatus() {
      SubAliasStatus status = new SubAliasStatus();
      // Only the first missing field, checked in the order appId, appKey, pushId, gets a message;
      // with none missing the message stays unset.
      status.setCode(StringUnscrambler._se_v1("").intern());
      if(TextUtils.isEmpty(this.appId)) {
         status.setMessage(StringUnscrambler._se_v1("").intern());
      } else if(TextUtils.isEmpty(this.appKey)) {
         status.setMessage(StringUnscrambler._se_v1("").intern());
      } else if(TextUtils.isEmpty(this.pushId)) {
         status.setMessage(StringUnscrambler._se_v1("").intern());
      }

      return status;
   }

   public SubAliasStatus buildAliasStatus() {
      if(2 == this.operation) {
         SubAliasStatus status = new SubAliasStatus();
         status.setCode(StringUnscrambler._se_v1("").intern());
         status.setPushId(this.pushId);
         status.setAlias(this.loadAlias());
         status.setMessage(StringUnscrambler._se_v1("").intern());
         return status;
      } else {
         // Operations 0 and 1 get no fallback, so the base class delivers nothing before sending
         // intents.
         return null;
      }
   }
}
