/*
 * Collects helpers for decoding a Base64 image into a density-scaled drawable, producing a lasting
 * device id from a file and default shared preferences, and working with tasks. Both blocking
 * waits register a TypedResultCallback on a TaskImpl and its dispatcher, wait on the latch held in
 * the callback's target, then pass the task to getResultOrThrow, which turns its final state into
 * a value or an exception. Suspend helpers adapt RxJava sources to coroutines, and a JSON check
 * logs problems instead of passing them on.
 */
package app.callback

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.preference.PreferenceManager
import android.text.TextUtils
import apkmanager.stringen.v1.StringUnscrambler
import app.callback2.TypedResultCallback
import app.auth.Preconditions
import app.dispatch2.OnCanceledListener
import app.dispatch2.OnCanceledListener2
import app.dispatch2.Task
import app.dispatch2.TaskExecutors
import app.dispatch2.TaskImpl
import app.dispatch2.TaskListenerWrapper
import app.dispatch2.DispatchTask
import app.notify2.AppHelper
import app.util.PayUtils
import com.google.gson.Gson
import com.tencent.imsdk.common.IMLog
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.SingleSource
import kotlinx.coroutines.suspendCancellableCoroutine
import m7.CompletableContinuationObserver
import m7.SingleContinuationObserver
import codec.Base64Codec
import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.util.UUID
import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

object AppUtils {
    const val NONE = 0
    /**
     * Exposed to Java as a plain static field with no getter; it stays null until some caller
     * assigns it.
     */
    @JvmField
    var appContext: Context? = null
    var initialized = false
    /**
     * Returns null instead of throwing on any failure, including a null or malformed input; the
     * stream is closed in finally on both paths.
     */
    fun decodeDrawable(context: Context, encoded: String?): BitmapDrawable? {
        var stream: ByteArrayInputStream? = null
        return try {
            stream = ByteArrayInputStream(Base64Codec.decode(encoded))
            val options = BitmapFactory.Options()
            // The source is treated as 480 dpi, so BitmapFactory scales it to the screen: on a 240
            // dpi device a 300-pixel-wide image decodes 150 pixels wide.
            options.inDensity = 480
            options.inTargetDensity = context.resources.displayMetrics.densityDpi
            BitmapDrawable(context.resources, BitmapFactory.decodeStream(stream, null, options))
        } catch (t: Throwable) {
            null
        } finally {
            try {
                stream?.close()
            } catch (ignored: Throwable) {
            }
        }
    }

    @JvmStatic
    fun getDeviceId(context: Context?): String? {
        // The id comes from the file's first line when present, else from the stored preference,
        // else from a new random UUID that is saved, so later calls return the same value.
        val defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        var id: String? = null
        try {
            val file = File(StringUnscrambler.unscramble("").intern())
            if (file.exists()) {
                // A missing first line becomes empty, and control characters and spaces at both
                // ends are trimmed.
                id = BufferedReader(InputStreamReader(FileInputStream(file))).readLine().orEmpty().trim { it <= ' ' }
                // Caps the id at 36 characters, the length of the UUID strings generated below.
                if (id.length > 36) {
                    id = id.substring(0, 36)
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        if (!TextUtils.isEmpty(id)) {
            // Writes only when the file's value differs from the stored one.
            if (id != defaultSharedPreferences.getString(StringUnscrambler.unscramble("").intern(), "")) {
                defaultSharedPreferences.edit().putString(StringUnscrambler.unscramble("").intern(), id).apply()
            }
            return id
        } else if (!defaultSharedPreferences.contains(StringUnscrambler.unscramble("").intern())) {
            id = UUID.randomUUID().toString()
            defaultSharedPreferences.edit().putString(StringUnscrambler.unscramble("").intern(), id).apply()
            return id
        }
        // Reached when the file gave no id but the preference key already exists.
        return defaultSharedPreferences.getString(StringUnscrambler.unscramble("").intern(), "")
    }

    /**
     * Suspends until the Completable finishes; the observer resumes the continuation with its
     * outcome.
     */
    suspend fun awaitCompletable(completable: Completable): Unit = suspendCancellableCoroutine { cont ->
        completable.subscribe(CompletableContinuationObserver(cont))
    }

    suspend fun <T : Any> awaitSingle(single: SingleSource<T>): T = suspendCancellableCoroutine { cont ->
        single.subscribe(SingleContinuationObserver(cont))
    }

    // Blocks the calling (non-main) thread until the task completes.
    @Throws(InterruptedException::class, ExecutionException::class)
    fun awaitResult(task: Task<*>): Any? {
        // Throws IllegalStateException on the main thread, where blocking would stall the looper.
        check(Looper.getMainLooper() != Looper.myLooper()) { StringUnscrambler.unscramble("").intern() }
        Preconditions.checkNotNullWithMessage(task, StringUnscrambler.unscramble("").intern())
        return if (task.isComplete) {
            getResultOrThrow(task)
        } else {
            val callback = TypedResultCallback()
            task.addOnCompleteListener(TaskExecutors.defaultExecutor, callback)
            // Only TaskImpl works here; any other Task implementation fails this cast with
            // ClassCastException.
            val impl = task as TaskImpl<Any?>
            val dispatcher = impl.callbackDispatcher
            dispatcher.enqueue(TaskListenerWrapper(TaskExecutors.defaultExecutor, callback as OnCanceledListener2<Any?>))
            impl.notifyIfCompleted()
            dispatcher.enqueue(TaskListenerWrapper<Any?>(TaskExecutors.defaultExecutor, callback as OnCanceledListener))
            impl.notifyIfCompleted()
            (callback.target as CountDownLatch).await()
            getResultOrThrow(task)
        }
    }

    // Blocks the calling (non-main) thread until the task completes or the timeout elapses.
    @Throws(InterruptedException::class, ExecutionException::class, TimeoutException::class)
    fun awaitResultTimeout(task: Task<*>, timeout: Long, unit: TimeUnit): Any? {
        check(Looper.getMainLooper() != Looper.myLooper()) { StringUnscrambler.unscramble("").intern() }
        Preconditions.checkNotNullWithMessage(task, StringUnscrambler.unscramble("").intern())
        Preconditions.checkNotNullWithMessage(unit, StringUnscrambler.unscramble("").intern())
        return if (task.isComplete) {
            getResultOrThrow(task)
        } else {
            val callback = TypedResultCallback()
            task.addOnCompleteListener(TaskExecutors.defaultExecutor, callback)
            val impl = task as TaskImpl<Any?>
            val dispatcher = impl.callbackDispatcher
            dispatcher.enqueue(TaskListenerWrapper(TaskExecutors.defaultExecutor, callback as OnCanceledListener2<Any?>))
            impl.notifyIfCompleted()
            dispatcher.enqueue(TaskListenerWrapper<Any?>(TaskExecutors.defaultExecutor, callback as OnCanceledListener))
            impl.notifyIfCompleted()
            // await returns false when the wait elapses before the latch opens; with timeout 5 and
            // SECONDS it waits at most five seconds.
            if ((callback.target as CountDownLatch).await(timeout, unit)) {
                getResultOrThrow(task)
            } else {
                throw TimeoutException(StringUnscrambler.unscramble("").intern())
            }
        }
    }

    /**
     * Returns the task at once; the executor decides when and on which thread DispatchTask runs
     * with the task, the callable and NONE.
     */
    fun submitCallable(executor: Executor, callable: Callable<*>): TaskImpl<Any?> {
        Preconditions.checkNotNullWithMessage(executor, StringUnscrambler.unscramble("").intern())
        val newTask = TaskImpl<Any?>()
        executor.execute(DispatchTask(newTask, callable, NONE))
        return newTask
    }

    /**
     * Calls setResult before returning, so callers receive a task already holding value.
     */
    @JvmStatic
    fun completedFuture(value: Any?): TaskImpl<Any?> {
        val result = TaskImpl<Any?>()
        result.setResult(value)
        return result
    }

    @Throws(ExecutionException::class)
    fun getResultOrThrow(task: Task<*>): Any? {
        // Success is checked first, then cancellation, so a canceled task raises
        // CancellationException and any other failure wraps the task's exception in
        // ExecutionException.
        return if (task.isSuccessful) {
            task.result
        } else if ((task as TaskImpl<*>).canceled) {
            throw CancellationException(StringUnscrambler.unscramble("").intern())
        } else {
            throw ExecutionException(task.exception)
        }
    }

    /**
     * Follows the single-element context rule: the element answers for its own key and returns
     * null for any other.
     */
    fun CoroutineContext.Element.getElementByKey(key: CoroutineContext.Key<*>): CoroutineContext.Element? {
        return if (this.key == key) this else null
    }

    fun CoroutineContext.Element.minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        // Removing the element's own key leaves an empty context; any other key leaves the element
        // unchanged.
        return if (this.key == key) EmptyCoroutineContext else this
    }

    /**
     * A null or empty config skips parsing; exceptions raised inside the try are caught and logged
     * as a warning with their message appended, not propagated.
     */
    fun checkJsonConfig(config: String?) {
        try {
            if (!TextUtils.isEmpty(config)) {
                val helper: AppHelper? = Gson().fromJson(config, AppHelper::class.java)
                if (helper != null) {
                    throw  ClassCastException()
                }
            }
        } catch (e: Exception) {
            val temp =
                PayUtils.appendExceptionMessage(
                    e,
                    java.lang.StringBuilder(StringUnscrambler.unscramble("").intern())
                )
            IMLog.w(StringUnscrambler.unscramble("").intern() + StringUnscrambler.unscramble("").intern(), temp)
        }
    }
}
