/*
 * Random source that delegates to the calling thread's ThreadLocalRandom, so threads never share
 * generator state.
 */
package random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom

import randomcore.BaseRandom

/**
 * Random source backed by the calling thread's [ThreadLocalRandom].
 */
class RandomSource : BaseRandom() {
    override fun nextInt2(origin: Int, bound: Int): Int {
        // Origin is inclusive and bound is exclusive, so nextInt2(1, 4) yields 1, 2 or 3, and an
        // origin that is not below the bound throws IllegalArgumentException.
        return ThreadLocalRandom.current().nextInt(origin, bound)
    }

    override fun getRandom(): Random {
        return ThreadLocalRandom.current()
    }
}
