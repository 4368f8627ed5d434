package com.google.firebase.messaging;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import apkmanager.stringen.v1.StringUnscrambler;

import tornevik.rtbukod4hou.bsiphjdoxsluz1y.ogqz4p78ail.TIMAppService;

// Kind 0 resumes a pending sync once connectivity returns; kind 1 forwards broadcasts to the service.
public final class v_2 extends BroadcastReceiver {
   public final int a;
   public Object b;

   public v_2() {
      super();
      this.a = 0;
   }

   public v_2(TIMAppService service) {
      super();
      this.a = 1;
      this.b = service;
   }

   public void a() {
      String tag = StringUnscrambler.unscramble("").intern();
      if(Log.isLoggable(tag, 3)) {
         Log.d(tag, StringUnscrambler.unscramble("").intern());
      }

      IntentFilter filter = new IntentFilter(StringUnscrambler.unscramble("").intern());
      ((w_2)this.b).c.b.registerReceiver(this, filter);
   }

   @Override
   public final void onReceive(Context context, Intent intent) {
      switch (this.a) {
         case 0:
            w_2 task = (w_2) this.b;
            if (task != null && task.a()) {
               if (Log.isLoggable("FirebaseMessaging", 3)) {
                  Log.d("FirebaseMessaging", "Connectivity changed. Starting background sync.");
               }

               w_2 pendingTask = (w_2) this.b;
               FirebaseMessaging.b(pendingTask, 0L);
               ((w_2) this.b).c.b.unregisterReceiver(this);
               this.b = null;
            }
            return;
         default:
            ((TIMAppService) this.b).broadcastHandler.handle();
            return;
      }
   }
}
