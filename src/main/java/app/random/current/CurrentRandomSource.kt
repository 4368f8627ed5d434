/*
 * Supplies a RandomSource whose getRandom returns the calling thread's ThreadLocalRandom instance.
 */
package app.random.current

import app.random.threadlocal.RandomSource
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

/**
 * Implementation of [RandomSource] that wraps [ThreadLocalRandom.current].
 */
class CurrentRandomSource : RandomSource() {
	override fun getRandom(): Random = ThreadLocalRandom.current()
}
