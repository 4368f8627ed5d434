package collections

import java.util.Collections

/** The list behind a read-only view, the way the stdlib hands out the lists it builds. */
fun <T> List<T>.toReadOnly(): List<T> = Collections.unmodifiableList(this)
