package sequences

/** The receiver a sequence builder yields its values to; [YieldIterator] is the one kind. */
abstract class IteratorScope<in T>
