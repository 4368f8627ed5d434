package m7

import io.reactivex.rxjava3.core.CompletableObserver
import io.reactivex.rxjava3.core.SingleObserver
import io.reactivex.rxjava3.disposables.Disposable
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/** Resumes a suspended caller when the Completable completes (or fails); cancelling the caller disposes it. */
class CompletableContinuationObserver(private val cont: CancellableContinuation<Unit>) : CompletableObserver {
    override fun onSubscribe(d: Disposable) {
        cont.invokeOnCancellation { d.dispose() }
    }

    override fun onComplete() {
        cont.resume(Unit)
    }

    override fun onError(e: Throwable) {
        cont.resumeWithException(e)
    }
}

/** Resumes a suspended caller with the Single's value (or its failure); cancelling the caller disposes it. */
class SingleContinuationObserver<T : Any>(private val cont: CancellableContinuation<T>) : SingleObserver<T> {
    override fun onSubscribe(d: Disposable) {
        cont.invokeOnCancellation { d.dispose() }
    }

    override fun onSuccess(t: T) {
        cont.resume(t)
    }

    override fun onError(e: Throwable) {
        cont.resumeWithException(e)
    }
}
