package app.random.threadlocal

import java.util.Random

/** Where a caller gets its [Random] from. */
abstract class RandomSource {
    abstract fun getRandom(): Random
}
