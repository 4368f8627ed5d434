package sequences

import java.util.concurrent.atomic.AtomicReference

/** A sequence that can be iterated only once (its source is an iterator that can't be restarted). */
class IteratorSequence(source: Sequence<Any>) : Sequence<Any> {
    private val sourceRef = AtomicReference(source)

    override fun iterator(): Iterator<Any> {
        val sequence = sourceRef.getAndSet(null) ?: throw IllegalStateException()
        return sequence.iterator()
    }
}
