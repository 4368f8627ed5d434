/*
 * Holds a source and an untyped transform, and each iterator() call hands the whole object to one
 * of three iterator classes, picked by the kind that the chosen constructor fixed.
 */
package sequences

import text.ChunkIterator
import text.Mapper

// kind 0: generated from a seed, 1: derived from another sequence, 2: ranges over a CharSequence
class GeneratorSequence : Sequence<Any> {
    val source: Any
    /**
     * Stored as Function<*>, so each iterator must cast it back to the arity its kind expects, as
     * SequenceIterator does for kind 0.
     */
    val transform: Function<*>
    val kind: Int

    constructor(source: GeneratorSequence, transform: Mapper) {
        this.kind = 1
        this.source = source
        this.transform = transform
    }

    constructor(source: CharSequence, transform: Function2<*, *, *>) {
        this.kind = 2
        this.source = source
        this.transform = transform
    }

    constructor(source: ParentHolder, transform: Function1<*, *>) {
        this.kind = 0
        this.source = source
        this.transform = transform
    }

    override fun iterator(): Iterator<Any> {

        // Each call builds a new iterator over the same source and transform.
        return when (this.kind) {
            0 -> SequenceIterator(this)
            1 -> FlatIterator(this)
            else -> ChunkIterator(this)
        }
    }
}
