/*
 * Runs a Runnable once after a fixed delay by setting an exact wall-clock alarm that fires a
 * broadcast, which a receiver registered by this object catches. start registers the receiver,
 * builds a one-shot PendingIntent and sets the alarm; the receiver or stop then clears the busy
 * state and unregisters the receiver. The idle flag, shared by start, stop and the receiver,
 * allows only one pending alarm per instance, so a start must be followed by a fire or a stop
 * before another start can succeed.
 */
package com.meizu.cloud.pushsdk.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import apkmanager.stringen.v1.StringUnscrambler;

import app.util.PayUtils;

import com.meizu.cloud.log.Logger2;

@SuppressWarnings("unused")
public class AlarmTimer {
    private AlarmManager alarmManager;
    private Context context;
    private PendingIntent pendingIntent;
    private AlarmReceiver receiver;
    private Runnable task;
    private String startTime;

    private int alarmType = 0;
    private long delayMillis = 0;
    /**
     * True when no alarm is pending; start refuses to schedule while it is false.
     */
    private boolean idle;

    public AlarmTimer(Context context, Runnable task, long delayMillis) {
        this(context, task, delayMillis, true);
    }

    /**
     * 构造方法通用的送Runnable和定时间隔
     */
    public AlarmTimer(Context context, Runnable task, long delayMillis, boolean repeatActive) {
        this.context = context.getApplicationContext();
        this.task = task;
        this.delayMillis = delayMillis;
        // True selects RTC_WAKEUP, which wakes the device when the alarm fires; false selects RTC,
        // which waits until the device is awake.
        this.alarmType = repeatActive ? AlarmManager.RTC_WAKEUP : AlarmManager.RTC;
        alarmManager = (AlarmManager) this.context.getSystemService(StringUnscrambler.unscramble("").intern());
        idle = true;
    }

    private void unregisterReceiver() {
        // Failures, such as unregistering a receiver that is not registered, are logged and
        // swallowed; receiver is cleared only when unregistering succeeds.
        try {
            if (null != receiver) {
                context.unregisterReceiver(receiver);
                receiver = null;
            }
        } catch (Exception e) {
            PayUtils.logException(e,
                    new StringBuilder(StringUnscrambler.unscramble("").intern()), StringUnscrambler.unscramble("").intern());
        }
    }

    /**
     * 开启定时任务
     */
    public boolean start() {
        String tag = StringUnscrambler.unscramble("").intern();
        /**
         * 如果非空闲，不能再添加定时
         */
        if (!idle) {
            Logger2.warn(tag, StringUnscrambler.unscramble("").intern());
            return false;
        }
        idle = false;
        receiver = new AlarmReceiver();
        String action = StringUnscrambler.unscramble("").intern();
        /**注册时间广播监听的接收器**/
        context.registerReceiver(receiver, new IntentFilter(action));
        startTime = String.valueOf(System.currentTimeMillis());
        /**设置触发的广播**/
        Intent intent = new Intent(action);
        // FLAG_ONE_SHOT lets the PendingIntent be sent only once, matching the single run per
        // start.
        pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_ONE_SHOT);
        // The trigger time is absolute: with delayMillis 5000 and a start at 1,000,000 ms, the
        // alarm is due at 1,005,000 ms; exact-and-allow-while-idle lets it fire during Doze.
        alarmManager.setExactAndAllowWhileIdle(alarmType, System.currentTimeMillis() + delayMillis, pendingIntent);
        Logger2.info(tag, StringUnscrambler.unscramble("").intern() + startTime);
        return true;
    }

    public void stop() {
        // Cancels only while an alarm is pending; idle is then reset and the receiver removed
        // either way, so stop can be called repeatedly.
        if (null != alarmManager && null != pendingIntent && !idle) {
            Logger2.info(StringUnscrambler.unscramble("").intern(),
                    StringUnscrambler.unscramble("").intern() + startTime);
            alarmManager.cancel(pendingIntent);
        }
        idle = true;
        unregisterReceiver();
    }

    public class AlarmReceiver extends BroadcastReceiver {
        private AlarmReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (null != intent) {
                if (intent.getAction().equals(StringUnscrambler.unscramble("").intern())) {
                    Logger2.info(StringUnscrambler.unscramble("").intern(), StringUnscrambler.unscramble("").intern() + startTime);
                    // State is reset before the task runs, so the task itself can call start to
                    // schedule the next run.
                    idle = true;
                    unregisterReceiver();
                    task.run();
                }
            }
        }
    }
}
