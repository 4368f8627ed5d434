/*
 * Flattens a sequence. Each outer element is mapped to an inner iterator, and values are taken
 * from that inner iterator until it runs out; then the next outer element is mapped.
 */
package sequences

import text.Mapper

/** Iterates a [GeneratorSequence] of kind 1: each element of the source, mapped to an iterator, flattened. */
class FlatIterator(sequence: GeneratorSequence) : Iterator<Any> {
    private val outer: Iterator<Any> = (sequence.source as Sequence<*>).iterator() as Iterator<Any>
    private val mapper = sequence.transform as Mapper
    private var inner: Iterator<Any>? = null

    private fun ensureInner(): Boolean {
        // Skips over inner iterators that are empty, so hasNext is true only once a non-empty
        // inner iterator is found. Calling it again while that iterator has values maps nothing
        // new.
        while (inner == null || !inner!!.hasNext()) {
            if (!outer.hasNext()) {
                return false
            }
            inner = mapper.invoke(outer.next())
        }
        return true
    }

    override fun hasNext(): Boolean = ensureInner()

    override fun next(): Any {
        if (!ensureInner()) {
            throw NoSuchElementException()
        }
        return inner!!.next()
    }
}
