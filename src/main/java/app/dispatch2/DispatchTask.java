/*
 * Runs one deferred job on whatever thread executes it, choosing the job by caseId and casting the
 * two untyped slots, payload and target, to the types that job expects. Case 0 completes a
 * TaskImpl from a Callable, and case 1 swaps the server list of a ServerUrlDialog2 adapter. Cases
 * 3 and 4 work on a MessengerConnection under its lock: case 3 installs a binder, and case 4 fails
 * a request that is still pending. Case 2, case 5 and the default branch each turn a push result
 * into a broadcast to the app's own package, after optionally saving a string in
 * SharedPreferences. A mismatch between caseId and the supplied objects shows up only at run time,
 * when a cast fails.
 */
package app.dispatch2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import apkmanager.stringen.v1.StringUnscrambler;

import com.huawei.android.hms.tpns.HWHmsMessageService;
import com.tencent.android.mipush.XMPushMessageReceiver;
import com.tencent.android.tpush.honor.HonorMessageService;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledExecutorService;

import api.errors.StatusException;
import app.dialog.ServerUrlDialog2;
import app.messaging.MultiCallback;
import app.messaging2.ConnectionTask;
import app.messaging2.MessengerConnection;
import app.messaging2.MessengerRequest;

/** A {@link Runnable} that performs one of several deferred tasks, selected by {@link #caseId}. */
public final class DispatchTask implements Runnable {

  /**
   * Selects the branch of run: 0 through 5 have their own cases, and any other value, negative
   * ones included, falls through to the default branch, which handles a HonorMessageService token.
   */
  public final int caseId;

  /**
   * Data the selected case consumes, typed by caseId: TaskImpl for case 0, an ArrayList for case
   * 1, MiPushCommandMessage for case 2, MessengerConnection for cases 3 and 4, and a token String
   * for case 5 and the default.
   */
  public final Object payload;
  /**
   * Object the case acts on: a Callable, ServerUrlDialog2, Context, IBinder (null is handled in
   * case 3), MessengerRequest, HWHmsMessageService or HonorMessageService, matching caseId.
   */
  public final Object target;

  /**
   * Takes target first. When both arguments are Serializable, for example a String and an
   * ArrayList, Java picks this overload because it is more specific, so the first argument becomes
   * target even if the caller meant it as payload.
   */
  public DispatchTask(final Object target, final Serializable payload, final int caseId) {
    this.caseId = caseId;
    this.target = target;
    this.payload = payload;
  }
  /**
   * Takes payload first, and is chosen only when the other overload does not apply, that is, when
   * the second argument's static type is not Serializable.
   */
  public DispatchTask(final Object payload, final Object target, final int caseId) {
    this.caseId = caseId;
    this.target = target;
    this.payload = payload;
  }


  /**
   * Does all work on the calling thread; case 3 may return from inside its lock, which has the
   * same effect as break because nothing follows the switch.
   */
  @Override
  public final void run() {

    switch (caseId) {
    case 0: {
        // This cast is outside the try, so a wrong payload type throws from run instead of
        // reaching the handler.
        final TaskImpl callbackHandler = ((TaskImpl) payload);
        try {
          // Any Exception from call, including a ClassCastException when target is not a Callable,
          // goes to setException unchanged.
          callbackHandler.setResult((((Callable) target).call()));
        } catch (Exception e) {
          callbackHandler.setException((e));
        } catch (Throwable th) {
          // Errors and other non-Exception throwables are wrapped, so setException receives an
          // Exception in both catch paths.
          callbackHandler.setException((new RuntimeException(th)));
        }
    }
   break;
   // Stores the payload list reference directly in the adapter and then notifies it, so the
   // adapter and the caller share the same list object.
   case 1: {
        ((ServerUrlDialog2) target).adapter.servers = (
                (ArrayList)
                payload);
        ((ServerUrlDialog2) target).adapter.notifyDataSetChanged();
   }
   break;
   case 2: {
      // Stays empty unless the first recognised command succeeds, when it becomes that command's
      // first argument; it is broadcast either way.
      String token = "";
      final Context context = (Context) target;
      String resultCodeLabel = StringUnscrambler._se_v1("").intern();
      String secondArgumentLabel = StringUnscrambler._se_v1("").intern();
      String status = StringUnscrambler._se_v1("").intern();
      String tag = StringUnscrambler._se_v1("").intern();
      MiPushCommandMessage miPushCommandMessage = (
                MiPushCommandMessage) payload;
      String saveErrorPrefix = StringUnscrambler._se_v1("").intern();
      String readErrorPrefix = StringUnscrambler._se_v1("").intern();
      String failurePrefix = StringUnscrambler._se_v1("").intern();
      String argumentsPrefix = StringUnscrambler._se_v1("").intern();
      String successPrefix = StringUnscrambler._se_v1("").intern();
      String resultPrefix = StringUnscrambler._se_v1("").intern();
      String commandPrefix = StringUnscrambler._se_v1("").intern();

      String realAction = StringUnscrambler._se_v1("").intern();

      // The broadcast action depends on which push integration is present.
      try {
          // The action keeps its default unless the class named here can be loaded, in which case
          // an alternative action replaces it; a missing class is only logged.
          Class.forName(StringUnscrambler._se_v1("").intern());
          realAction = StringUnscrambler._se_v1("").intern();
      } catch (ClassNotFoundException ex) {
          Log.w(tag, StringUnscrambler._se_v1("").intern());
      }

      try {
          Intent intent = new Intent(realAction);
          String cmd = miPushCommandMessage.getCommand();
          Log.i(tag, commandPrefix + cmd + StringUnscrambler._se_v1("").intern()
                  + miPushCommandMessage.getResultCode());

          List<String> arguments = miPushCommandMessage.getCommandArguments();
          // A null or short argument list yields null for the missing positions instead of
          // throwing.
          String cmdArg1 = (
                    arguments != null && arguments.size() > 0 ?
                            arguments.get(0) :null);
          String cmdArg2 = (
                    arguments != null && arguments.size() > 1 ?
                            arguments.get(1) :null);

          if (StringUnscrambler._se_v1("").intern().equals(cmd)) {
              String resultCode = resultPrefix + miPushCommandMessage.getResultCode()
                      + StringUnscrambler._se_v1("").intern();
              // Result code 0 means success: status extra 0, the first argument kept for the
              // token, and resultCode replaced by a fixed string before it is stored.
              if (miPushCommandMessage.getResultCode() == 0L) {
                  intent.putExtra(status, 0);
                  Log.i(tag, successPrefix + cmdArg1);
                  resultCode = StringUnscrambler._se_v1("").intern();
              } else {
                  // Every non-zero code puts the code, narrowed to int, into the status extra and
                  // later clears cmdArg1; these branches differ only in what they log. For
                  // example, code 70000002 gives status 70000002 and an empty token, while a code
                  // beyond int range would be truncated by the cast.
                  if (miPushCommandMessage.getResultCode() == 70000002L) {
                      intent.putExtra(status, (int) miPushCommandMessage.getResultCode());
                      Log.i(tag, argumentsPrefix + cmdArg1 + secondArgumentLabel + cmdArg2 + resultCodeLabel + miPushCommandMessage.getResultCode());
                  } else if (miPushCommandMessage.getResultCode() == 70000004L) {
                      intent.putExtra(status, (int) miPushCommandMessage.getResultCode());
                      Log.i(tag, argumentsPrefix + cmdArg1 + secondArgumentLabel + cmdArg2 + resultCodeLabel + miPushCommandMessage.getResultCode());
                  } else if (miPushCommandMessage.getResultCode() == 70000003L) {
                      intent.putExtra(status, (int) miPushCommandMessage.getResultCode());
                      Log.i(tag, argumentsPrefix + cmdArg1 + secondArgumentLabel + cmdArg2 + resultCodeLabel + miPushCommandMessage.getResultCode());
                  } else if (miPushCommandMessage.getResultCode() == 70000001L) {
                      intent.putExtra(status, (int) miPushCommandMessage.getResultCode());
                      Log.i(tag, argumentsPrefix + cmdArg1 + secondArgumentLabel + cmdArg2 + resultCodeLabel + miPushCommandMessage.getResultCode());
                  } else {
                      intent.putExtra(status, (int) miPushCommandMessage.getResultCode());
                      Log.w(tag, failurePrefix + miPushCommandMessage.getResultCode()
                              + StringUnscrambler._se_v1("").intern() + miPushCommandMessage.getReason());
                  }
                  // Clearing the argument here is what makes the broadcast carry an empty token
                  // after any failure.
                  cmdArg1 = "";
              }

              // Persist the value in shared preferences when it differs from the cached one.
              try {
                  // Preference access has its own try, so a storage failure is logged and the
                  // broadcast still goes out.
                  SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences(StringUnscrambler._se_v1("").intern(), Context.MODE_PRIVATE);
                  // The static field XMPushMessageReceiver.a is reloaded from preferences only
                  // when it is null or empty, so the comparison below uses the stored value
                  // whenever the field holds none.
                  if (XMPushMessageReceiver.a == null || XMPushMessageReceiver.a.length() <= 0){
                    try {
                        XMPushMessageReceiver.a = sharedPreferences.getString(XMPushMessageReceiver.a(), "");
                    } catch (Throwable e) {
                        Log.d(tag, readErrorPrefix + e.getMessage());
                    }
                  }
                  // Writes only when the value changed. apply commits asynchronously, so the
                  // static field is updated before the write reaches storage.
                  if (resultCode != null && !resultCode.equals(XMPushMessageReceiver.a)) {
                      XMPushMessageReceiver.a = resultCode;
                      SharedPreferences.Editor editor = sharedPreferences.edit();
                      editor.putString(XMPushMessageReceiver.a(), XMPushMessageReceiver.a);
                      editor.apply();
                  }
              } catch (Throwable e) {
                Log.w(tag, saveErrorPrefix + e.getMessage());
              }

              token = cmdArg1;
          } else if (StringUnscrambler._se_v1("").intern().equals(cmd)) {
              // Other recognised commands leave token at its initial value and add nothing to the
              // intent.
              miPushCommandMessage.getResultCode();
          } else if (StringUnscrambler._se_v1("").intern().equals(cmd)) {
              miPushCommandMessage.getResultCode();
          } else if (StringUnscrambler._se_v1("").intern().equals(cmd)) {
              miPushCommandMessage.getResultCode();
          } else if (StringUnscrambler._se_v1("").intern().equals(cmd)) {
              miPushCommandMessage.getResultCode();
          } else if (StringUnscrambler._se_v1("").intern().equals(cmd)) {
              miPushCommandMessage.getResultCode();
          }

          // Every path through this case adds these extras, whether or not the command matched, so
          // the token extra is present even when empty.
          intent.putExtra(StringUnscrambler._se_v1("").intern(), token);
          intent.putExtra(StringUnscrambler._se_v1("").intern(), 1);
          intent.putExtra(StringUnscrambler._se_v1("").intern(), 103);
          intent.putExtra(StringUnscrambler._se_v1("").intern(), 103);
          // Limiting the intent to the app's own package keeps receivers in other apps from
          // getting it.
          intent.setPackage(context.getPackageName());
          context.sendBroadcast(intent);
      } catch (final Throwable th) {
          // Any throwable while building or sending the intent is logged and swallowed, so this
          // stage never throws from run.
          Log.w(tag, StringUnscrambler._se_v1("").intern(), th);
      }
   }
   break;
   case 3: {
        final MessengerConnection aConnection =
                ((MessengerConnection) payload);

      // The connection's monitor is held while transport and state change, so other code
      // synchronizing on the same connection never sees one updated without the other.
      synchronized (aConnection) {
        // A null binder fails the connection and returns without touching transport or state.
        if (((IBinder) target) == null) {
          aConnection.fail(StringUnscrambler._se_v1("").intern());
          return;
        }
        try {
          // Building the MultiCallback can throw RemoteException; the connection is then failed
          // with that message, and state stays as it was.
          aConnection.transport = new MultiCallback(
                  (IBinder) target);
        } catch (RemoteException exception) {
          aConnection.fail(exception.getMessage());
          return;
        }
        // State 2 is set only after transport is in place, and the follow-up ConnectionTask with
        // case 1 is submitted last, so it starts with both already set.
        aConnection.state = 2;
        ((ScheduledExecutorService) aConnection.manager.thread).execute(
            new ConnectionTask(aConnection, 1));
      }
   }
   break;
   case 4: {
     MessengerConnection conn = (MessengerConnection) payload;
     // Only the id is taken from the request object; the live entry is looked up again under the
     // lock, so a request that was already removed is left alone.
     int aId = ((MessengerRequest) target).id;
     synchronized (conn) {
       MessengerRequest request = (
                MessengerRequest)
               conn.activeRequests.get(aId);
       if (request != null) {
         // 31 is only the initial capacity; the builder grows if the message is longer.
         StringBuilder msg = new StringBuilder(31)
                 .append(StringUnscrambler._se_v1("").intern())
                 .append(aId);
         Log.w(StringUnscrambler._se_v1("").intern(), msg.toString());

         // The entry is removed first, so the map no longer holds it when fail and closeIfIdle
         // run.
         conn.activeRequests.remove(aId);
         StatusException aException = new StatusException(StringUnscrambler._se_v1("").intern(), null);
         request.fail(aException);
         conn.closeIfIdle();
       }
     }
   }
   break;
   case 5: {
        String msg = StringUnscrambler._se_v1("").intern();
      String TAG_HMS4 = StringUnscrambler._se_v1("").intern();
      HWHmsMessageService service = (HWHmsMessageService) target;
      String token4 = (String) payload;
      String token_to_save = token4;
      // A null or empty token skips persistence entirely but is still broadcast below.
      if (token_to_save != null && token_to_save.length() != 0) {
        try {
          SharedPreferences sharedPreferences = service.getApplicationContext().getSharedPreferences(StringUnscrambler._se_v1("").intern(), Context.MODE_PRIVATE);
          String mToken = HWHmsMessageService.b;
          // HWHmsMessageService.b is refilled from preferences only when null or empty, and saved
          // only when the new token differs; a token equal to the stored one causes no write.
          if (mToken == null || mToken.length() <= 0) {
            HWHmsMessageService.b = sharedPreferences.getString(HWHmsMessageService.c(),
                    "");
          }
          if (!token_to_save.equals(HWHmsMessageService.b)) {
            HWHmsMessageService.b = token_to_save;
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(HWHmsMessageService.c(), token_to_save);
            editor.apply();
          }
        } catch (Throwable th2) {
          Log.e(TAG_HMS4, StringUnscrambler._se_v1("").intern() + th2.getMessage());
        }
      }
      String action = StringUnscrambler._se_v1("").intern();
      try {
        // As in case 2, the action keeps its default unless this class can be loaded.
        Class.forName(StringUnscrambler._se_v1("").intern());
        action = StringUnscrambler._se_v1("").intern();
      } catch (ClassNotFoundException e) {
        Log.w(TAG_HMS4, msg + e.getMessage());
      }
      try {
        Intent intent2 = new Intent(action);
        String arg0key = StringUnscrambler._se_v1("").intern();
        String arg1key = StringUnscrambler._se_v1("").intern();
        String arg2key = StringUnscrambler._se_v1("").intern();
        String arg3key = StringUnscrambler._se_v1("").intern();
        // The first extra is 0 for any non-null token, empty ones included, and -1 only for null;
        // with a null payload the token extra is null too.
        intent2.putExtra(arg0key, token_to_save != null ? 0 : -1);
        intent2.putExtra(arg1key, token_to_save);
        intent2.putExtra(arg2key, 1);
        // 102 is this branch's value for the fourth extra; the default branch uses 107 and case 2
        // uses 103.
        intent2.putExtra(arg3key, 102);
        // Preference access and the broadcast both go through the application context, not the
        // service itself.
        intent2.setPackage(service.getApplicationContext().getPackageName());
        service.getApplicationContext().sendBroadcast(intent2);
      } catch (Throwable e2) {
        Log.w(TAG_HMS4, msg + e2.getMessage());
      }
   }
   break;
   // Reached for any caseId outside 0 to 5. It mirrors case 5 step for step, but uses
   // HonorMessageService, its static field c and key method a, and the value 107.
   default: {
        String msg = StringUnscrambler._se_v1("").intern();
     String TAG_HONOR = StringUnscrambler._se_v1("").intern();
     HonorMessageService service = (HonorMessageService) target;
     String token4 = (String) payload;
     String finalToken = token4;
      if (finalToken != null && finalToken.length() != 0) {
           try {
         SharedPreferences sharedPreferences = service.getApplicationContext().getSharedPreferences(StringUnscrambler._se_v1("").intern(), Context.MODE_PRIVATE);
         String mToken = HonorMessageService.c;
         // Same rule as case 5: the field is reloaded only when empty, and written back only when
         // the token differs from it.
         if (mToken == null || mToken.length() <= 0) {
           HonorMessageService.c = sharedPreferences.getString(HonorMessageService.a(),
                   "");
         }
         if (!finalToken.equals(HonorMessageService.c)) {
           HonorMessageService.c = finalToken;
           SharedPreferences.Editor editor = sharedPreferences.edit();
           editor.putString(HonorMessageService.a(), finalToken);
           editor.apply();
         }
           } catch (Throwable th2) {
         Log.e(TAG_HONOR, StringUnscrambler._se_v1("").intern() + th2.getMessage());
           }
      }
      String action = StringUnscrambler._se_v1("").intern();
           try {
         Class.forName(StringUnscrambler._se_v1("").intern());
         // Splitting the intern call over two statements gives the same result as the one-line
         // form used elsewhere.
         action = StringUnscrambler._se_v1("");
         action = action.intern();
      } catch (ClassNotFoundException e) {
         Log.w(TAG_HONOR, msg + e.getMessage());
      }
     try {
         Intent intent2 = new Intent(action);
         String arg0key = StringUnscrambler._se_v1("").intern();
         String arg1key = StringUnscrambler._se_v1("").intern();
         String arg2key = StringUnscrambler._se_v1("").intern();
         String arg3key = StringUnscrambler._se_v1("").intern();
         // Same rule as case 5: 0 for any non-null token and -1 only for null.
         intent2.putExtra(arg0key, finalToken != null ? 0 : -1);
         intent2.putExtra(arg1key, finalToken);
         intent2.putExtra(arg2key, 1);
         intent2.putExtra(arg3key, 107);
         intent2.setPackage(service.getApplicationContext().getPackageName());
         service.getApplicationContext().sendBroadcast(intent2);
     } catch (Throwable e2) {
         Log.w(TAG_HONOR, msg + e2.getMessage());
     }

    }
    break;
    }
  }
}
