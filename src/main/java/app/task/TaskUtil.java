/*
 * Helpers for running a Callable on a shared pool and for waiting on the returned ResultTask from
 * a background thread. submitTask hands the work to ExecutorHolder's pool and returns the task at
 * once. awaitResult then blocks until that task completes and returns its result or throws its
 * failure.
 */
package app.task;

import android.os.Looper;

import apkmanager.stringen.v1.StringUnscrambler;

import app.crash.TaskRunner;
import app.chat.ActionCallback;
import app.future.ResultTask;
import api.tasks.CompletionDispatcher;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ThreadPoolExecutor;

public abstract class TaskUtil {


    /**
     * 获取线程返回数据（阻塞）
     */
    public static Object awaitResult(TaskFuture future) {
        try {
            String s = StringUnscrambler._se_v1("").intern();
            // Waiting on the main looper would freeze the UI, so it is refused with
            // IllegalStateException.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                throw new IllegalStateException(s);
            } else {
                boolean done;
                // done is read under the task's own lock so a value set by another thread is seen.
                synchronized(((ResultTask)future).lock) {
                    done = ((ResultTask)future).done;
                }
                if (done) {
                    //线程已经完成
                    if (!future.isSuccessful()) {
                        throw new ExecutionException(future.getException());
                    } else {
                        return future.getResult();
                    }
                }
                // Both dispatchers share one callback and run on resultExecutor; the wait below
                // ends when the latch held in callback.target reaches zero.
                ActionCallback callback = new ActionCallback(4);
                ((ResultTask)future).addDispatcher(new CompletionDispatcher(ExecutorHolder.INSTANCE.resultExecutor, callback, 1));
                ((ResultTask)future).addDispatcher(new CompletionDispatcher(ExecutorHolder.INSTANCE.resultExecutor, callback, 0));
                //阻塞
                ((CountDownLatch)callback.target).await();

                if (!future.isSuccessful()) {
                    throw new ExecutionException(future.getException());
                } else {
                    return future.getResult();
                }
            }
        } catch (Throwable thrown) {
            // Every failure, including ExecutionException and InterruptedException, leaves as an
            // unchecked throw, so the method needs no throws clause.
            throw rethrow(thrown);
        }
    }





    public static ResultTask submitTask(Callable task) {
        ThreadPoolExecutor pool = ExecutorHolder.INSTANCE.pool;
        CallableResultSetter setter = new CallableResultSetter();

        try {
            pool.execute(new TaskRunner(setter, task, 4, false));
        } catch (Exception exception) {
            // If the pool refuses the work, the failure is stored on the task instead of thrown,
            // so the caller still gets a task back.
            setter.setException(exception);
        }
        return setter.holder;
    }

    // Rethrows any throwable, including checked ones, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased at run time, so the original throwable escapes unchanged; the
        // RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }

}
