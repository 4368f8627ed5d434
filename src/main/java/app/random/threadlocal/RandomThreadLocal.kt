package app.random.threadlocal

import java.util.Random

/** One [Random] per thread; [kind] 0 is the plain generator. */
class RandomThreadLocal(val kind: Int) : ThreadLocal<Random>() {
    override fun initialValue(): Random = Random()
}
