package text

import sequences.GeneratorSequence

/**
 * Iterates a [GeneratorSequence] of kind 2: the ranges of a CharSequence between the matches that its
 * transform finds; the transform gets (text, start index) and answers (match index, match length) or null.
 */
class ChunkIterator(sequence: GeneratorSequence) : Iterator<Any> {
    private val input = sequence.source as CharSequence
    @Suppress("UNCHECKED_CAST")
    private val nextMatch = sequence.transform as (CharSequence, Int) -> Pair<Int, Int>?
    private var start = 0
    private var searchFrom = 0
    private var done = false

    override fun hasNext(): Boolean = !done

    override fun next(): Any {
        if (done) {
            throw NoSuchElementException()
        }
        val match = if (searchFrom <= input.length) nextMatch(input, searchFrom) else null
        if (match == null) {
            done = true
            return IntRange(start, input.length - 1)
        }
        val range = IntRange(start, match.first - 1)
        start = match.first + match.second
        searchFrom = start + if (match.second == 0) 1 else 0
        return range
    }
}
