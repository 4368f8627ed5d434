/*
 * Queues upload tasks in an urgent queue and a normal queue, then drains them: urgent tasks get
 * their own threads or go to the scheduler, and normal tasks go to the scheduler as one batch. It
 * also keeps a last timestamp per id, both in memory and in the message store, and isDue uses it
 * for a 30-second throttle. The queues and activeCount are guarded by lock, while lastTimes is
 * guarded by the instance monitor. Callers enqueue and then flush, and dispatch does both.
 */
package app.crash;

import android.content.Context;
import android.os.Process;

import apkmanager.stringen.v1.StringUnscrambler;

import app.task2.TaskRunnable;

import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;

public final class TaskDispatcher {
    public static TaskDispatcher instance;

    /**
     * Holds Runnables that flush starts on dedicated threads; writes and drains happen while
     * holding lock.
     */
    public final LinkedBlockingQueue urgentQueue;
    public final LinkedBlockingQueue normalQueue;
    public final Context context;
    public final MessageStore store;
    /**
     * Maps an id to the last timestamp recorded for it, and is touched only inside the
     * synchronized getLastTime and recordTime.
     */
    public final HashMap lastTimes;
    public long startTime;
    public long endTime;
    public final Object lock;
    /**
     * Counts the dedicated urgent threads that flush has started; flush compares it with 2 while
     * holding lock.
     */
    public int activeCount;
    public long downBytes;
    public long priorityDownBytes;

    public TaskDispatcher(Context context) {
        this.lastTimes = new HashMap();
        this.urgentQueue = new LinkedBlockingQueue();
        this.normalQueue = new LinkedBlockingQueue();
        this.lock = new Object();
        this.activeCount = 0;
        this.context = context;
        this.store = MessageStore.getInstance();
    }

    public static synchronized TaskDispatcher getInstance() {
        return instance;
    }

    // Moves up to count items from src to dst, stopping early when src runs empty.
    public static void moveItems(LinkedBlockingQueue src, LinkedBlockingQueue dst, int count) {
        for (int i = 0; i < count; i++) {
            // The item is peeked first and polled only after put succeeds, so a failed put leaves
            // it at the head of src and the next pass tries it again.
            Runnable item = (Runnable) src.peek();
            if (item == null) break;
            try {
                dst.put(item);
                src.poll();
            } catch (Throwable t) {
                Object[] args = {t.getMessage()};
                ReportUtils.log(StringUnscrambler._se_v1("").intern(), 3, args);
            }
        }
    }

    public final synchronized long getLastTime(int info) {
        // A negative id is logged and read as 0, so isDue sees a huge elapsed time and treats it
        // as due.
        if (info >= 0) {
            Long time = (Long) lastTimes.get(info);
            return time != null ? time : 0L;
        } else {
            ReportUtils.log(StringUnscrambler._se_v1("").intern(), 3, info);
            return 0L;
        }
    }

    public final synchronized void recordTime(int info, long timestamp) {
        // A negative id is only logged, and neither the map nor the store changes.
        if (info >= 0) {
            lastTimes.put(info, timestamp);
            CacheRecord record = new CacheRecord();
            record.id = info;
            record.time = timestamp;
            record.name = "";
            record.value = "";
            record.data = new byte[0];
            // Deleting before inserting keeps a single stored row per id, holding the newest time.
            store.deleteRecordById(info);
            store.insertRecord(record);
            ReportUtils.log(StringUnscrambler._se_v1("").intern(), 1, info, ReportUtils.formatTime(timestamp));
        } else {
            ReportUtils.log(StringUnscrambler._se_v1("").intern(), 3, info);
        }
    }

    public final void enqueueRequest(int info, CrashRecord record, String text, String extraText, Callback2 callback, boolean urgent) {
        int type = record.command;
        byte[] data = ReportUtils.encodeCrashRecord(record);

        try {
            UploadTask pool = new UploadTask(context, info, type, data, text, extraText, callback, 0, 0, false);
            // This is the asynchronous path, and the timeout of 0 is ignored there.
            dispatch(pool, urgent, false, 0L);
        } catch (Throwable t) {
            if (!ReportUtils.logThrowable(2, t)) {
                t.printStackTrace();
            }
        }
    }

    public final void dispatch(UploadTask pool, boolean urgent, boolean synchronous, long timeout) {
        Object[] args = {Process.myPid(), Process.myTid()};
        ReportUtils.log(StringUnscrambler._se_v1("").intern(), 1, args);

        // The synchronous path runs the task on a new thread and waits for it; by Thread.join
        // rules a timeout of 0 waits without limit.
        if (synchronous) {
            Object[] args2 = {Process.myPid(), Process.myTid()};
            ReportUtils.log(StringUnscrambler._se_v1("").intern(), 1, args2);
            Thread t = ReportUtils.startNamedThread(pool, StringUnscrambler._se_v1("").intern());
            if (t != null) {
                try {
                    t.join(timeout);
                } catch (Throwable t2) {
                    Object[] args3 = {t2.getMessage()};
                    ReportUtils.log(StringUnscrambler._se_v1("").intern(), 3, args3);
                    // If the wait is interrupted, the task is also queued as urgent and flushed at
                    // once.
                    enqueue(pool, true);
                    flush();
                }
            } else {
                ReportUtils.log(StringUnscrambler._se_v1("").intern(), 3);
                // The thread could not be started, so the task waits in the urgent queue until a
                // later flush.
                enqueue(pool, true);
            }
        } else {
            enqueue(pool, urgent);
            flush();
        }
    }

    public final void enqueue(Runnable task, boolean urgent) {
        try {
            ReportUtils.log(StringUnscrambler._se_v1("").intern(), 1, Process.myPid(), Process.myTid());
            // Taking lock keeps an add from interleaving with flush's size snapshot and drain.
            synchronized (lock) {
                if (urgent) {
                    urgentQueue.put(task);
                } else {
                    normalQueue.put(task);
                }
            }
        } catch (Throwable t) {
            ReportUtils.log(StringUnscrambler._se_v1("").intern(), 3, t.getMessage());
        }
    }

    // Urgent tasks get their own threads (at most two at once, the rest go to the scheduler);
    // normal tasks are only handed on while the scheduler is running.
    public final void flush() {
        TaskScheduler scheduler = TaskScheduler.getInstance();
        LinkedBlockingQueue urgentBatch = new LinkedBlockingQueue();
        LinkedBlockingQueue normalBatch = new LinkedBlockingQueue();
        int urgentCount = 0;
        int normalCount = 0;

        synchronized (lock) {
            ReportUtils.log(StringUnscrambler._se_v1("").intern(), 1, Process.myPid(), Process.myTid());
            // The sizes are snapshotted under lock, so tasks added after this point wait for the
            // next flush.
            urgentCount = urgentQueue.size();
            normalCount = normalQueue.size();

            if (urgentCount == 0 && normalCount == 0) {
                ReportUtils.log(StringUnscrambler._se_v1("").intern(), 1);
                return;
            }

            // Setting the count to 0 leaves normal tasks queued until a flush runs while the
            // scheduler is running.
            if (scheduler == null || !scheduler.isRunning()) {
                normalCount = 0;
            }

            moveItems(urgentQueue, urgentBatch, urgentCount);
            moveItems(normalQueue, normalBatch, normalCount);
        }

        // The scheduler is read again after lock is released, because it may have changed
        // meanwhile.
        scheduler = TaskScheduler.getInstance();

        if (urgentCount > 0) {
            ReportUtils.log(StringUnscrambler._se_v1("").intern(), 1, urgentCount, Process.myPid(), Process.myTid());
        }

        for (int i = 0; i < urgentCount; i++) {
            Runnable task = (Runnable) urgentBatch.poll();
            if (task == null) break;

            synchronized (lock) {
                // With two threads already active, a third urgent task goes to the scheduler; if
                // there is no scheduler, a thread is started anyway.
                if (activeCount >= 2 && scheduler != null) {
                    scheduler.execute(task);
                    continue;
                }
            }

            ReportUtils.log(StringUnscrambler._se_v1("").intern(), 0, StringUnscrambler._se_v1("").intern());
            // activeCount grows only when the thread really starts; otherwise the task goes back
            // to the urgent queue and is not retried in this call.
            if (ReportUtils.startNamedThread(new TaskRunner(this, task, 8), StringUnscrambler._se_v1("").intern()) != null) {
                synchronized (lock) {
                    activeCount++;
                }
            } else {
                ReportUtils.log(StringUnscrambler._se_v1("").intern(), 2);
                enqueue(task, true);
            }
        }

        if (normalCount > 0) {
            ReportUtils.log(StringUnscrambler._se_v1("").intern(), 1, normalCount, Process.myPid(), Process.myTid());
        }

        scheduler = TaskScheduler.getInstance();
        if (scheduler != null) {
            // The whole normal batch goes over as one runnable together with its count; when
            // normalCount was forced to 0, the batch is empty.
            scheduler.execute(new TaskRunnable(normalCount, normalBatch));
        }
    }

    // True unless the last recorded time for info is less than 30 seconds ago.
    public final boolean isDue(int info) {
        // The debug flag bypasses the throttle entirely.
        if (DebugFlags.isDebug) {
            ReportUtils.log("", 1);
            return true;
        }

        // A call 10,000 ms after the last record gives elapsed 10000, which is below 30000, so it
        // returns false; an id that was never recorded reads as 0, so elapsed is the current epoch
        // time and the call returns true.
        long elapsed = System.currentTimeMillis() - getLastTime(info);
        Object[] args = {elapsed / 1000L, info};
        ReportUtils.log(StringUnscrambler._se_v1("").intern(), 1, args);

        if (elapsed < 30000L) {
            Object[] args2 = {30L};
            ReportUtils.log(StringUnscrambler._se_v1("").intern(), 0, args2);
            return false;
        }
        return true;
    }
}
