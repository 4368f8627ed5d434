/*
 * Walks a chain that starts at the source holder's parent and applies the transform to each value
 * to get the next one, until null ends it. state caches one computed value between hasNext and
 * next.
 */
package sequences

import android.view.ViewParent

class SequenceIterator(val sequence: GeneratorSequence) : Iterator<Any> {
    // -2: seed not read yet, -1: next value not computed, 0: finished, 1: value ready
    var state = -2
    var current: Any? = null

    fun computeNext() {
        val next: Any? = if (state == -2) {
            (sequence.source as ParentHolder).parent as ViewParent?
        } else {
            @Suppress("UNCHECKED_CAST")
            val transformer = sequence.transform as (Any) -> Any?
            transformer.invoke(current!!)
        }
        current = next
        state = if (next == null) 0 else 1
    }

    override fun hasNext(): Boolean {
        if (state < 0) {
            computeNext()
        }
        return state == 1
    }

    override fun next(): Any {
        if (state < 0) {
            computeNext()
        }
        if (state == 0) {
            throw NoSuchElementException()
        }
        val next = current as Any
        // Resetting to -1 makes the next hasNext or next compute the successor of the value just
        // returned.
        state = -1
        return next
    }
}
