package app.random.threadlocal

import java.util.Random

/**
 * Implementation of [RandomSource] that wraps a [ThreadLocal].
 */
class ThreadLocalRandomSource : RandomSource() {
	override fun getRandom(): Random = threadRandom.get() as Random
	
	val threadRandom = RandomThreadLocal(0)
}
