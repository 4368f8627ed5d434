/*
 * Serves an Iterator from a suspended producer. The state code marks whether a single value in
 * nextValue or a whole sub-iterator is ready. When nothing is ready, hasNext resumes the stored
 * continuation. This object is also the Continuation whose resumeWith receives completion, which
 * marks the end.
 */
package sequences

import apkmanager.stringen.v1.StringUnscrambler
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

class YieldIterator : IteratorScope<Any?>(), Iterator<Any?>, Continuation<Any> {
    /**
     * hasNext clears this before resuming, so the same continuation is never resumed twice from
     * here.
     */
    var continuation: Continuation<Any>? = null
    var iterator: Iterator<Any?>? = null

    var state = State_NotReady
    var nextValue: Any? = null

    override val context: CoroutineContext
        get() = EmptyCoroutineContext

    override fun hasNext(): Boolean {
        while (true) {
            when (this.state) {
                State_NotReady -> {
                }
                // An exhausted sub-iterator is dropped, and control falls through to resume the
                // producer for more.
                State_ManyNotReady -> if (this.iterator!!.hasNext()) {
                    this.state = State_ManyReady
                    return true
                } else {
                    this.iterator = null
                }
                State_ManyReady, State_Ready -> return true
                State_Done -> return false
                else -> throw exceptionForState()
            }
            // Set to Failed before resuming. If the producer returns without moving to a ready or
            // done state, the next pass throws IllegalStateException.
            this.state = State_Failed
            val local = this.continuation!!
            this.continuation = null
            local.resumeWith(Result.success(kotlin.Unit))
        }
    }

    override fun next(): Any? {
        when (this.state) {
            State_NotReady, State_ManyNotReady -> {
                if (!hasNext()) {
                    throw NoSuchElementException()
                }
                // hasNext returned true, so the state is now ManyReady or Ready and this recursion
                // is only one level deep.
                return next()
            }
            State_ManyReady -> {
                this.state = State_ManyNotReady
                return this.iterator!!.next()
            }
            State_Ready -> {
                this.state = State_NotReady
                val local = this.nextValue
                this.nextValue = null
                return local
            }
            else -> throw this.exceptionForState()
        }
    }

    fun exceptionForState(): RuntimeException {
        return when (this.state) {
            // Done gives NoSuchElementException, as Iterator requires past the end. Failed and
            // unknown states give IllegalStateException.
            State_Done -> NoSuchElementException()
            State_Failed -> IllegalStateException(StringUnscrambler._se_v1("").intern())
            else -> IllegalStateException(StringUnscrambler._se_v1("").intern() + state)
        }
    }

    override fun resumeWith(result: Result<Any>) {
        // A failed completion is rethrown here, and only success sets Done.
        result.getOrThrow()
        this.state = State_Done
    }

    companion object {
        private const val State_Done = 4
        private const val State_Failed = 5
        private const val State_ManyReady = 2
        private const val State_ManyNotReady = 1
        private const val State_NotReady = 0
        private const val State_Ready = 3
    }
}
