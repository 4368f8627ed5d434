package sequences

/** A sequence over an iterator that is already there. */
class IteratorWrapper(private val source: Iterator<Any>) : Sequence<Any> {
    override fun iterator(): Iterator<Any> = source
}
