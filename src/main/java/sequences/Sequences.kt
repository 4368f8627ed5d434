/*
 * Wraps an iterator as a Sequence, and collects a sequence into a list through toReadOnly, keeping
 * order.
 */
package sequences

import collections.toReadOnly

fun Iterator<Any>.asSequence(): Sequence<Any> {
    val wrapper = IteratorWrapper(this)
    return IteratorSequence(wrapper)
}

fun Sequence<Any>.toList(): List<*> {
    val arrayList = ArrayList<Any>()
    for (element in this) {
        arrayList.add(element)
    }
    return arrayList.toReadOnly()
}
