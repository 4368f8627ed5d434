/*
 * Wraps one partial PowerManager wake lock in reference counting with a timeout. The constructor
 * builds the tag and creates the lock, and it attributes the lock to the package's uid through a
 * reflectively filled WorkSource when an unscrambled permission is granted. acquire takes the
 * platform lock on the first hold, counts the hold and schedules a DispatchTask at the latest
 * deadline. release and forceRelease remove one hold, and they free the lock and cancel the timer
 * once refCount reaches zero. Instance state is changed under mutex, and all instances share one
 * single-thread scheduler.
 */
package app.wakelock;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.PowerManager;
import android.os.SystemClock;
import android.os.WorkSource;
import android.text.TextUtils;
import android.util.Log;

import apkmanager.stringen.v1.StringUnscrambler;

import app.auth.Preconditions;

import app.packages.ContextProvider;

import app.task2.DispatchTask;

import app.callback3.ResultCallback;

import app.errors.ParcelReadException;

import app.platform.AppSettings;
import app.platform.Clock;
import app.platform.WorkSourceHelper;

import app.state.WakeState;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class WakeLockManager {
    /**
     * This is the upper bound on a single hold, 366 days in milliseconds, and it is also used when
     * acquire gets a timeout of zero or less.
     */
    public static final long MAX_TIMEOUT = TimeUnit.DAYS.toMillis(366L);
    /**
     * Guards the one-time creation of sharedExecutor across all instances.
     */
    public static final Object LOCK = new Object();
    /**
     * It is volatile so that the unlocked first read in the constructor sees a fully published
     * executor.
     */
    public static volatile ScheduledExecutorService sharedExecutor = null;
    /**
     * Counts acquire calls minus release calls outside mutex; a negative value after release means
     * more releases than acquires, and that is only logged.
     */
    public final AtomicInteger acquireCount;
    public final Clock clock;
    /**
     * Holds a HoldCounter per key; only the null key is used here, and release removes its entry
     * once the count reaches zero.
     */
    public final HashMap counters;
    public final ScheduledExecutorService executor;
    public final HashSet listeners;
    public final Object mutex;
    /**
     * When true, each forceRelease removes one hold; when false, one call removes all holds. The
     * constructor sets it to true.
     */
    public boolean refCounted;
    public int refCount;
    /**
     * This is the latest elapsed-realtime deadline already scheduled, and it is 0 when no timer is
     * pending, so the next acquire always schedules one.
     */
    public long releaseDeadline;
    public ScheduledFuture timeoutFuture;
    public final String tag;
    public WakeState state;
    public final PowerManager.WakeLock wakeLock;

    public WakeLockManager(Context context) {
        // The lock tag s is a fixed unscrambled string, not taken from the context, and the
        // precondition below requires it to be non-empty.
        String s = StringUnscrambler.unscramble("").intern();
        String packageName = context.getPackageName();
        this.mutex = new Object();
        this.refCount = 0;
        this.listeners = new HashSet();
        this.refCounted = true;
        this.clock = Clock.SYSTEM;
        this.counters = new HashMap();
        this.acquireCount = new AtomicInteger(0);
        Preconditions.checkNotEmptyWithMessage(s, StringUnscrambler.unscramble("").intern());
        context.getApplicationContext();
        WorkSource workSource = null;
        this.state = null;
        // For one fixed package name the tag is s itself; otherwise it is s2 followed by s, and
        // the empty-s branch yields that same text.
        if(StringUnscrambler.unscramble("").intern().equals(context.getPackageName())) {
            this.tag = s;
        }
        else {
            String s2 = StringUnscrambler.unscramble("").intern();
            this.tag = s.length() == 0 ? new String(s2) : s2.concat(s);
        }

        PowerManager powerManager = (PowerManager)context.getSystemService(StringUnscrambler.unscramble("").intern());
        if(powerManager == null) {
            // Construction fails if the power service is unavailable. Only the first 29 characters
            // of the message are copied, so a shorter string would throw
            // IndexOutOfBoundsException.
            throw new ParcelReadException(new StringBuilder(29).append(StringUnscrambler.unscramble("").intern(), 0, 29).toString());
        }

        // Level 1 is PARTIAL_WAKE_LOCK. The platform sees the plain tag s, while this.tag, the
        // prefixed form, is used only in log messages.
        this.wakeLock = powerManager.newWakeLock(1, s);
        Method uidMethod = WorkSourceHelper.uidMethod;
        if(context.getPackageManager() != null) {
            ResultCallback packageWrapper = ContextProvider.from(context);
            String permission = StringUnscrambler.unscramble("").intern();
            String ownPackage = context.getPackageName();
            // checkPermission returns 0, PERMISSION_GRANTED, when the permission is granted;
            // without it the lock keeps its default attribution.
            if(((Context)packageWrapper.target).getPackageManager().checkPermission(permission, ownPackage) == 0) {
                // packageName was read from the context on entry, so this fallback applies only
                // when that value was null or blank.
                if(packageName == null || packageName.trim().isEmpty()) {
                    packageName = context.getPackageName();
                }

                String logTag = StringUnscrambler.unscramble("").intern();
                // Attribute the wake lock to the package's uid when it can be resolved.
                lookup:
                if(context.getPackageManager() != null && packageName != null) {
                    ApplicationInfo applicationInfo;
                    try {
                        applicationInfo = ((Context)ContextProvider.from(context).target).getPackageManager()
                            .getApplicationInfo(packageName, 0);
                    }
                    catch(PackageManager.NameNotFoundException e) {
                        Log.e(logTag, StringUnscrambler.unscramble("").intern().concat(packageName));
                        // Leaving the labelled block here keeps workSource null, so setWorkSource
                        // below is skipped.
                        break lookup;
                    }

                    if(applicationInfo == null) {
                        Log.e(logTag, StringUnscrambler.unscramble("").intern().concat(packageName));
                    }
                    else {
                        int uid = applicationInfo.uid;
                        workSource = new WorkSource();
                        String failureMessage = StringUnscrambler.unscramble("").intern();
                        // The (uid, packageName) setter is preferred and the uid-only one is the
                        // fallback. If both are null, the empty WorkSource is still applied below.
                        Method uidPackageMethod = WorkSourceHelper.uidPackageMethod;
                        if(uidPackageMethod != null) {
                            try {
                                uidPackageMethod.invoke(workSource, uid, packageName);
                            }
                            catch(Exception e) {
                                // Reflection failures are logged and not thrown, which can leave
                                // the WorkSource empty.
                                Log.wtf(logTag, failureMessage, e);
                            }
                        }
                        else if(uidMethod != null) {
                            try {
                                uidMethod.invoke(workSource, uid);
                            }
                            catch(Exception e) {
                                Log.wtf(logTag, failureMessage, e);
                            }
                        }
                    }
                }

                if(workSource != null) {
                    try {
                        // Both exception types are logged so that construction still completes
                        // with the default attribution.
                        this.wakeLock.setWorkSource(workSource);
                    }
                    catch(IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
                        Log.wtf(StringUnscrambler.unscramble("").intern(), e.toString());
                    }
                }
            }
        }

        // The unlocked read avoids taking LOCK once the executor exists, and the second read under
        // LOCK stops two threads from each creating one.
        ScheduledExecutorService sharedService = WakeLockManager.sharedExecutor;
        if(sharedService == null) {
            synchronized(WakeLockManager.LOCK) {
                sharedService = WakeLockManager.sharedExecutor;
                if(sharedService == null) {
                    // A single thread serves every instance, and the wrapper stops callers from
                    // reconfiguring the pool.
                    sharedService = Executors.unconfigurableScheduledExecutorService(Executors.newScheduledThreadPool(1));
                    WakeLockManager.sharedExecutor = sharedService;
                }
            }
        }

        this.executor = sharedService;
    }

    /**
     * timeout is in milliseconds, and a value of zero or less means MAX_TIMEOUT.
     */
    public final void acquire(long timeout) {
        this.acquireCount.incrementAndGet();
        long deadline = Long.MAX_VALUE;
        // The cap works out to MAX_TIMEOUT and is never below 1 ms. For example, acquire(5000)
        // holds for 5000 ms, while acquire(0) or a timeout longer than 366 days holds for 366
        // days.
        long maxTimeout = Math.max(Math.min(Long.MAX_VALUE, WakeLockManager.MAX_TIMEOUT), 1L);
        if(timeout > 0L) {
            maxTimeout = Math.min(timeout, maxTimeout);
        }

        synchronized(this.mutex) {
            // Only the first hold takes the platform lock, so nested acquires do not stack
            // platform acquisitions.
            if(!this.isHeld()) {
                this.state = WakeState.ACTIVE;
                this.wakeLock.acquire();
                SystemClock.elapsedRealtime();
            }

            ++this.refCount;
            if(this.refCounted) {
                TextUtils.isEmpty(null);
            }

            // All holds share the null key, which HashMap accepts.
            HoldCounter counter = (HoldCounter)this.counters.get(null);
            if(counter == null) {
                counter = new HoldCounter();
                this.counters.put(null, counter);
            }

            ++counter.count;
            long now = SystemClock.elapsedRealtime();
            // If now + maxTimeout would overflow, deadline stays at Long.MAX_VALUE.
            if(Long.MAX_VALUE - now > maxTimeout) {
                deadline = now + maxTimeout;
            }

            // A new timer is scheduled only when this hold would end later than the current
            // deadline. At now 1000 with releaseDeadline 10000, acquire(5000) gives 6000 and keeps
            // the timer. acquire(20000) gives 21000, so it cancels the old timer and schedules a
            // new one 20000 ms out.
            if(deadline > this.releaseDeadline) {
                this.releaseDeadline = deadline;
                Future pending = this.timeoutFuture;
                if(pending != null) {
                    // cancel(false) lets a timeout task that is already running finish rather than
                    // interrupting it.
                    pending.cancel(false);
                }

                this.timeoutFuture = this.executor.schedule(new DispatchTask(this, 20), maxTimeout, TimeUnit.MILLISECONDS);
            }
        }
    }

    /**
     * Reports this manager's refCount, not the platform lock's own state; Java monitors are
     * reentrant, so callers that already hold mutex can call it.
     */
    public final boolean isHeld() {
        synchronized(this.mutex) {
            return this.refCount > 0;
        }
    }

    public final void release() {
        // An excess release is only logged. Execution still goes on into forceRelease, which
        // returns early when nothing is held.
        if(this.acquireCount.decrementAndGet() < 0) {
            Log.e(StringUnscrambler.unscramble("").intern(), String.valueOf(this.tag).concat(StringUnscrambler.unscramble("").intern()));
        }

        synchronized(this.mutex) {
            if(this.refCounted) {
                TextUtils.isEmpty(null);
            }

            if(this.counters.containsKey(null)) {
                HoldCounter counter = (HoldCounter)this.counters.get(null);
                // The entry is removed at zero so that a later acquire starts a fresh counter.
                if(counter != null && --counter.count == 0) {
                    this.counters.remove(null);
                }
            }
            else {
                // A release with no counter entry is only warned about, and the hold is still
                // dropped through forceRelease.
                Log.w(StringUnscrambler.unscramble("").intern(), String.valueOf(this.tag).concat(StringUnscrambler.unscramble("").intern()));
            }

            this.forceRelease();
        }
    }

    /**
     * Called from forceRelease while mutex is held; it empties the shared set so each stored entry
     * is handled once.
     */
    public final void notifyListeners() {
        HashSet pendingListeners = this.listeners;
        if(!pendingListeners.isEmpty()) {
            ArrayList snapshot = new ArrayList(pendingListeners);
            pendingListeners.clear();
            if(snapshot.size() > 0) {
                // The stored entries can never be cast to a listener; the first one fails.
                snapshot.get(0).getClass();
                throw new ClassCastException();
            }
        }
    }

    /**
     * With refCounted true, two acquires need two calls before the teardown below runs; with it
     * false, one call tears down at once.
     */
    public final void forceRelease() {
        synchronized(this.mutex) {
            // Returning here when nothing is held keeps refCount from going negative after excess
            // releases.
            if(!this.isHeld()) {
                return;
            }

            if(this.refCounted) {
                --this.refCount;
                if(this.refCount > 0) {
                    return;
                }
            }
            else {
                this.refCount = 0;
            }

            this.notifyListeners();
            // Each counter is zeroed before the map is cleared, so any HoldCounter reference still
            // held elsewhere also reads 0.
            Iterator iterator = this.counters.values().iterator();
            while(iterator.hasNext()) {
                ((HoldCounter)iterator.next()).count = 0;
            }

            this.counters.clear();
            // Cancelling the timer and resetting releaseDeadline to 0 makes the next acquire
            // schedule a fresh timeout.
            Future pending = this.timeoutFuture;
            if(pending != null) {
                pending.cancel(false);
                this.timeoutFuture = null;
                this.releaseDeadline = 0L;
            }

            // If the platform lock is no longer held, release is skipped and an error is logged
            // below instead.
            if(this.wakeLock.isHeld()) {
                try {
                    this.wakeLock.release();
                }
                catch(RuntimeException e) {
                    // Only an exception whose class is exactly RuntimeException is logged and
                    // swallowed; subclasses are rethrown, and the finally block still clears
                    // state.
                    if(!e.getClass().equals(RuntimeException.class)) {
                        throw e;
                    }

                    Log.e(StringUnscrambler.unscramble("").intern(), String.valueOf(this.tag).concat(StringUnscrambler.unscramble("").intern()), e);
                }
                finally {
                    if(this.state != null) {
                        this.state = null;
                    }
                }

                return;
            }

            Log.e(StringUnscrambler.unscramble("").intern(), String.valueOf(this.tag).concat(StringUnscrambler.unscramble("").intern()));
        }
    }
}
