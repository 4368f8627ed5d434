/*
 * Runnable that switches the app's notification delegate on or off. It first checks that the
 * Binder caller's uid matches the app's uid and logs the package name if not. Otherwise it writes
 * a true flag to shared preferences. It then sets the delegate to a package name obtained from
 * StringUnscrambler when enabled, or clears it only if that package is the current delegate. On
 * every path it ends by calling c(null) on the given task.
 */
package com.google.firebase.messaging;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Binder;
import android.util.Log;

import apkmanager.stringen.v1.StringUnscrambler;

public final class NotificationDelegationSwitch implements Runnable {
  public final Context context;
  public final boolean enabled;
  public final x2.i_2 task;

  public NotificationDelegationSwitch(Context context, boolean enabled, x2.i_2 task) {
    this.context = context;
    this.enabled = enabled;
    this.task = task;
  }

  @Override
  public final void run() {
    Context context = this.context;
    x2.i_2 task = this.task;
    String delegatePackage = StringUnscrambler.unscramble("").intern();
    String messagePrefix = StringUnscrambler.unscramble("").intern();
    try {
      // Only a call from the app's own uid may change the notification delegate.
      if (Binder.getCallingUid() != context.getApplicationInfo().uid) {
        Log.e(StringUnscrambler.unscramble("").intern(), messagePrefix + context.getPackageName());
        return;
      }
      Context appContext = context.getApplicationContext();
      if (appContext == null) {
        // Falls back to the given context when there is no application context.
        appContext = context;
      }
      SharedPreferences.Editor editor = appContext.getSharedPreferences(StringUnscrambler.unscramble("").intern(), 0).edit();
      editor.putBoolean(StringUnscrambler.unscramble("").intern(), true);
      // apply writes asynchronously, so the flag may not yet be on disk when the delegate changes.
      editor.apply();
      NotificationManager manager = context.getSystemService(NotificationManager.class);
      boolean enabled = this.enabled;
      if (enabled) {
        manager.setNotificationDelegate(delegatePackage);
      } else if (delegatePackage.equals(manager.getNotificationDelegate())) {
        manager.setNotificationDelegate(null);
      }
    } finally {
      // Placed in finally so that c(null) reaches the task on every path, including the early
      // return and any exception.
      task.c(null);
    }
  }
}
